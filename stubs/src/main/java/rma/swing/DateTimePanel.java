// Stand-in for the host application's DateTimePanel: a date field and a time field for one date-time.
package rma.swing;

import hec.heclib.util.HecTime;

import java.awt.GridLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DateTimePanel extends JPanel {
	/** Times show with seconds; typed times may leave them out. */
	private static final String[] TIME_PATTERNS = {"HH:mm:ss", "HH:mm"};
	private final RmaJTextField _dateFld = new RmaJTextField();
	private final RmaJTextField _timeFld = new RmaJTextField();
	private final String _datePattern;
	/** The time last set; returned when the fields cannot be read. */
	private HecTime _time = new HecTime();

	/**
	 * @param style unused here
	 * @param dateFormat the date pattern, e.g. "DDMMMYYYY" (DD day, MMM month name, YYYY year)
	 */
	public DateTimePanel(int style, String dateLabel, String timeLabel, String dateFormat) {
		super(new GridLayout(0, 2, 5, 5));
		_datePattern = dateFormat.replace("DD", "dd").replace("YY", "yy");
		JLabel dl = new JLabel(dateLabel);
		dl.setLabelFor(_dateFld);
		add(dl);
		add(_dateFld);
		JLabel tl = new JLabel(timeLabel);
		tl.setLabelFor(_timeFld);
		add(tl);
		add(_timeFld);
	}

	/**
	 * Shows the time's own date and time of day, which the HecTime stand-in keeps in UTC, and
	 * getDateTime reads them back the same way; so the zone changes nothing here.
	 */
	public void setDateTime(HecTime time, TimeZone zone) {
		_time = new HecTime(time);
		Date d = new Date(time.getTimeInMillis());
		_dateFld.setText(format(_datePattern).format(d));
		_timeFld.setText(format(TIME_PATTERNS[0]).format(d));
	}

	/**
	 * @return the date-time in the fields as element(0); the time last set if the text cannot be read
	 */
	public DateTimes getDateTime() {
		HecTime t = new HecTime(_time);
		String text = _dateFld.getText().trim() + " " + _timeFld.getText().trim();
		for (String timePattern : TIME_PATTERNS) {
			try {
				t.setTimeInMillis(format(_datePattern + " " + timePattern).parse(text).getTime());
				break;
			} catch (ParseException e) {
				// try the next pattern; if none reads, the time last set stands
			}
		}
		return new DateTimes(t);
	}

	private SimpleDateFormat format(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f;
	}

	/** The date-times a DateTimePanel holds; this panel holds one. */
	public static class DateTimes {
		private final HecTime[] _times;

		DateTimes(HecTime... times) {
			_times = times;
		}

		public HecTime element(int index) {
			return _times[index];
		}
	}
}
