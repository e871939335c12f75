/*
 * Finds the time of the largest value in the location's series within a run time window and caches
 * that time. The setters for the series and the location clear the cache, so calculate recomputes
 * only after one of those calls.
 */
package hec2.plugin.timewindow.calculation;

import hec.heclib.util.HecTime;
import hec.hecmath.HecMathException;
import hec.hecmath.TimeSeriesMath;
import hec.io.TimeSeriesContainer;
import hec.model.RunTimeWindow;

import hec2.model.DataLocation;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PeakTimeCalculation extends TimeWindowCalculation {
	private HecTime peakTime;

	public PeakTimeCalculation() {
		super();
	}
	
	public PeakTimeCalculation(DataLocation location) {
		super(location);
	}
	
	public HecTime calculate(RunTimeWindow position) {
		// The cached peak is returned whatever window is passed, so a different window still gives
		// the old peak until a setter clears it.
		if (peakTime == null) {
			TimeSeriesContainer tsc = this.getTimeSeriesContainer();
			try {
				TimeSeriesMath tsm = new TimeSeriesMath(tsc);
				tsm = TimeWindowCalculation.trimTimeSeries(tsm, position);
				int date = tsm.maxDate();
				double peakVal = tsm.max();
				peakTime = new HecTime();
				peakTime.set(date);
				Logger.getLogger(PeakTimeCalculation.class.getName()).log(Level.FINE,"Peak val: "+peakVal+" for "+this._location+" at "+peakTime);
			} catch (HecMathException ex) {
				Logger.getLogger(PeakTimeCalculation.class.getName()).log(Level.WARNING,"Caught HecMathException",ex);
			}
		}
		return peakTime;
	}

	public HecTime getPeakTime() {
		return peakTime;
	}
	
	public void setTimeSeriesContainer(TimeSeriesContainer container) {
		super.setTimeSeriesContainer(container);
		this.peakTime = null;
	}

	public void setLocation(DataLocation location) {
		super.setLocation(location);
		this.peakTime = null;
	}
}
