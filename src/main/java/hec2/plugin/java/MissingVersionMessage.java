/*
 * Runnable that shows a modal error dialog over the browser frame naming the plug-in and the
 * missing version. Example: version "3.1" with orHigher true ends "version 3.1. Please install
 * this version or higher."
 */
package hec2.plugin.java;

import com.rma.client.Browser;

import javax.swing.JOptionPane;

class MissingVersionMessage implements Runnable
{
	final AbstractJavaClientPlugin plugin;
	final String version;
	final boolean orHigher;

	MissingVersionMessage(final AbstractJavaClientPlugin plugin, String version, boolean orHigher)
	{
		this.plugin = plugin;
		this.version = version;
		this.orHigher = orHigher;
	}

	public void run()
	{
		JOptionPane.showMessageDialog(
			Browser.getBrowserFrame(),
			"Failed to find " + plugin.getName() + " version " + version + ". Please install this version"
			+ (orHigher ? " or higher." : "."),
			"Missing Version",
			JOptionPane.ERROR_MESSAGE
		);
	}
}
