/*
 * Looks up time window text in the TimeWindow bundle. A key that has no entry comes back as the
 * key wrapped in exclamation marks, for example "!Relative.Filter.Spinner!".
 */
package hec2.plugin.timewindow;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class TimeWindowMessages {

	private static final String BUNDLE_NAME = "hec2.plugin.timewindow.TimeWindow";
	private static final ResourceBundle bundle =
		ResourceBundle.getBundle(BUNDLE_NAME);

	private TimeWindowMessages() {
		// Private constructor
	}

	public static String getString(String key) {
		try {
			return bundle.getString(key);
		}
		catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

	public static final String RELATIVE_FILTER_SPINNER = "Relative.Filter.Spinner";
	
}
