/*
 * Replaces chosen date and time fields of an input time and keeps the rest. Each of the six
 * Integer fields means "keep the input's value" when it is null. apply sets the date fields first
 * and then shifts the result by the millisecond difference for hour, minute and second. saveData
 * writes one attribute per non-null field. loadData clears all six before reading, so fields whose
 * attributes are absent stay null.
 */
package hec2.plugin.timewindow.filter;

import hec.heclib.util.HecTime;

import org.jdom.Element;

/**
 * Overrides specified fields of a HecTime
 */
public class PartialOverrideFilter extends NamedTimeFilter {
	private static final long serialVersionUID = -1171976185583778991L;
	public final static String YEAR = "year";
	public final static String MONTH = "month";
	public final static String DAY = "day";
	public final static String HOUR = "hour";
	public final static String MINUTE = "minute";
	public final static String SECOND = "second";
	private Integer _year = null;//AKA, "Override is not specified", if null
	private Integer _month = null;
	private Integer _day = null;
	private Integer _hour = null;
	private Integer _minute = null;
	private Integer _second = null;
	public PartialOverrideFilter(){
		super();
	}
	public PartialOverrideFilter(Integer year, Integer month, Integer day, Integer hour, Integer minute, Integer second){
		_year = year;
		_month = month;
		_day = day;
		_hour = hour;
		_minute = minute;
		_second = second;
	}
	public Integer getYear() {
		return _year;
	}
	public Integer getMonth() {
		return _month;
	}
	public void setMonth(Integer month) {
		_month = month;
	}
	public Integer getDay() {
		return _day;
	}
	public void setDay(Integer day) {
		_day = day;
	}
	public Integer getHour() {
		return _hour;
	}
	public void setHour(Integer hour) {
		_hour = hour;
	}
	public Integer getMinute() {
		return _minute;
	}
	public void setMinute(Integer minute) {
		_minute = minute;
	}
	public Integer getSecond() {
		return _second;
	}
	public void setSecond(Integer second) {
		_second = second;
	}
	public void setYear(Integer year) {
		_year = year;
	}
	@Override
	public HecTime apply(HecTime time) {
		HecTime newTime = new HecTime(time);//create a new HecTime and then set any specified field
		
		// The date parts start from the input and are swapped only where an override is set.
		int year = time.year();
		int month = time.month();
		int day = time.day();
		if(_year != null){
			year = _year;
		}
		if(_month != null){
			month = _month;
		}
		if(_day != null){
			day = _day;
		}
		// The date is set before the time of day is read back, so the hour, minute and second
		// differences below are measured against the re-dated time.
		newTime.setYearMonthDay(year, month, day);

		// The time of day is moved by a millisecond offset rather than set directly. For example,
		// 10:30:00 with _hour=14 and _minute=0 gives (14-10)*3600000 + (0-30)*60000 = 12,600,000
		// ms, which lands on 14:00:00.
		long ms = newTime.getTimeInMillis();
		long modificationTime = 0;
		if(_hour != null){
			modificationTime += ((_hour - newTime.hour())*60*60*1000L);
		}
		if(_minute != null){
			modificationTime += ((_minute - newTime.minute())*60*1000L);
		}
		if(_second != null){
			modificationTime += ((_second - newTime.second())*1000L);
		}
		// When every time override is null or already matches, the time stays exactly as set by
		// setYearMonthDay.
		if(modificationTime != 0){
			newTime.setTimeInMillis(ms+modificationTime);
		}

		return newTime;
	}
	@Override
	public void saveData(Element jdom) {
		jdom.setAttribute("Class", getClass().getName());
		// Null fields are left out entirely, so on reload they come back as "no override".
		if(_year != null){
			jdom.setAttribute(YEAR, String.valueOf(_year));
		}
		if(_month != null){
			jdom.setAttribute(MONTH, String.valueOf(_month));
		}
		if(_day != null){
			jdom.setAttribute(DAY, String.valueOf(_day));
		}
		if(_hour != null){
			jdom.setAttribute(HOUR, String.valueOf(_hour));
		}
		if(_minute != null){
			jdom.setAttribute(MINUTE, String.valueOf(_minute));
		}
		if(_second != null){
			jdom.setAttribute(SECOND, String.valueOf(_second));
		}
	}
	@Override
	public void loadData(Element element) {
		// All six are cleared first so that overrides from an earlier load do not survive when the
		// new element lacks them.
		setYear(null);
		setMonth(null);
		setDay(null);
		setHour(null);
		setMinute(null);
		setSecond(null);
		if(element != null){
			String val = element.getAttributeValue(YEAR);
			if(val != null){
				// A non-numeric attribute value makes parseInt throw NumberFormatException, which
				// leaves the remaining fields null.
				_year = Integer.parseInt(val);
			}
			val = element.getAttributeValue(MONTH);
			if(val != null){
				_month = Integer.parseInt(val);
			}
			val = element.getAttributeValue(DAY);
			if(val != null){
				_day = Integer.parseInt(val);
			}
			val = element.getAttributeValue(HOUR);
			if(val != null){
				_hour = Integer.parseInt(val);
			}
			val = element.getAttributeValue(MINUTE);
			if(val != null){
				_minute = Integer.parseInt(val);
			}
			val = element.getAttributeValue(SECOND);
			if(val != null){
				_second = Integer.parseInt(val);
			}
		}
	}

	@Override
	public String toString() {
		// With no overrides the text matches the "N/C" label that NoOpTimeFilter uses.
		if(_year == null && _month == null && _day == null && _hour == null && _minute == null && _second == null){
			return "N/C";
		}
		StringBuilder sb = new StringBuilder();
		if(_year != null){
			sb.append("Y=").append(_year);
		}
		if(_month != null){
			// A separator is added only after an earlier part. For example, year 2020 and hour 6
			// give "Y=2020, h=6".
			if(sb.length() > 0){
				sb.append(", ");
			}
			sb.append("M=").append(_month);
		}
		if(_day != null){
			if(sb.length() > 0){
				sb.append(", ");
			}
			sb.append("d=").append(_day);
		}
		if(_hour != null){
			if(sb.length() > 0){
				sb.append(", ");
			}
			sb.append("h=").append(_hour);
		}
		if(_minute != null){
			if(sb.length() > 0){
				sb.append(", ");
			}
			sb.append("m=").append(_minute);
		}
		if(_second != null){
			if(sb.length() > 0){
				sb.append(", ");
			}
			sb.append("s=").append(_second);
		}
		return sb.toString();
	}
}
