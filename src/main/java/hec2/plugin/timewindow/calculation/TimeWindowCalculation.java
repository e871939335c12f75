package hec2.plugin.timewindow.calculation;

import hec.heclib.util.HecTime;
import hec.hecmath.HecMathException;
import hec.hecmath.TimeSeriesMath;
import hec.io.TimeSeriesContainer;
import hec.model.RunTimeWindow;

import hec2.model.DataLocation;

/**
 * Base for calculations that turn a run time window into a single time, with shared index search
 * and trimming helpers.
 */
public abstract class TimeWindowCalculation extends DataLocationCalculation implements TimeSeriesCalculation<HecTime, RunTimeWindow> {

	public TimeWindowCalculation() {
		super();
	}
	
	public TimeWindowCalculation(DataLocation location) {
		super(location);
	}
	
	public abstract HecTime calculate(RunTimeWindow position);
	
	/**
	 * Scans from the end for the last valid value whose time is after the window start and at or
	 * before its end; returns -1 when none qualifies.
	 */
	public static int findLastValidIndex(TimeSeriesContainer tsc, RunTimeWindow window) throws HecMathException {
		int goodIndex = -1;
        TimeSeriesMath tsMath = new TimeSeriesMath(tsc);

		HecTime timeWrapper= new HecTime();
		for (int i = tsc.numberValues - 1; i >= 0; --i) {
			try {
				if (tsMath.isValid(i)) {//only need to check max. properly screened.
					timeWrapper.set(tsc.times[i]);
//					Important, check to make sure in the valid time window!
					if (timeWrapper.compareTo(window.getStartTime()) >0 && timeWrapper.compareTo(window.getEndTime())<=0){
						goodIndex = i;
						break;
					}		
				}
			} catch (HecMathException e) {
				throw e;
			}
		}

		return goodIndex;
	}


	
	/**
	 * Scans from the start for the first valid value whose time is at or after the window start
	 * and before its end; returns -1 when none qualifies.
	 */
	public static int findFirstValidIndex(TimeSeriesContainer tsc, RunTimeWindow window) throws HecMathException {
		int goodIndex = -1;
        TimeSeriesMath tsMath = new TimeSeriesMath(tsc);

		HecTime timeWrapper= new HecTime();
		for (int i = 0; i < tsc.numberValues; ++i) {
			try {
				if (tsMath.isValid(i)) {//only need to check max. properly screened.
					timeWrapper.set(tsc.times[i]);
//					Important, check to make sure in the valid time window!
					if (timeWrapper.compareTo(window.getStartTime()) >= 0 && timeWrapper.compareTo(window.getEndTime())<0){
						goodIndex = i;
						break;
					}		
				}
			} catch (HecMathException e) {
				throw e;
			}
		}

		return goodIndex;
	}
	
	public static TimeSeriesMath trimTimeSeries(TimeSeriesMath simTs, RunTimeWindow trimToThis) throws HecMathException {
        return trimTimeSeries(simTs, trimToThis.getStartTime(), trimToThis.getEndTime());
    }

	public static TimeSeriesMath trimTimeSeries(TimeSeriesMath tsm, String beginTime, String endTime) throws HecMathException {
    	// The second argument to HecTime is passed as 1 for both ends.
    	HecTime bt = new HecTime(beginTime, 1);
    	HecTime et = new HecTime(endTime, 1);
    	return trimTimeSeries(tsm, bt, et);
	}
	
	/**
	 * Returns a copy holding only the values with begin <= time <= end; the original series is not
	 * changed.
	 */
	protected static TimeSeriesMath trimTimeSeries(TimeSeriesMath tsm, HecTime beginTime, HecTime endTime) throws HecMathException {
		// Verify the time series
		TimeSeriesContainer origTsc = tsm.getContainer();
		TimeSeriesMath.checkTimeSeries(origTsc);//throws a HecMathException

		////////
		// Make sure the beginTime and endTime fall within the range of
		// the timeseries.
		if (beginTime.value() > origTsc.times[origTsc.numberValues - 1]) {
			// Rejects a window that starts after the last stored time.
			HecTime lastTime = new HecTime();
			lastTime.set(origTsc.times[origTsc.numberValues - 1]);
			String s = "Beginning of timewindow " + beginTime
					+ " exceeds the end time " + lastTime + " of the time series";
			throw new HecMathException("TsAnalysisUtilities.trimTimeSeries: "
					+ s);
		}

		// Rejects a window that ends before the first stored time.
		if (endTime.value() < origTsc.times[0]) {
			HecTime firstTime = new HecTime();
			firstTime.set(origTsc.times[0]);

			String s = "End of timewindow " + endTime
					+ " before the beginning time " + firstTime + " of the time series";
			throw new HecMathException("TsAnalysisUtilities.trimTimeSeries: "
					+ s);
		}

		// OK if here, then the window is within the data and we can begin
		// trimming the data.
		TimeSeriesMath newTSM = (TimeSeriesMath) tsm.copy();

		int valuesCopied = 0;
		int firstValid = -1;
		int lastValid = -1;

		int start = beginTime.value();
		int end = endTime.value();

		// Count the values whose times fall within the window; stop at the
		// first time past its end.
		for (int i = 0; i < origTsc.times.length; ++i) {
			// Both bounds are inclusive: with times 10,20,30,40 and window 15..30 the copy keeps
			// 20 and 30.
			if (start <= origTsc.times[i]) {
				if (end >= origTsc.times[i]) {
					valuesCopied++;
					lastValid = i;
					if (firstValid < 0) {
						firstValid = i;
					}
				} else {
					// The times are assumed ascending, so the first time past the end stops the
					// scan.
					break;
				}
			}
		}

		if (valuesCopied == 0) {
			throw new HecMathException("TsAnalysisUtilities.trimTimeSeries: no values between "
					+ beginTime + " and " + endTime);
		}

		int[] newTimes = new int[valuesCopied];
		double[] newValues = new double[valuesCopied];

		// System.arraycopy(src, srcPos, dest, destPos, length)
		System.arraycopy(origTsc.times, firstValid, newTimes, 0,
				valuesCopied);
		System.arraycopy(origTsc.values, firstValid, newValues, 0,
				valuesCopied);

		TimeSeriesContainer newTsc = (TimeSeriesContainer) newTSM
				.getData();
		newTsc.times = newTimes;
		newTsc.values = newValues;
		newTsc.numberValues = valuesCopied;
		// The new start and end times come from the kept values, so the window must contain at
		// least one stored time.
		newTsc.startTime = newTimes[0];
		newTsc.endTime = newTimes[valuesCopied - 1];
		newTSM.setData( newTsc);

		return newTSM;
	}

}
