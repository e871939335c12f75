package hec2.plugin.java;

import com.rma.message.Message;

import hec2.plugin.AbstractComputablePlugin;
import hec2.plugin.ComputablePlugin;
import hec2.plugin.InstallablePlugin;
import hec2.util.FindHecApp;

import java.awt.Color;
import java.awt.EventQueue;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

/**
 * A plugin whose model runs in a server process of its own. The server is launched on a start
 * thread and found through the RMI registry on the server's port.
 */
public abstract class AbstractJavaClientPlugin extends AbstractComputablePlugin implements InstallablePlugin, ComputablePlugin
{
	private static final long serialVersionUID = 1L;

	boolean _serverStarted;
	int _requestedPort;
	Process _serverProcess;
	private String _serverName;
	private Thread _startThread;

	/**
	 * @return the server executable, or null if it cannot be found
	 */
	public abstract String getExeFile();

	/**
	 * @return the application version this plugin needs
	 */
	public abstract String getAppRegistryVersion();

	/**
	 * The port the server is started on; the requested one unless a subclass picks another.
	 * Under the DEBUG_SERVERS system property the requested port is always used.
	 */
	public int getRmiPort()
	{
		return _requestedPort;
	}

	/**
	 * Launches the server on a start thread, unless a start is already under way. If the
	 * application's version is not installed, the user is told and nothing is started.
	 * @param configName passed to the server as -c&lt;configName&gt;, or null
	 * @param serverName the name the server binds under
	 * @param requestedPort the port asked for; see getRmiPort()
	 * @return the start thread, which ends once the server answers or the launch failed; or null
	 */
	protected Thread startServer(String configName, String serverName, int requestedPort)
	{
		// A start still running is returned instead of launching a second server.
		if (_startThread != null && _startThread.isAlive())
			return _startThread;
		FindHecApp app = new FindHecApp(getAppRegistryName());
		app.findInfo();
		// Checked before any field changes, so a failed check keeps the last server name and port.
		if (app.getAppLocationFor(getAppRegistryVersion()) == null)
		{
			// The message is shown on the event thread, because this method may run on any thread.
			EventQueue.invokeLater(new MissingVersionMessage(this, getAppRegistryVersion(), false));
			return null;
		}
		_serverName = serverName;
		_requestedPort = requestedPort;
		Thread t = new ServerStartThread(this, serverName + " start thread", configName, serverName);
		_startThread = t;
		t.start();
		return t;
	}

	public boolean isServerStarted()
	{
		return _serverStarted;
	}

	/**
	 * Runs close(true) on a thread of its own.
	 * @return the started thread
	 */
	public Thread closeInBackground()
	{
		Thread t = new PluginCloseThread(this);
		t.start();
		return t;
	}

	/**
	 * Saves the project if asked and asks the server to exit.
	 * @return false if the save failed
	 */
	public boolean close(boolean save)
	{
		// The save runs first, and the server is told to exit even when the save failed.
		boolean ok = !save || saveProject();
		// Looked up only if started; a server that cannot be found is not told to exit.
		Remote server = _serverStarted ? lookupServer() : null;
		if (server instanceof JavaPluginServer)
		{
			try
			{
				((JavaPluginServer) server).exit();
			}
			catch (RemoteException e)
			{
				System.out.println("close:" + _serverName + " did not answer exit " + e);
			}
		}
		// Cleared even if exit got no answer, so a later close makes no look-up.
		_serverStarted = false;
		return ok;
	}

	void showStatus(String status)
	{
		addMessage(status);
	}

	void showMessage(Message msg)
	{
		addMessage(msg);
	}

	void showError(String msg, String title)
	{
		postError(title, msg);
	}

	void setStartThread(Thread t)
	{
		_startThread = t;
	}

	/**
	 * Looks the server up once a second.
	 * @param tries the number of look-ups
	 * @param report if true, a server that never answers is reported as a message
	 * @return true if the server is bound in its registry
	 */
	boolean waitForServer(int tries, boolean report)
	{
		// With tries 0 or less, no look-up is made and false is returned.
		for (int i = 0; i < tries; i++)
		{
			if (lookupServer() != null)
				return true;
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				// An interrupt ends the wait early and counts as no answer.
				break;
			}
		}
		if (report)
			addMessage(new Message(_serverName + " did not answer on port " + serverPort(), Color.RED));
		return false;
	}

	private int serverPort()
	{
		// Boolean.getBoolean is true only when the system property is "true", in any case.
		return Boolean.getBoolean("DEBUG_SERVERS") ? _requestedPort : getRmiPort();
	}

	private Remote lookupServer()
	{
		try
		{
			// Each look-up fetches a new registry stub; connection errors and an unbound name both
			// give null.
			return LocateRegistry.getRegistry("localhost", serverPort()).lookup(_serverName);
		}
		catch (RemoteException | NotBoundException e)
		{
			return null;
		}
	}
}
