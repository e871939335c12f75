/*
 * Factory for I18n helpers tied to the TimeWindow bundle. Each getI18n call builds a new instance.
 */
package hec2.plugin.timewindow;

import com.rma.util.I18n;

import java.util.ResourceBundle;

public class TimeWindowI18n extends I18n{

	public static final String TW_BUNDLE_NAME = "hec2.plugin.timewindow.TimeWindow";
	private static ResourceBundle defaultBundle = null;
	private ResourceBundle bundle = null;
	
	static{
		// Any failure to load the bundle is caught, so the class still initializes and
		// defaultBundle stays null.
		try{
			defaultBundle = ResourceBundle.getBundle(TW_BUNDLE_NAME);
		}
		catch(Throwable t){
			System.out.println();
		}
	}
	protected TimeWindowI18n(String objectClass, String bundleName) {
		super(objectClass, bundleName);
	}

	public static I18n getI18n(String objectClass){
		return new TimeWindowI18n(objectClass, TW_BUNDLE_NAME);
	}

}
