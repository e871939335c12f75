package hec2.plugin.timewindow;

import hec.model.RunTimeWindow;

import hec2.model.ProgramOrderItem;
import hec2.plugin.model.ModelAlternative;
import hec2.plugin.timewindow.modifier.TimeWindowModifier;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;

/**
 * A TimeWindowInfo stores all the selection of source alternative,
 * source program order item, and modifier so the modifier can be
 * used to modify a time window from another alternative.
 *
 */
public class TimeWindowInfo {

	private static final String SOURCE_ALT_ELEMENT = "SourceAlt";
	private static final String SOURCE_POI_ELEMENT = "SourcePOI";
	private static final String MODIFIER_ELEMENT = "Modifier";
	
	private ModelAlternative sourceAlt = null;
	private ProgramOrderItem sourcePOI = null;
	private TimeWindowModifier modifier = null;
	

	/**
	 * cachedInputWindow is the source's computed window. modifiedWindow is derived from it, and
	 * both are dropped together when the source changes; modifiedWindow also when the modifier does.
	 */
	private RunTimeWindow cachedInputWindow = null;
	private RunTimeWindow modifiedWindow = null;
	private RunTimeWindow computedWindow = null;
	/**
	 * Must be set before any window getter is called. The default constructor leaves it null, and
	 * TimeWindowManagerImpl.getTimeWindowInfo fills it in.
	 */
	private TimeWindowManager manager;
	
	/**
	 * Constructor
	 * @param sourceAlt The source alternative
	 * @param sourcePOI The source program order item
	 * @param modifier  The modifier associated with this source
	 * @param manager   The manager that is managing this instance.
	 */
	public TimeWindowInfo(ModelAlternative sourceAlt, ProgramOrderItem sourcePOI, TimeWindowModifier modifier, 
						  TimeWindowManager manager){
		this.sourceAlt = sourceAlt;
		this.sourcePOI = sourcePOI;
		this.modifier = modifier;
		this.manager = manager;
	}
	
	/**
	 * Default constructor
	 */
	public TimeWindowInfo(){}

	/**
	 * Returns the computed time window the manager holds for the
	 * sourcePOI/sourceAlt, caching it until it changes.
	 * @return
	 **/
	protected RunTimeWindow getInputWindow(){
		// refreshIfStale has normally filled the cache already. The fetch below only runs when the
		// source window is still null.
		refreshIfStale();
		if(cachedInputWindow == null){
			cachedInputWindow = manager.getComputedWindow(sourcePOI, sourceAlt);
		}
		return cachedInputWindow;
	}

	/**
	 * Returns true if the computedWindow has changed out from under us.
	 * @return
	 */
	private boolean isComputedWindowStale(){
		// Both null counts as stale. So while the source has no window, every getter clears
		// modifiedWindow and computedWindow. The comparison relies on RunTimeWindow.equals.
		boolean stale = false;
		RunTimeWindow update = manager.getComputedWindow(sourcePOI, sourceAlt);

		if(cachedInputWindow == null && update == null){
			stale = true;
		}
		else if(cachedInputWindow != null && update != null){
			stale = !cachedInputWindow.equals(update);
		}
		else{
			stale = true;
		}
		
		return stale;
	}

	/**
	 * Each manager lookup refreshes the source's own info in turn, so the chain of sources must
	 * end. In TimeWindowManagerImpl it ends at a null POI and null alternative, which gives the
	 * simulation window.
	 */
	private void refreshIfStale(){
		if(isComputedWindowStale()){
			cachedInputWindow = manager.getComputedWindow(sourcePOI, sourceAlt);
			modifiedWindow = null;
			computedWindow = null;
		}
	}

	/**
	 * This method is to be hooked up to the manager's
	 * getModifiedWindow.
	 * @return
	 */
	protected RunTimeWindow getModifiedWindow(){
		// With no modifier, the input window is returned as the same object. apply may receive a
		// null input.
		refreshIfStale();
		if(modifiedWindow == null){
			RunTimeWindow inputWindow = getInputWindow();
			if(modifier != null){
				modifiedWindow = modifier.apply(inputWindow);
			}
			else{
				modifiedWindow = inputWindow;
			}
		}
		return modifiedWindow;
	}

	/**
	 * Returns the computed window associated with the
	 * instance.
	 * @return
	 */
	public RunTimeWindow getComputedWindow(){
		// This can return null even after setComputedWindow, if the source window changed or is
		// null since then.
		refreshIfStale();
		return computedWindow;
	}
	
	/**
	 * Sets the computedWindow associated with the instance.
	 * @param computedWindow
	 */
	public void setComputedWindow(RunTimeWindow computedWindow){
		// Not checked against the source here. The next getter may discard it.
		this.computedWindow = computedWindow;
	}

	/**
	 * Writes the data to the element provided.
	 * @param parentElem
	 */
	public void saveData(Element parentElem){
		// The Modifier element is always written, even when it is empty. The source elements are
		// written only when set, and loadData accepts their absence.
		saveSourceAlt(parentElem);
		saveSourcePOI(parentElem);
		saveModifier(parentElem);
	}
	
	/**
	 * Loads the data from the specified XML element
	 * @param parentElem
	 */
	public void loadData(Element parentElem) {
		if(parentElem != null){
			loadSourceAlt(parentElem);
			loadSourcePOI(parentElem);
			loadModifier(parentElem);
		}
	}

	
	
	/**
	 * Writes the source modifier
	 * @param parentElem
	 */
	protected void saveModifier(Element parentElem){
		Element modifierEle = new Element(MODIFIER_ELEMENT);
		parentElem.addContent(modifierEle);
		if(modifier != null){
			modifier.saveData(modifierEle);
		}
	}
	
	/**
	 * Writes the sourcePOI
	 * @param parentElem
	 */
	protected void saveSourcePOI(Element parentElem){
		if(sourcePOI != null){
			Element sourcePOIEle = new Element(SOURCE_POI_ELEMENT);
			parentElem.addContent(sourcePOIEle);
			sourcePOI.saveData(sourcePOIEle);
		}
	}

	/**
	 * Writes the sourceAlt
	 * @param parentElem
	 */
	protected void saveSourceAlt(Element parentElem){
		if(sourceAlt != null){
			Element sourceAltEle = new Element(SOURCE_ALT_ELEMENT);
			parentElem.addContent(sourceAltEle);
			sourceAlt.saveData(sourceAltEle);
		}
	}
	
	/**
	 * Builds the class named in the Class attribute through its no-arg constructor. A missing or
	 * uninstantiable class is logged and leaves modifier null. Renaming a modifier class makes
	 * saved data load without it.
	 */
	private void loadModifier(Element parentElem) {
		modifier = null;
		Element child = parentElem.getChild(MODIFIER_ELEMENT);
		if(child != null){
			String className = child.getAttributeValue("Class");
			try {
				if(className == null) {
					modifier = null;
					return;
				}

				Class<?> clazz = Class.forName(className);  
				modifier = (TimeWindowModifier)clazz.newInstance();
				modifier.loadData(child);
			} catch (ClassNotFoundException cnfe) {
				Logger.getLogger(TimeWindowInfo.class.getName()).log(Level.WARNING, "Caught ClassNotFoundException", cnfe);
			} catch (InstantiationException ie) {
				Logger.getLogger(TimeWindowInfo.class.getName()).log(Level.WARNING, "Caught InstantiationException", ie);
			} catch (IllegalAccessException iae) {
				Logger.getLogger(TimeWindowInfo.class.getName()).log(Level.WARNING, "Caught IllegalAccessException", iae);
			}
		}
	}

	/**
	 * An element with no attributes and no children reads as null. Text content is ignored.
	 */
	private void loadSourcePOI(Element parentElem) {
		sourcePOI = null;
		if(parentElem != null){
			Element sourcePOIEle = parentElem.getChild(SOURCE_POI_ELEMENT);
			if(sourcePOIEle != null){
				List attrs = sourcePOIEle.getAttributes();
				List contents = sourcePOIEle.getChildren();
				if((attrs == null || attrs.isEmpty()) 
						&& (contents == null || contents.isEmpty())){
					sourcePOI = null;
				}
				else{
					sourcePOI = new ProgramOrderItem();
					sourcePOI.readData(sourcePOIEle);
				}
			}
		}
	}

	private void loadSourceAlt(Element parentElem) {
		sourceAlt = null;
		if(parentElem != null){
			Element sourceAltEle = parentElem.getChild(SOURCE_ALT_ELEMENT);
			if(sourceAltEle != null){
				List attrs = sourceAltEle.getAttributes();
				List contents = sourceAltEle.getChildren();
				if((attrs == null || attrs.isEmpty()) 
						&& (contents == null || contents.isEmpty())){
					sourceAlt = null;
				}
				else{
					sourceAlt = new ModelAlternative();
					sourceAlt.loadData(sourceAltEle);
				}
			}
		}
	}

	/**
	 * @return the sourceAlt
	 */
	public ModelAlternative getSourceAlt() {
		return sourceAlt;
	}

	/**
	 * @return the sourcePOI
	 */
	public ProgramOrderItem getSourcePOI() {
		return sourcePOI;
	}

	/**
	 * This method does NOT call setManager.
	 * @param newSourcePOI
	 * @param newSourceAlt
	 */
	public void setSource(ProgramOrderItem newSourcePOI, ModelAlternative newSourceAlt){
		this.sourceAlt = newSourceAlt;
		this.sourcePOI = newSourcePOI;
	}
	
	
	/**
	 * @return the modifier
	 */
	public TimeWindowModifier getModifier() {
		return modifier;
	}

	/**
	 * Drops the modified window, so the next getter applies the new modifier.
	 * @param modifier the modifier to set
	 */
	public void setModifier(TimeWindowModifier modifier) {
		this.modifier = modifier;
		modifiedWindow = null;
	}

	public TimeWindowManager getManager(){
		return this.manager;
	}
	
	/**
	 * Configures the instance with the TimeWindowManager that is managing
	 * this information.
	 * @param manager
	 */
	public void setManager(TimeWindowManager manager){
		this.manager = manager;
	}
	

}
