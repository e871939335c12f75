/*
 * Looks up display text for the plugin's actions and messages in a single resource bundle, which
 * loads when the class is first used. The string constants are the keys that callers pass to
 * getString. When a key has no entry, getString returns the key wrapped in exclamation marks, for
 * example "!Plugin.Action.Edit!", so the text still shows on screen.
 */
package hec2.plugin.selfcontained;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PluginMessages  {

	private static final String BUNDLE_NAME = "hec2.plugin.selfcontained.PluginMessages";

	private PluginMessages() {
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
	
	/**
	 * ResourceBundle.getBundle throws MissingResourceException if the bundle cannot be found, and
	 * that failure surfaces while the class is being initialized.
	 */
	private static final ResourceBundle bundle = ResourceBundle
	.getBundle(BUNDLE_NAME);

	// -------------- (begin) message keys --------------
	
	public static final String ACTION_DELETE_CONFIRM = "Plugin.Action.Delete.Confirm";
	public static final String ACTION_DELETE_TITLE = "Plugin.Action.Delete.Title";
	
	public static final String ACTION_EDIT = "Plugin.Action.Edit";
	public static final String ACTION_SAVE = "Plugin.Action.Save";
	
	public static final String ACTION_SAVEAS = "Plugin.Action.SaveAs";
	public static final String ACTION_RENAME = "Plugin.Action.Rename";
	public static final String ACTION_DELETE = "Plugin.Action.Delete";
	
	public static final String SAVE_ALT_FAILED = "Plugin.Msg.SaveAltFailed";
	public static final String SAVE_ALT_FAILED_TITLE = "Plugin.Msg.SaveAltFailed.Title";
	
	
	// -------------- ( end ) message keys --------------

}
