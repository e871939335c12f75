package hec2.plugin.event.selection;

import hec.map.selection.GraphicElementSelectionEvent;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of a graphic element selection listener; the receiving side supplies the
 * event's source.
 */
public interface RmiGraphicElementSelection extends Remote
{
	/**
	 * Each call crosses processes, so the event must be serializable and any call may throw
	 * RemoteException.
	 */
	public void selectionChange(GraphicElementSelectionEvent event) throws RemoteException;

	public void addToSelection(GraphicElementSelectionEvent event) throws RemoteException;

	public void clearSelection(GraphicElementSelectionEvent event) throws RemoteException;
}
