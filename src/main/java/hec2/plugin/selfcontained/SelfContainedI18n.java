/*
 * Factory for I18n helpers tied to the PluginMessages bundle, which is also the bundle
 * PluginMessages reads from. Each getI18n call builds a new instance.
 */
package hec2.plugin.selfcontained;

import com.rma.util.I18n;

import java.util.ResourceBundle;

public class SelfContainedI18n extends I18n{
	
	public final static String BUNDLE_NAME = "hec2.plugin.selfcontained.PluginMessages";
	
	protected SelfContainedI18n(String objectClass, String bundleName) {
		super(objectClass, bundleName);
	}

	public static I18n getI18n(String objectClass){
		return new SelfContainedI18n(objectClass, BUNDLE_NAME);
	}

	/**
	 * Loads during class initialization, so a missing bundle fails as soon as the class is first
	 * used.
	 */
	private static final ResourceBundle DEFAULT_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private ResourceBundle bundle;
	
}
