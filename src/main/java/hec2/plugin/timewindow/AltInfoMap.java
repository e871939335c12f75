/*
 * Maps each model alternative to its TimeWindowInfo and reads and writes the map as repeated Entry
 * elements, each holding a Key and a Value. On save, entries are skipped unless their info is
 * worth keeping. Info is worth keeping when its modifier changes something or when a source
 * alternative or program order item is set. hasInterestingValues applies the same test so callers
 * can skip the whole map.
 */
package hec2.plugin.timewindow;

import hec2.model.ProgramOrderItem;
import hec2.plugin.model.ModelAlternative;
import hec2.plugin.timewindow.filter.NamedTimeFilter;
import hec2.plugin.timewindow.filter.NoOpTimeFilter;
import hec2.plugin.timewindow.filter.RelativeTimeFilter;
import hec2.plugin.timewindow.modifier.CompositeTimeWindowModifier;
import hec2.plugin.timewindow.modifier.TimeWindowModifier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * For any program order item, the model may have multiple alternatives.
 * An AltInfoMap stores the TimeWindowInfo for each alternative.
 */
public class AltInfoMap extends HashMap<ModelAlternative, TimeWindowInfo> {
	private static final long serialVersionUID = 115433376229506496L;
	private static final String VALUE = "Value";
	private static final String KEY = "Key";
	private static final String ENTRY = "Entry";
	
	/**
	 * Constructor
	 */
	public AltInfoMap() {
		
	}

	/**
	 * Clears the map first, so a null root leaves it empty rather than keeping old entries.
	 */
	public void readData(Element timeWindowRoot){
		clear();
		if(timeWindowRoot != null){
			List<Element> entries = timeWindowRoot.getChildren(ENTRY);
			for(Element entry : entries){
				loadEntry(entry);
			}
		}
	}

	/**
	 * Appends the Entry elements to timeWindowRoot and leaves any children it already has in
	 * place.
	 */
	public void saveData(Element timeWindowRoot){
		for(Map.Entry<ModelAlternative, TimeWindowInfo> ent : entrySet()) {
			if(isEntryInteresting(ent)){
				Element entryElement = new Element(ENTRY);
				timeWindowRoot.addContent(entryElement);
				saveEntry(entryElement, ent);
			}
		}
	}
	
	/**
	 * True if the entry in question has any data
	 * interesting enough to save.
	 * @param ent
	 * @return
	 */
	private boolean isEntryInteresting(Map.Entry<ModelAlternative, TimeWindowInfo> ent){
		boolean interesting = false;
		if(ent != null){
			interesting = isInfoInteresting(ent.getValue());
		}
		return interesting;
	}

	/**
	 * A missing Key or Value child yields a null key or value, and that pair is still put into the
	 * map.
	 */
	private void loadEntry(Element entryElem){
		if(entryElem != null){
			ModelAlternative alt = readAlternative(entryElem);
			TimeWindowInfo value = readInfo(entryElem);
			put(alt, value);
		}
	}

	private TimeWindowInfo readInfo(Element entryElem) {
		TimeWindowInfo twInfo = null;
		if(entryElem != null){
			Element valueElement = entryElem.getChild(VALUE);
			if(valueElement != null){
				twInfo = new TimeWindowInfo();
				twInfo.loadData(valueElement);
			}
		}
		return twInfo;
	}

	private ModelAlternative readAlternative(Element entryElem) {
		ModelAlternative alt = null;
		if(entryElem != null){
			Element keyElement = entryElem.getChild(KEY);
			if(keyElement != null){
				alt = new ModelAlternative();
				alt.loadData(keyElement);
			}
		}
		return alt;
	}

	private void saveEntry(Element entryEle, Entry<ModelAlternative, TimeWindowInfo> ent){
		saveAlternative(entryEle, ent.getKey());
		saveInfo(entryEle, ent.getValue());
	}

	/**
	 * value is non-null at this point, because saveData only reaches here for entries whose info
	 * passed isInfoInteresting.
	 */
	private void saveInfo(Element entryEle, TimeWindowInfo value) {
		Element valueElem = new Element(VALUE);
		entryEle.addContent(valueElem);
		value.saveData(valueElem);
	}

	private void saveAlternative(Element entryEle, ModelAlternative key) {
		Element keyElem = new Element(KEY);
		entryEle.addContent(keyElem);
		key.saveData(keyElem);
	}




	
	public boolean hasInterestingValues() {
		boolean interesting = false;

		for(TimeWindowInfo entry : values()) {
			if(isInfoInteresting(entry)){
				interesting = true;
				break;
			}
		}
		return interesting;
	}

	/**
	 * Returns true if the specified information actually
	 * has something interesting.
	 * @param info
	 * @return
	 */
	private boolean isInfoInteresting(TimeWindowInfo info){
		boolean interesting = false;
		if(info != null){
			interesting = 
				isInteresting(info.getModifier())
				|| hasSource(info.getSourceAlt(), info.getSourcePOI());
		}
		return interesting;
	}

	private boolean hasSource(ModelAlternative sourceAlt, ProgramOrderItem sourcePOI) {
		boolean hasSource = false;
		if(sourceAlt != null || sourcePOI != null){
			hasSource = true;
		}
		return hasSource;
	}

	/**
	 * A composite modifier is interesting if either its start filter or its end filter is
	 * interesting. Any other non-null modifier type is always interesting.
	 */
	protected boolean isInteresting(TimeWindowModifier modifier) {
		boolean interesting = false;
		if(modifier != null){
			if(modifier instanceof CompositeTimeWindowModifier){
				CompositeTimeWindowModifier compositeMod = (CompositeTimeWindowModifier)modifier;
				if(isFilterInteresting(compositeMod.getStartFilter())){
					interesting = true;
				}
				else if(isFilterInteresting(compositeMod.getEndFilter())){
					interesting = true;
				}
			}
			else{
				interesting = true;
			}
		}
		return interesting;
	}

	/**
	 * A NoOp filter is never interesting. A relative filter is interesting unless all four of its
	 * parts are zero: 0d 0h 0m 0s gives false, and 0d 1h 0m 0s gives true. Any other type is
	 * interesting, and so is null, because null fails both instanceof tests and falls through to
	 * the else branch.
	 */
	private boolean isFilterInteresting(NamedTimeFilter filter) {
		boolean interesting = false;

		if(filter instanceof NoOpTimeFilter){
			interesting = false;
		}
		else if(filter instanceof RelativeTimeFilter){
			RelativeTimeFilter relFilter = (RelativeTimeFilter)filter;
			if(0 == relFilter.getDays()
					&& 0 == relFilter.getHours()
					&& 0 == relFilter.getMinutes()
					&& 0 == relFilter.getSeconds()){
				interesting = false;
			}
			else{
				interesting = true;
			}
		}
		else{
			interesting = true;
		}
		
		return interesting;

	}

}
