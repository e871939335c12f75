/*
 * Shifts an input time by a fixed signed offset of days, hours, minutes and seconds. apply applies
 * the four parts in that order to a new HecTime and picks the add or subtract method by each
 * part's sign. toString shows the offset, and saveData and loadData store the four counts as
 * attributes.
 */
package hec2.plugin.timewindow.filter;

import hec.heclib.util.HecTime;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;

/**
 * Returns a modified {@link HecTime} that is relative to another HecTime 
 */
public class RelativeTimeFilter extends NamedTimeFilter {
	private static final long serialVersionUID = -6745097139323839390L;
	private static final String DAYS = "days";
	private static final String HOURS = "hours";
	private static final String MINUTES = "minutes";
	private static final String SECONDS = "seconds";
	private int _days;
	private int _hours;
	private int _minutes;
	private int _seconds;
	public RelativeTimeFilter(){
		super();
	}
	public RelativeTimeFilter(int days, int hours, int minutes, int seconds){
		_days = days;
		_hours = hours;
		_minutes = minutes;
		_seconds = seconds;
	}
	
	@Override
	public HecTime apply(HecTime time) {
		HecTime after = new HecTime(time);
		// A zero part makes no call. A negative part is passed as its magnitude to the matching
		// subtract method.
		if(_days != 0){
			if(_days > 0){
				after.addDays(_days);
			}
			else{
				after.subtractDays(Math.abs(_days));
			}
		}
		if(_hours != 0){
			if(_hours > 0){
				after.addHours(_hours);
			}
			else{
				after.subtractHours(Math.abs(_hours));
			}
		}
		if(_minutes != 0){
			if(_minutes > 0){
				after.addMinutes(_minutes);
			}
			else{
				after.subtractMinutes(Math.abs(_minutes));
			}
		}
		if(_seconds != 0){
			if(_seconds > 0){
				after.addSeconds(_seconds);
			}
			else{
				after.subtractSeconds(Math.abs(_seconds));
			}
		}
		return after;
	}
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		// The OR of the four ints is zero only when all four are zero. Days 0 with hours -1, for
		// instance, gives a nonzero result.
		if(0 == (_days | _hours | _minutes | _seconds)){//bitwise-or of int's
			sb.append("N/C");
		}
		else{
			// Zero parts are skipped and the result is wrapped in parentheses. For example, days=1
			// and hours=-2 give "(+1D, -2H)".
			appendPart(sb, _days, "D");
			appendPart(sb, _hours, "H");
			appendPart(sb, _minutes, "M");
			appendPart(sb, _seconds, "S");
			sb.insert(0, '(');
			sb.append(')');
		}
		return sb.toString();
	}
	
	private StringBuilder appendPart(StringBuilder sb, int amount, String suffix){
		if(amount != 0){
			// The builder starts empty, so the first nonzero part gets no leading separator.
			if(sb.length() > 0){
				sb.append(", ");
			}
			if(amount > 0)
			{
				// Positive amounts get an explicit '+'. Negative ones already carry '-' from the
				// number itself.
				sb.append('+');
			}
			sb.append(amount).append(suffix);
		}
		return sb;
	}

	@Override
	public void saveData(Element jdom) {
		jdom.setAttribute("Class", this.getClass().getName());
		// All four counts are written, even zeros, because loadData expects every attribute to be
		// present.
		jdom.setAttribute(DAYS, String.valueOf(_days));
		jdom.setAttribute(HOURS, String.valueOf(_hours));
		jdom.setAttribute(MINUTES, String.valueOf(_minutes));
		jdom.setAttribute(SECONDS, String.valueOf(_seconds));
	}

	@Override
	public void loadData(Element jdom) {
		// Each attribute is required: a missing one reaches parseInt as null and throws
		// NumberFormatException.
		_days = Integer.parseInt(jdom.getAttributeValue(DAYS));
		_hours = Integer.parseInt(jdom.getAttributeValue(HOURS));
		_minutes = Integer.parseInt(jdom.getAttributeValue(MINUTES));
		_seconds = Integer.parseInt(jdom.getAttributeValue(SECONDS));
	}
	
	public int getDays(){
		return _days;
	}
	public int getHours(){
		return _hours;
	}
	public int getMinutes(){
		return _minutes;
	}
	public int getSeconds(){
		return _seconds;
	}
	@Override
	public Object clone()
	{
		RelativeTimeFilter copy = null;
		try{
			copy = (RelativeTimeFilter)super.clone();
			copy._days = _days;
			copy._hours = _hours;
			copy._minutes = _minutes;
			copy._seconds = _seconds;
		}
		catch(CloneNotSupportedException e){
			// The failure is only logged, and the method then returns null.
			Logger.getLogger(RelativeTimeFilter.class.getName()).log(Level.WARNING, "Caught CloneNotSupportedException", e);
		}
        return copy;
	}

}
