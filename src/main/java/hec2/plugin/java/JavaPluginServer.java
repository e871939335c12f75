package hec2.plugin.java;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * What a plugin's client can ask of its server over RMI.
 */
public interface JavaPluginServer extends Remote
{
	/**
	 * Answers, then ends the server's process shortly after.
	 * @return true
	 */
	public boolean exit() throws RemoteException;
}
