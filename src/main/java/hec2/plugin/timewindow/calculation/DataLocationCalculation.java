/*
 * Resolves a DataLocation to a DSS file and pathname, reads its whole stored time series, and
 * keeps that series cached on the instance. The static getDssIdFromLocation builds the identifier,
 * and the static getTimeSeriesContainer reads across the full stored range. The instance getter
 * calls the static reader once and keeps the result until setLocation clears it.
 * TimeWindowCalculation and its subclasses compute their window times from this cached series.
 */
package hec2.plugin.timewindow.calculation;

import com.rma.io.DssFileManager;
import com.rma.io.j;
import com.rma.model.Project;

import hec.heclib.dss.DSSPathname;
import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;
import hec.io.TimeSeriesContainer;

import hec2.model.DataLocation;
import hec2.model.DssDataLocation;
import hec2.plugin.model.ModelAlternative;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DataLocationCalculation implements Cloneable {
	protected DataLocation _location;
	
	/**
	 * Cached series. Null means it has not been read yet, the last read found nothing, or
	 * setLocation has cleared it.
	 */
	private TimeSeriesContainer container;
	
	public DataLocationCalculation(DataLocation location) {
		_location = location;
	}
	
	public DataLocationCalculation() {
	}
	
	public static TimeSeriesContainer getTimeSeriesContainer(DataLocation location) {
		DSSIdentifier id = getDssIdFromLocation(location);
		DssFileManager manager = j.getDssFileManager();
		System.out.println("DataLocationCalculation:getting TSTimeRange...");
		HecTime[] range = manager.getTSTimeRange(id,0);
		// When the identifier has no stored time range, null is returned without a read. The
		// instance getter then tries again on its next call.
		if(range == null){
			return null;
		}
		// The read window runs from the first to the last stored time, so the whole series is
		// loaded.
		id.setTimeWindow(range[0], range[1]);
		return manager.readTS(id, true);
	}

	protected static DSSIdentifier getDssIdFromLocation(DataLocation location) {
		DSSPathname pathname = new DSSPathname(location.getDssPath());
		ModelAlternative modelAlt = location.getModelAlternative();
    	Logger.getLogger(DataLocationCalculation.class.getName()).log(Level.FINE,"file:"+modelAlt.getDssFilename()+" path:"+pathname.getPathname());
    	String name = "DSS File";
    	String file=modelAlt.getDssFilename();
    	// For a location linked to a "DSS File" model whose linked location is a DssDataLocation,
    	// that location's file replaces the model alternative's file. The file is resolved against
    	// the current project's path.
    	if(name.equals(location.getModelToLinkTo())){
    		//data comes from modelToLinkTo
    		if(location.getLinkedToLocation()instanceof DssDataLocation){
    			String fn=((DssDataLocation)location.getLinkedToLocation()).get_dssFile();
    			file=Project.getCurrentProject().getAbsolutePath(fn);
    		}
    	}
		return new DSSIdentifier(file,pathname.getPathname());
	}

	/**
	 * Reads once and caches; a null read is not cached, so the next call reads again. Without a
	 * location there is nothing to read: null.
	 */
	public TimeSeriesContainer getTimeSeriesContainer() {
		if (container == null && _location != null) {
			container = getTimeSeriesContainer(_location);
		}
		return container;
	}

	/**
	 * Replaces the cache directly. getTimeSeriesContainer returns this value until setLocation
	 * resets it; a null here makes the next get read again.
	 */
	public void setTimeSeriesContainer(TimeSeriesContainer container) {
		this.container = container;
	}

	public DataLocation getLocation() {
		return _location;
	}

	public void setLocation(DataLocation location) {
		_location = location;
		// Drops the old series so the next getTimeSeriesContainer reads from the new location.
		this.container = null;
	}
	
	/**
	 * The location (if any) is cloned but the cached container reference is shared with the copy.
	 */
	public Object clone() {
		DataLocationCalculation newObject = null; 
		try {
			newObject = (DataLocationCalculation)super.clone();
			newObject._location = _location == null ? null : (DataLocation)_location.clone();
		} catch (CloneNotSupportedException ex) { 
			//should not really get this...
			Logger.getLogger(DataLocationCalculation.class.getName()).log(Level.WARNING,"Caught CloneNotSupportedException",ex);
		}
		return newObject;		
	}
}
