package hec2.plugin.timewindow;

import com.rma.util.XmlUtil;

import hec.model.RunTimeWindow;

import hec2.model.ProgramOrderItem;
import hec2.plugin.model.ModelAlternative;
import hec2.plugin.timewindow.modifier.TimeWindowModifier;

import org.jdom.Element;

/**
 * Default TimeWindowManager that stores the time window
 * information for each plugin model alternative in a
 * TimeWindowCatalogImpl.
 * 
 * @see TimeWindowInfo
 * @see AltInfoMap
 *
 */
public class TimeWindowManagerImpl implements TimeWindowManager {

	private static final String CLASS_ATTRIBUTE = "Class";
	private static final String CATALOG_MAP_ELEMENT = "CatalogMap";
	
	
	protected TimeWindowCatalogImpl _catalog = new TimeWindowCatalogImpl();
	protected RunTimeWindow _simRTW = null;

	public TimeWindowManagerImpl(){
		
	}
	
	/**
	 * Returns the TimeWindowInfo for the given alternative,
	 * creating it if needed.
	 * @param poi
	 * @param alt
	 * @return
	 */
	public TimeWindowInfo getTimeWindowInfo(ProgramOrderItem poi, ModelAlternative alt){
		// Never returns null: missing entries are created and stored, so even reads add to the
		// catalog. Empty entries are never saved because they are not interesting. Null poi or alt
		// act as HashMap null keys.
		TimeWindowInfo twInfo = null;
		AltInfoMap infoMap = _catalog.get(poi);
		if(infoMap == null){
			infoMap = new AltInfoMap();
			_catalog.put(poi, infoMap);
		}

		twInfo = infoMap.get(alt);
		if(twInfo == null){
			twInfo = new TimeWindowInfo();
			twInfo.setManager(this);
			infoMap.put(alt, twInfo);
		}
		// Infos read from XML are built without a manager, so one is attached on first lookup.
		if(twInfo.getManager() == null){
			twInfo.setManager(this);
		}
		return twInfo;
	}

	/**
	 * Sets the modifier used to modify time windows
	 * 
	 * @param poi
	 * @param alt
	 * @param modifier
	 */
	public void setModifier(ProgramOrderItem poi, ModelAlternative alt, TimeWindowModifier modifier){
		TimeWindowInfo twInfo = getTimeWindowInfo(poi, alt);
		twInfo.setModifier(modifier);
	}

	/**
	 * Sets the source for the purpose of selecting the time window for the given alternative program order item.
	 * 
	 * @param poi
	 * @param alt
	 * @param sourcePOI
	 * @param sourceAlt
	 */
	public void setTimeSource(ProgramOrderItem poi, ModelAlternative alt, ProgramOrderItem sourcePOI, ModelAlternative sourceAlt){
		TimeWindowInfo twInfo = getTimeWindowInfo(poi, alt);
		twInfo.setSource(sourcePOI, sourceAlt);
	}

	/**
	 * This is the time window that was set using setSimWindow().
	 * @return
	 */
	public RunTimeWindow getSimWindow() {
		return _simRTW;
	}

	
	public void setSimWindow(RunTimeWindow simRTW){
		_simRTW = simRTW;
	}
	
	/**
	 * Stores the alternative's run time window as the computed
	 * window for the given program order item and alternative.
	 * 
	 * @param poi
	 * @param alt
	 */
	public void updateComputedWindow(ProgramOrderItem poi, ModelAlternative alt){
		// alt must be non-null, since its run time window is read below.
		TimeWindowInfo twInfo = getTimeWindowInfo(poi, alt);
		if(twInfo != null){
			RunTimeWindow rtw = alt.getRunTimeWindow();
			twInfo.setComputedWindow(rtw);
		}
	}
	
	/**
	 * Returns the computed time window for a particular plugin alternative,
	 * or the simulation window when both arguments are null.
	 * @param poi
	 * @param alt
	 * @return
	 */
	public RunTimeWindow getComputedWindow(ProgramOrderItem poi, ModelAlternative alt){
		RunTimeWindow window = null;
		// Only the pair null/null maps to the simulation window. With just one of them null, the
		// catalog is looked up with a null key.
		if(alt == null && poi == null) {
			window = getSimWindow();
		}
		else {
			TimeWindowInfo twInfo = getTimeWindowInfo(poi, alt);
			if(twInfo != null){
				window = twInfo.getComputedWindow();
			}
		}
		return window;
	}
	
	/**
	 * Returns the modified time window for a given plugin alternative.
	 * @param poi
	 * @param alt
	 * @return
	 */
	public RunTimeWindow getModifiedWindow(ProgramOrderItem poi, ModelAlternative alt){
		RunTimeWindow window = null;
		TimeWindowInfo twInfo = getTimeWindowInfo(poi, alt);
		if(twInfo != null){
			window = twInfo.getModifiedWindow();
		}
		return window;
	}
	

	/**
	 * Loads the catalog from the CatalogMap child of the given element
	 * @param managerElement
	 */
	public void loadDocument(Element managerElement){
		// A null element leaves the catalog empty.
		_catalog.clear();
		if(managerElement != null){
			Element catalogMapElement = managerElement.getChild(CATALOG_MAP_ELEMENT);
			_catalog.loadDocument(catalogMapElement);
		}
	}
	
	/**
	 * Saves the manager class name and, if it holds anything
	 * worth saving, the catalog into an XML container.
	 * @param timeWindowManagerRoot
	 */
	public void saveData(Element timeWindowManagerRoot){
		// The class attribute is always written. The CatalogMap child is written only when some
		// entry is interesting.
		timeWindowManagerRoot.setAttribute(CLASS_ATTRIBUTE, getClass().getName());
		if(_catalog.hasInterestingValues()){
			Element catalogMapElement = XmlUtil.getOrCreateChild(timeWindowManagerRoot, CATALOG_MAP_ELEMENT);
			_catalog.saveData(catalogMapElement);
		}
	}


}
