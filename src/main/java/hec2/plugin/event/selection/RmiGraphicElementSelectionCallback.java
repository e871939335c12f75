/*
 * Remote selection listener: the UnicastRemoteObject superclass exports each instance on
 * construction, and every incoming call is forwarded to a local
 * GraphicElementSelectionEventListener together with a stored source object. RmiSelectionWrapper
 * is the sending-side adapter that delivers events into an RmiGraphicElementSelection such as this
 * one.
 */
package hec2.plugin.event.selection;

import hec.map.selection.GraphicElementSelectionEvent;
import hec.map.selection.GraphicElementSelectionEventListener;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RmiGraphicElementSelectionCallback extends UnicastRemoteObject implements RmiGraphicElementSelection
{
	private static final long serialVersionUID = -6591139558653721711L;
	/**
	 * Transient, so a serialized copy carries no listener; the no-argument constructor also leaves
	 * it null, so setDestination must run before any event is forwarded.
	 */
	private transient GraphicElementSelectionEventListener listener;
	private Object _sourceDelegate = null;

	public RmiGraphicElementSelectionCallback() throws RemoteException
	{
		
	}

	public RmiGraphicElementSelectionCallback(Object source, GraphicElementSelectionEventListener dest) throws RemoteException
	{
		_sourceDelegate = source;
		this.listener = dest;
	}


	public void selectionChange(GraphicElementSelectionEvent event) throws RemoteException
	{
		// Receivers see the stored delegate as the source, fixed at construction or by setSource,
		// never the caller's own source.
		listener.selectionChange(_sourceDelegate,event);
	}

	public void addToSelection(GraphicElementSelectionEvent event) throws RemoteException
	{
		listener.addToSelection(_sourceDelegate, event);
	}

	public void clearSelection(GraphicElementSelectionEvent event) throws RemoteException
	{
		listener.clearSelection(_sourceDelegate, event);
	}

	public void setSource(Object src)
	{
		_sourceDelegate = src;
	}

	public void setDestination(GraphicElementSelectionEventListener dest)
	{
		listener = dest;
	}

}
