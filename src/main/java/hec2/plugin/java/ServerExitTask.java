/*
 * Waits about one second, then ends the JVM with status 0; an interrupted sleep still leads to the
 * exit.
 */
package hec2.plugin.java;

class ServerExitTask implements Runnable
{
	final AbstractSimpleJavaPluginServer server;

	ServerExitTask(AbstractSimpleJavaPluginServer server)
	{
		this.server = server;
	}

	public void run()
	{
		try
		{
			Thread.sleep(1000);
		}
		catch (Exception e) { }
		System.exit(0);
	}
}
