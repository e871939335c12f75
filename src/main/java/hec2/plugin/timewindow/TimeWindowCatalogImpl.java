package hec2.plugin.timewindow;

import hec2.model.ProgramOrderItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * This class enables you to keep track of
 * time window information for program order items and
 * plugin alternatives.<br><br>
 * Internally, the data is modeled by a HashMap
 * mapping ProgramOrderItems to AltInfoMaps<br>
 * 
 * @see ProgramOrderItem
 * @see AltInfoMap
 */
public class TimeWindowCatalogImpl extends HashMap<ProgramOrderItem, AltInfoMap> {
	private static final long serialVersionUID = -492130576181517243L;



	private static final String VALUE = "Value";
	private static final String KEY = "Key";
	private static final String ENTRY = "Entry";
	private static final String ALT_MAP = "AltMap";
	
	
	public TimeWindowCatalogImpl() {
		super();
	}


	/**
	 * Saves the internal data to the XML document
	 * @param parentElement
	 */
	public void saveData(Element parentElement){
		// Removes Entry children from an earlier save so repeated saves do not duplicate them.
		// Other children are kept.
		parentElement.removeChildren(ENTRY);
		for(Entry<ProgramOrderItem, AltInfoMap> ent : entrySet()){
			// Skips program order items whose AltInfoMap is null or holds nothing interesting.
			if(isEntryInteresting(ent)){
				Element entryElem = new Element(ENTRY);
				parentElement.addContent(entryElem);
				saveEntry(entryElem, ent);
			}
		}
	}
	
	/**
	 * Returns true if the map entry is worth saving.
	 * @param ent
	 * @return
	 */
	private boolean isEntryInteresting(Entry<ProgramOrderItem, AltInfoMap> ent) {
		boolean interesting = false;
		if(ent != null){
			AltInfoMap infoMap = ent.getValue();
			if(infoMap != null){
				interesting = infoMap.hasInterestingValues();
			}
		}
		return interesting;
	}


	/**
	 * Parses the data from an XML document
	 * @param root
	 */
	public void loadDocument (Element root){
		// Clears first, so loading replaces the catalog rather than merging into it.
		clear();
		if(root != null){  // if root is null, then we just leave the TimeWindow map empty
			List<Element> entries = root.getChildren(ENTRY);
			for(Element entry : entries){
				loadEntry(entry);
			}
		}
	}


	/**
	 * Loads a single entry from the XML document
	 * @param entryElem
	 */
	private void loadEntry(Element entryElem) {
		if(entryElem != null){
			// A missing Key gives a null map key. A missing Value still gives an empty AltInfoMap,
			// never null.
			ProgramOrderItem poi = readKey(entryElem.getChild(KEY));
			AltInfoMap valueMap = readAltInfoMap(entryElem.getChild(VALUE));
			put(poi, valueMap);
		}
	}


	/**
	 * Saves a single entry to the XML document
	 * @param entryElement
	 * @param ent
	 */
	private void saveEntry(Element entryElement, Entry<ProgramOrderItem, AltInfoMap> ent) {
		saveKey(entryElement, ent.getKey());
		saveValue(entryElement, ent.getValue());		
	}
	

	/**
	 * Parses a single AltInfoMap value from the XML document<br>
	 * This is used when reading the HashMap value for a given ProgramOrderItem<br>.
	 * The AltInfoMap maps alternatives with their time window information for a
	 * given ProgramOrderItem
	 * 
	 * @param valueEle
	 *            The element containing the AltInfoMap serialized data
	 * @return The AltInfoMap
	 */
	private AltInfoMap readAltInfoMap(Element valueEle) {
		// Never returns null, even when the Value element or its AltMap child is absent.
		AltInfoMap infoMap = new AltInfoMap();
		if (valueEle != null) {
			Element valueRoot = valueEle.getChild(ALT_MAP);
			infoMap.readData(valueRoot);
		}
		return infoMap;
	}
	
	/**
	 * Parses a single key from the XML document
	 */
	private ProgramOrderItem readKey(Element keyEle){
		ProgramOrderItem poi = null;
		if(keyEle != null){
			poi = new ProgramOrderItem();
			poi.readData(keyEle);
		}
		return poi;
	}
	
	/**
	 * Saves a key into an XML entry
	 * @param entryEle
	 * @param key
	 */
	protected void saveKey(Element entryEle, ProgramOrderItem key) {
		// key must be non-null.
		Element keyElem = new Element(KEY);
		key.saveData(keyElem);
		entryEle.addContent(keyElem);
	}

	/**
	 * Writes the data for a single value into an XML entry
	 * @param entryEle
	 * @param value
	 */
	protected void saveValue(Element entryEle, AltInfoMap value){
		// The Value/AltMap nesting must match what readAltInfoMap reads back.
		Element valueElem = new Element(VALUE);
		entryEle.addContent(valueElem);
		
		Element altMapElem = new Element(ALT_MAP);
		valueElem.addContent(altMapElem);
		value.saveData(altMapElem);
	}


	/**
	 * Returns true if the catalog actually has any configured
	 * maps/filters.  We don't save ones just containing
	 * the default NoOp map.
	 * @return
	 */
	public boolean hasInterestingValues() {
		// Stops at the first interesting map. An empty catalog gives false, so nothing is saved.
		boolean interesting = false;

		for(AltInfoMap infoMap : values()){
			if(infoMap.hasInterestingValues()){
				interesting = true;
				break;
			}
		}
		return interesting;
	}



}
