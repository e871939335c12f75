// Stand-in for the host application's DssDataLocation: a location whose series lies in a named time-series file.
package hec2.model;

import hec2.plugin.model.ModelAlternative;

public class DssDataLocation extends DataLocation {
	private static final long serialVersionUID = 1L;
	private String _dssFile;

	public DssDataLocation(ModelAlternative modelAlternative, String name, String parameter) {
		super(modelAlternative, name, parameter);
	}

	/** The file path, relative to the project directory. */
	public String get_dssFile() {
		return _dssFile;
	}

	public void set_dssFile(String dssFile) {
		_dssFile = dssFile;
	}
}
