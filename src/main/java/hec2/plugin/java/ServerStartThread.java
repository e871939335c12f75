/*
 * Background thread that launches a plug-in's server through the Windows shell and records in the
 * plug-in whether it came up. It builds a cmd /c start command from the plug-in's executable, an
 * optional config name and a port, runs it, then waits for the server and clears the plug-in's
 * start-thread reference. A null executable or a launch failure sets _serverStarted to false and
 * returns early without clearing that reference.
 */
package hec2.plugin.java;

import com.rma.message.Message;

import hec2.util.FindHecApp;
import hec2.util.Hec2I18n;

import java.awt.Color;
import java.io.IOException;

class ServerStartThread extends Thread
{
	final String configName;
	final String serverName;
	final AbstractJavaClientPlugin plugin;

	ServerStartThread(AbstractJavaClientPlugin plugin, String threadName, String configName, String serverName)
	{
		super(threadName);
		this.plugin = plugin;
		this.configName = configName;
		this.serverName = serverName;
	}

	public void run()
	{
		String exe = plugin.getExeFile();
		String[] cmd;
		if (exe == null)
		{
			plugin._serverStarted = false;
			return;
		}

		int port;
		// With system property DEBUG_SERVERS set to true, the requested port is used instead of
		// the one getRmiPort returns.
		if (Boolean.getBoolean("DEBUG_SERVERS"))
		{
			port = plugin._requestedPort;
		}
		else
		{
			port = plugin.getRmiPort();
		}

		if (configName == null)
		{
			// Without a config the command is just: cmd /c start <exe> <port>.
			cmd = new String[]{
					"cmd", "/c", "start", exe, Integer.toString(port)};
		}
		else
		{
			// Six fixed slots: cmd, /c, start, exe, -c<config>, port. Each optional flag adds one
			// and is tested again while filling, so counting and filling must stay in step;
			// showconsole on with quiet off gives 7 entries: cmd /c start exe -console -c<config>
			// port.
			int argCount = 6;
			if (Boolean.getBoolean(serverName + ".showconsole"))
			{
				argCount++;
			}
			if (Boolean.getBoolean("Launcher.quietMode"))
			{
				argCount++;
			}
			cmd = new String[argCount];
			int i = 0;
			cmd[i++] = "cmd";
			cmd[i++] = "/c";
			cmd[i++] = "start";
			cmd[i++] = exe;
			if (Boolean.getBoolean(serverName + ".showconsole"))
			{
				cmd[i++] = "-console";
			}
			if (Boolean.getBoolean("Launcher.quietMode"))
			{
				cmd[i++] = "-q";
			}
			cmd[i++] = "-c" + configName;
			cmd[i++] = Integer.toString(port);

			System.out.println("startServer:" + serverName + " command array is:");
			for (int j = 0; j < cmd.length; j++)
			{
				System.out.println("\t(" + j + ")" + cmd[j]);
			}
		}

		System.out.println("startServer(" + serverName + "):starting JavaServer on port ..." + plugin._requestedPort);
		plugin.showStatus(Hec2I18n.getI18n("Plugin.Server.Starting").format(serverName));

		try
		{
			FindHecApp appInfo = new FindHecApp(plugin.getAppRegistryName());
			appInfo.findInfo();
			appInfo.getAppLocationFor(plugin.getAppRegistryVersion());
			plugin._serverProcess = Runtime.getRuntime().exec(cmd);
		}
		catch (IOException e)
		{
			System.out.println("startServer(" + serverName + "):Failed to start Server. IOException " + e);

			// getName is this thread's name, as passed to the constructor.
			String msgStr = Hec2I18n.getI18n("Plugin.Server.StartFailed").format(getName());
			plugin.showMessage(new Message(msgStr, Color.RED));
			plugin.showError(msgStr, "Server Launch Failed");
			plugin._serverStarted = false;
			return;
		}
		plugin._serverStarted = plugin.waitForServer(5, true);
		plugin.setStartThread(null);
	}
}
