/*
 * Local listener that forwards selection events to a remote RmiGraphicElementSelection, so code
 * expecting a plain GraphicElementSelectionEventListener can drive a remote one. The source
 * argument is dropped because the remote interface takes only the event; the receiving callback
 * supplies its own source. A RemoteException is logged at WARNING and swallowed, so a failed
 * remote call never reaches the caller and that event is lost.
 */
package hec2.plugin.event.selection;

import hec.map.selection.GraphicElementSelectionEvent;
import hec.map.selection.GraphicElementSelectionEventListener;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RmiSelectionWrapper implements GraphicElementSelectionEventListener, Serializable
{
	private static final long serialVersionUID = -7561354185378688822L;
	private RmiGraphicElementSelection _rmiSelection;
	
	public RmiSelectionWrapper(RmiGraphicElementSelection sel)
	{
		_rmiSelection = sel;
	}
	
	
	public void selectionChange(Object source, GraphicElementSelectionEvent event)
	{
		try
		{
			_rmiSelection.selectionChange(event);
		}
		catch (RemoteException e)
		{
			Logger.getLogger(RmiSelectionWrapper.class.getName()).log(Level.WARNING, "Caught RemoteException", e);
		}
	}

	public void addToSelection(Object source, GraphicElementSelectionEvent event)
	{
		try
		{
			_rmiSelection.addToSelection(event);
		}
		catch (RemoteException e)
		{
			Logger.getLogger(RmiSelectionWrapper.class.getName()).log(Level.WARNING, "Caught RemoteException", e);
		}
	}

	public void clearSelection(Object source, GraphicElementSelectionEvent event)
	{
		try
		{
			_rmiSelection.clearSelection(event);
		}
		catch (RemoteException e)
		{
			Logger.getLogger(RmiSelectionWrapper.class.getName()).log(Level.WARNING, "Caught RemoteException", e);
		}
	}

}
