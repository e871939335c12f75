/*
 * Base class for plugin alternatives that pairs a computable manager with a ModelAlternative
 * describing it. getModelAlt copies the current name, description and file path into that
 * ModelAlternative before returning it, so the load helpers always hand DataLocationIo an
 * up-to-date copy. The save and load helpers delegate XML handling of data locations to
 * DataLocationIo, and fixupFpart asks each dynamic linkage in turn to rewrite a path part.
 */
package hec2.plugin.selfcontained;

import com.rma.model.AbstractComputableManager;

import hec2.model.DataLocation;
import hec2.plugin.DynamicLinkage;
import hec2.plugin.io.DataLocationIo;
import hec2.plugin.model.ModelAlternative;

import java.util.List;

import org.jdom.Element;

/**
 * This class is an abstract base class for alternatives belonging to a
 * self-contained plugin.
 */
public abstract class SelfContainedPluginAlt extends AbstractComputableManager implements Cloneable {
	private static final long serialVersionUID = -8828471906167327350L;

	private ModelAlternative _modelAlt = new ModelAlternative();
	
	public SelfContainedPluginAlt(){
		
	}
	
	/**
	 * Creates a new alternative with the specified name.
	 */
	public SelfContainedPluginAlt(String altName) {
		super(altName);
		_modelAlt.setName(altName);
	}
	
	public void addFileWatcher() {

	}

	/**
	 * Syncs on every call instead of caching, so renames and file changes are always reflected in
	 * what it returns.
	 */
	public ModelAlternative getModelAlt(){
		_modelAlt.setName(getName());
		_modelAlt.setDescription(getDescription());
		_modelAlt.setFilename(getFile().getPath());
		return _modelAlt;
	}
	
	/**
	 * clone
	 * @return
	 * @throws CloneNotSupportedException
	 */
	public SelfContainedPluginAlt clone() throws CloneNotSupportedException{
		SelfContainedPluginAlt clone = null;
		clone = (SelfContainedPluginAlt)super.clone();
		// Gives the clone its own ModelAlternative so the two alternatives do not share one. Its
		// fields are filled in the next time getModelAlt is called.
		clone._modelAlt = new ModelAlternative();
		return clone;
	}
	
	protected void saveDataLocations(Element parentElem, List<DataLocation> dataLocations){
		DataLocationIo.saveDataLocations(parentElem, dataLocations);
	}

	protected void saveOutputDataLocations(Element parentElem, List<DataLocation> dataLocations){
		DataLocationIo.saveOutputDataLocations(parentElem, dataLocations);
	}

	protected void loadDataLocations(Element parentElem, List<DataLocation> dataLocations){
		DataLocationIo.loadDataLocations(parentElem, dataLocations, getModelAlt());
	}

	protected void loadOutputDataLocations(Element parentElem, List<DataLocation> dataLocations){
		DataLocationIo.loadOutputDataLocations(parentElem, dataLocations, getModelAlt());
	}

	/**
	 * Returns the first non-null result of fixPathPart, trying the linkages in list order. It
	 * returns null when the list is null or when no linkage matches.
	 */
	protected String fixupFpart(String fpart, List<DynamicLinkage> dynamicLinkages) {
		if (dynamicLinkages == null)
			return null;
		for (int ii = 0; ii < dynamicLinkages.size(); ++ii) {
			Object dlObj = dynamicLinkages.get(ii);
			if (dlObj instanceof DynamicLinkage) {
				DynamicLinkage dl = (DynamicLinkage) dlObj;
				String linkagePathPart = dl.fixPathPart(fpart);
				if (linkagePathPart != null) {
					return linkagePathPart;
				}
			}
		}
		return null;
	}

}
