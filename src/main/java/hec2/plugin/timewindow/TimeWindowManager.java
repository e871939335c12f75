package hec2.plugin.timewindow;

import hec.model.RunTimeWindow;

import hec2.model.ProgramOrderItem;
import hec2.plugin.model.ModelAlternative;
import hec2.plugin.timewindow.modifier.TimeWindowModifier;

import org.jdom.Element;

/**
 * A TimeWindowManager enables some general management of the
 * time windows associated to plugins.<br><br>
 * When you use a TimeWindowManager to get the TimeWindowInfo
 * for an alternative, you get data that is managed by the
 * TimeWindowManager.
 * @see TimeWindowInfo
 *
 */
public interface TimeWindowManager {

	/**
	 * Interface fields are implicitly public static final.
	 */
	static final String ELEMENT_NAME = "TimeWindowManager";
	
	/**
	 * Returns the TimeWindowInfo 
	 * @param poi
	 * @param alt
	 * @return
	 */
	public TimeWindowInfo getTimeWindowInfo(ProgramOrderItem poi, ModelAlternative alt);

	
	/**
	 * This is the simulation window assigned to the model.
	 * @param simRTW
	 */
	public void setSimWindow(RunTimeWindow simRTW);
	
	
	/**
	 * Returns the modified time window for a given plugin alternative.
	 * @param poi
	 * @param alt
	 * @return
	 */
	public RunTimeWindow getModifiedWindow(ProgramOrderItem poi, ModelAlternative alt);
	
	/**
	 * Updates the computed window stored for the alternative program order item.
	 * 
	 * @param poi
	 * @param alt
	 */
	public void updateComputedWindow(ProgramOrderItem poi, ModelAlternative alt);
	
	/**
	 * Returns the computed time window for a particular plugin alternative.
	 * @param poi
	 * @param alt
	 * @return
	 */
	public RunTimeWindow getComputedWindow(ProgramOrderItem poi, ModelAlternative alt);
	
	/**
	 * Loads the time window data from the XML element
	 * @param timeWindowEle
	 */
	public void loadDocument(Element timeWindowEle);
	
	/**
	 * Saves the TimeWindowManager data into an XML container.
	 * @param root
	 */
	public void saveData(Element root);

	/**
	 * Sets the modifier used to modify time windows
	 * 
	 * @param poi
	 * @param alt
	 * @param modifier
	 */
	public void setModifier(ProgramOrderItem poi, ModelAlternative alt, TimeWindowModifier modifier);

	/**
	 * Sets the source for the purpose of selecting the time window for the given alternative program order item.
	 * 
	 * @param poi
	 * @param alt
	 * @param sourcePOI
	 * @param sourceAlt
	 */
	public void setTimeSource(ProgramOrderItem poi, ModelAlternative alt,
			ProgramOrderItem sourcePOI, ModelAlternative sourceAlt);

	
	
}
