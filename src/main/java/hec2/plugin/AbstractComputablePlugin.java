/*
 * Forwards compute feedback from a plugin to a shared list of ComputeProgressListener objects.
 * Each of the message, log, status, progress, error and warning methods walks the list in index
 * order and calls the matching listener method, and does nothing while no list is set. A list must
 * be supplied through addComputeListeners or setComputeListeners before a compute reports
 * anything. The class also holds the plugin's ProgramOrderItem and keeps the static
 * ProgramOrderItem registry calls in step with that field.
 */
package hec2.plugin;

import com.rma.model.ComputeProgressListener;

import hec2.model.ProgramOrderItem;

import java.util.List;

/**
 * A plugin that performs computations.
 * Computation is done in threads, so progress, status and messages
 * are forwarded to the registered compute listeners.
 */
public abstract class AbstractComputablePlugin extends AbstractPlugin
{

    private static final long serialVersionUID = 2271041697438729455L;
    /**
     * Holds the caller's list itself rather than a copy, so later changes to that list are seen
     * here; null means all feedback is dropped.
     */
    protected List<ComputeProgressListener> _computeListeners;
    protected ProgramOrderItem _programOrderItem;

    /**
     * sets the listeners that receive feedback while computing is in progress
     */
    public void addComputeListeners(List<ComputeProgressListener> compListeners)
    {
        // Replaces any earlier list reference exactly as setComputeListeners does, so listeners
        // from separate calls are not merged.
        _computeListeners = compListeners;
    }
    public void setComputeListeners(List<ComputeProgressListener> compListeners)
    {
        _computeListeners = compListeners;
    }

    public void addComputeMessage(String message)
    {
        if(_computeListeners == null)
        {
            return;
        }

        int numListeners = _computeListeners.size();
        for(int i=0; i<numListeners; i++)
        {
            ComputeProgressListener l = _computeListeners.get(i);
            l.addMessage(message);
        }
    }
    public void addComputeLogMessage(String message)
    {
        if(_computeListeners==null)
        {
            return;
        }

        int numListeners = _computeListeners.size();
        for(int i=0; i<numListeners; i++)
        {
            ComputeProgressListener l = _computeListeners.get(i);
            l.addLogMessage(message);
        }
    }
    public void setComputeProgress(float percComplete)
    {
        if(_computeListeners==null)
        {
            return;
        }

        int numListeners = _computeListeners.size();
        for(int i=0; i<numListeners; i++)
        {
            ComputeProgressListener listener = _computeListeners.get(i);
            // The percentage is truncated toward zero by the cast, so 42.9 reaches listeners as
            // 42.
            listener.setModelPosition((int)percComplete);
        }
    }
    public void setComputeStatus(String status)
    {
        if(_computeListeners==null)
        {
            return;
        }

        int numListeners = _computeListeners.size();
        for(int i=0; i<numListeners; i++)
        {
            ComputeProgressListener listener = _computeListeners.get(i);
            listener.setStatusMessage(status);
        }
    }
    public void addComputeErrorMessage(String message)
    {
        if(_computeListeners==null)
        {
            return;
        }

        int numListeners = _computeListeners.size();
        for(int i=0; i<numListeners; i++)
        {
            ComputeProgressListener l = _computeListeners.get(i);
            l.addErrorMessage(message);
        }
    }
    protected void addComputeWarningMessage(String message)
    {
        if(_computeListeners==null)
        {
            return;
        }

        int numListeners = _computeListeners.size();
        for(int i=0; i<numListeners; i++)
        {
            ComputeProgressListener l = _computeListeners.get(i);
            l.addWarningMessage(message);
        }
    }

    public ProgramOrderItem getProgramOrderItem()
    {
        return _programOrderItem;
    }
    protected void setProgramOrderItem(ProgramOrderItem poi)
    {
        // The old item goes to removeProgramOrderItem before the field changes, and a null
        // argument only clears the field without an add call, so the registry calls stay paired
        // with the stored item.
        if (_programOrderItem != null)
        {
            ProgramOrderItem.removeProgramOrderItem(_programOrderItem);
        }
        _programOrderItem = poi;
        if( _programOrderItem != null)
        {
            ProgramOrderItem.addProgramOrderItem(_programOrderItem);
        }
    }

}
