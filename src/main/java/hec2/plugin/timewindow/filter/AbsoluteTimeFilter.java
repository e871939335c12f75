/*
 * Maps every input time to one fixed stored time. apply builds a new HecTime from the stored _time
 * on each call, and saveData and loadData write and read that time as the text of an AbsoluteTime
 * child element.
 */
package hec2.plugin.timewindow.filter;

import hec.heclib.util.HecTime;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;

/**
 * General purpose time transformation that will return the same Absolute Time, no matter what the input is.
 */
public class AbsoluteTimeFilter extends NamedTimeFilter {
	private static final long serialVersionUID = 3801072536920906910L;
	private static final String ABSOLUTE_TIME = "AbsoluteTime";
	private HecTime _time = new HecTime();
	public AbsoluteTimeFilter(){
		super();
	}
	public AbsoluteTimeFilter(HecTime time){
		super();
		_time = time;
	}

	@Override
	public HecTime apply(HecTime time) {
		// The argument is ignored, so every input yields a new object built from the same stored
		// time.
		return new HecTime(_time);
	}

	@Override
	public String toString() {
		return _time.toString();
	}

	@Override
	public void saveData(Element element) {
		element.setAttribute("Class", getClass().getName());

		Element e = new Element(ABSOLUTE_TIME);
		// The stored time goes into a child element's text rather than an attribute, and loadData
		// reads it back from the child with the same name.
		e.addContent(_time.getXMLDateTime(0));
		element.addContent(e);
	}

	@Override
	public void loadData(Element element) {
		// Resetting first means that a null element or a missing AbsoluteTime child leaves a fresh
		// HecTime instead of the previous value.
		_time = new HecTime();
		if(element != null){
			String strTime = element.getChildTextNormalize(ABSOLUTE_TIME);
			if(strTime != null){
				_time.setXML(strTime);
			}
		}
	}

	/**
	 * @return the internal {@link HecTime} 
	 */
	public HecTime getTime() {
		// This is the held instance itself, so a caller who changes it also changes what later
		// apply calls return.
		return _time;
	}
	@Override
	public Object clone()
	{
		AbsoluteTimeFilter copy = null;
		try{
			copy = (AbsoluteTimeFilter)super.clone();
			// Cloning _time keeps the copy and the original from sharing one HecTime; on failure
			// the warning is logged and null is returned.
			copy._time = (HecTime)_time.clone();
		}
		catch(CloneNotSupportedException e){
			Logger.getLogger(AbsoluteTimeFilter.class.getName()).log(Level.WARNING, "Caught CloneNotSupportedException", e);
		}
        return copy;
	}
}
