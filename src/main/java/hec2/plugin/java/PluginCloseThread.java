/*
 * Thread that, once started, calls close(true) on the given plug-in away from the caller's thread.
 */
package hec2.plugin.java;

class PluginCloseThread extends Thread
{
	final AbstractJavaClientPlugin plugin;

	PluginCloseThread(final AbstractJavaClientPlugin plugin)
	{
		this.plugin = plugin;
	}

	public void run()
	{
		plugin.close(true);
	}
}
