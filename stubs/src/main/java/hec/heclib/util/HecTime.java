// Stand-in for the host application's HecTime: a UTC date and time counted in minutes since 1899-12-31 00:00.
package hec.heclib.util;

import java.io.IOException;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A date and time in UTC, kept as milliseconds. {@link #value()} and {@link #set(int)} use minutes
 * since 1899-12-31 00:00, so 1440 is 1900-01-01 00:00. A new HecTime holds the current date and
 * minute of the JVM's default time zone.
 */
public class HecTime {
	private static final long ORIGIN = LocalDateTime.of(1899, 12, 31, 0, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
	private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	/** "ddMMMyyyy" with an optional time "HH:mm", "HHmm" or "HH:mm:ss" after a comma and/or blanks. */
	private static final Pattern DATE_TIME = Pattern.compile("(\\d{1,2})([A-Za-z]{3})(\\d{4})(?:[,\\s]+(\\d{1,2}):?(\\d{2})(?::(\\d{2}))?)?");
	private static final DateTimeFormatter XML = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

	private long _millis = ORIGIN;

	public HecTime() {
		long now = System.currentTimeMillis();
		_millis = (now + TimeZone.getDefault().getOffset(now)) / 60000 * 60000;
	}

	public HecTime(HecTime other) {
		_millis = other._millis;
	}

	/**
	 * Parses as {@link #set(String)}; the int (1 in the callers) does not change the parsing.
	 * Text that does not parse throws IllegalArgumentException.
	 */
	public HecTime(String dateTime, int mode) {
		try {
			set(dateTime);
		} catch (IOException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/** Sets the time to the given minutes since 1899-12-31 00:00. */
	public void set(int minutes) {
		_millis = ORIGIN + minutes * 60000L;
	}

	/**
	 * Accepts "ddMMMyyyy, HH:mm", "ddMMMyyyy HHmm", "ddMMMyyyy HH:mm:ss", "ddMMMyyyy" (midnight)
	 * and the XML form "yyyy-MM-ddTHH:mm[:ss]". Hour 24 means midnight of the next day. Text that
	 * does not parse throws IOException and leaves the time unchanged.
	 */
	public void set(String dateTime) throws IOException {
		String s = dateTime == null ? "" : dateTime.trim();
		try {
			if (s.indexOf('T') > 0 && s.indexOf('-') > 0) {
				setXML(s);
				return;
			}
			Matcher m = DATE_TIME.matcher(s);
			if (!m.matches()) {
				throw new IOException("Cannot parse date/time: " + dateTime);
			}
			LocalDateTime t = LocalDate.of(Integer.parseInt(m.group(3)), monthIndex(m.group(2)), Integer.parseInt(m.group(1))).atStartOfDay();
			if (m.group(4) != null) {
				t = t.plusHours(Integer.parseInt(m.group(4))).plusMinutes(Integer.parseInt(m.group(5)));
				if (m.group(6) != null) {
					t = t.plusSeconds(Integer.parseInt(m.group(6)));
				}
			}
			_millis = t.toInstant(ZoneOffset.UTC).toEpochMilli();
		} catch (DateTimeException e) {
			throw new IOException("Cannot parse date/time: " + dateTime, e);
		}
	}

	/** 1 to 12; an unknown name gives 0, which LocalDate rejects. */
	private static int monthIndex(String name) {
		for (int i = 0; i < MONTHS.length; i++) {
			if (MONTHS[i].equalsIgnoreCase(name)) {
				return i + 1;
			}
		}
		return 0;
	}

	/** Minutes since 1899-12-31 00:00 (seconds are dropped). */
	public int value() {
		return (int) Math.floorDiv(_millis - ORIGIN, 60000L);
	}

	public int compareTo(HecTime other) {
		return Long.compare(_millis, other._millis);
	}

	/** Milliseconds since 1970-01-01 00:00 UTC. */
	public long getTimeInMillis() {
		return _millis;
	}

	public void setTimeInMillis(long millis) {
		_millis = millis;
	}

	private LocalDateTime fields() {
		return LocalDateTime.ofInstant(Instant.ofEpochMilli(_millis), ZoneOffset.UTC);
	}

	public int year() {
		return fields().getYear();
	}

	public int month() {
		return fields().getMonthValue();
	}

	public int day() {
		return fields().getDayOfMonth();
	}

	public int hour() {
		return fields().getHour();
	}

	public int minute() {
		return fields().getMinute();
	}

	public int second() {
		return fields().getSecond();
	}

	/**
	 * Sets the date and keeps the time of day. Out-of-range months and days roll over, so
	 * 2021, 2, 31 gives 3 March 2021.
	 */
	public void setYearMonthDay(int year, int month, int day) {
		LocalDateTime t = fields();
		LocalDate date = LocalDate.of(year, 1, 1).plusMonths(month - 1L).plusDays(day - 1L);
		_millis = date.atTime(t.toLocalTime()).toInstant(ZoneOffset.UTC).toEpochMilli();
	}

	public void addDays(int days) {
		_millis += days * 86400000L;
	}

	public void subtractDays(int days) {
		addDays(-days);
	}

	public void addHours(int hours) {
		_millis += hours * 3600000L;
	}

	public void subtractHours(int hours) {
		addHours(-hours);
	}

	public void addMinutes(int minutes) {
		_millis += minutes * 60000L;
	}

	public void subtractMinutes(int minutes) {
		addMinutes(-minutes);
	}

	public void addSeconds(int seconds) {
		_millis += seconds * 1000L;
	}

	public void subtractSeconds(int seconds) {
		addSeconds(-seconds);
	}

	/** "yyyy-MM-ddTHH:mm:ss" in UTC; the int (0 in the callers) does not change the text. */
	public String getXMLDateTime(int mode) {
		return fields().format(XML);
	}

	/** Reads "yyyy-MM-ddTHH:mm[:ss[.fff]]", with an optional trailing "Z". */
	public void setXML(String xml) {
		String s = xml.trim();
		if (s.endsWith("Z")) {
			s = s.substring(0, s.length() - 1);
		}
		_millis = LocalDateTime.parse(s).toInstant(ZoneOffset.UTC).toEpochMilli();
	}

	@Override
	public Object clone() {
		return new HecTime(this);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof HecTime && ((HecTime) o)._millis == _millis;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(_millis);
	}

	/** For example "01Jan2020, 06:00". */
	@Override
	public String toString() {
		LocalDateTime t = fields();
		return String.format("%02d%s%04d, %02d:%02d", t.getDayOfMonth(), MONTHS[t.getMonthValue() - 1], t.getYear(), t.getHour(), t.getMinute());
	}
}
