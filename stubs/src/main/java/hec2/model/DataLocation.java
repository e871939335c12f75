// Stand-in for the host application's DataLocation: a named place whose series is read from a time-series file.
package hec2.model;

import hec.lang.NamedType;

import hec2.plugin.model.ModelAlternative;

/**
 * A location of a model alternative: its name, the parameter measured there and the pathname of
 * its series. It may link to a location of another model ("DSS File" links to a DssDataLocation).
 */
public class DataLocation extends NamedType {
	private static final long serialVersionUID = 1L;
	private ModelAlternative _modelAlternative;
	private String _parameter;
	private String _dssPath;
	private String _modelToLinkTo;
	private DataLocation _linkedToLocation;

	public DataLocation(ModelAlternative modelAlternative, String name, String parameter) {
		super(name);
		_modelAlternative = modelAlternative;
		_parameter = parameter;
	}

	public String getDssPath() {
		return _dssPath;
	}

	public void setDssPath(String dssPath) {
		_dssPath = dssPath;
	}

	public String getParameter() {
		return _parameter;
	}

	public ModelAlternative getModelAlternative() {
		return _modelAlternative;
	}

	public void setModelAlternative(ModelAlternative modelAlternative) {
		_modelAlternative = modelAlternative;
	}

	public String getModelToLinkTo() {
		return _modelToLinkTo;
	}

	public void setModelToLinkTo(String modelToLinkTo) {
		_modelToLinkTo = modelToLinkTo;
	}

	public DataLocation getLinkedToLocation() {
		return _linkedToLocation;
	}

	public void setLinkedToLocation(DataLocation linkedToLocation) {
		_linkedToLocation = linkedToLocation;
	}

	/** A shallow copy: the alternative and the linked location are shared. */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
