package hec2.plugin.java;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * The server side of an external model. It is started as "[-console] [-q] -c&lt;config&gt; &lt;port&gt;"
 * and binds itself under its server name in an RMI registry on that port, where its client
 * plugin looks it up.
 */
public abstract class AbstractSimpleJavaPluginServer extends UnicastRemoteObject implements JavaPluginServer
{
	private static final long serialVersionUID = 1L;

	private final String _serverName;

	protected AbstractSimpleJavaPluginServer(String serverName) throws RemoteException
	{
		super();
		_serverName = serverName;
	}

	/**
	 * Creates the registry on the port given as the last argument and binds this server in it.
	 */
	public void start(String[] args) throws RemoteException
	{
		// The port is the last argument whatever flags come before; none or a non-number throws an
		// unchecked exception.
		int port = Integer.parseInt(args[args.length - 1]);
		// createRegistry fails if this process already created a registry on the port.
		Registry registry = LocateRegistry.createRegistry(port);
		// rebind replaces any earlier binding of the same name.
		registry.rebind(_serverName, this);
		System.out.println("start:" + _serverName + " bound on port " + port);
	}

	/**
	 * The answer goes back to the client before the process ends, about a second later.
	 */
	@Override
	public boolean exit() throws RemoteException
	{
		new Thread(new ServerExitTask(this), _serverName + " exit").start();
		return true;
	}
}
