/*
 * Finds the time inside a run time window at which the location's series crosses a threshold.
 * calculate trims the series to the window, converts the threshold into the series' unit system,
 * and screens the values. It then picks one of four index searches by direction (forward or
 * backward) and side (from below or above), and the time at the matched index becomes the result.
 * Math or data-set failures, and no match, give null. A threshold for a different parameter than
 * the series throws IllegalArgumentException out of calculate.
 */
package hec2.plugin.timewindow.calculation;

import hec.data.DataSetIllegalArgumentException;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.data.Units;
import hec.heclib.util.HecTime;
import hec.hecmath.HecMathException;
import hec.hecmath.TimeSeriesMath;
import hec.io.TimeSeriesContainer;
import hec.model.RunTimeWindow;

import hec2.model.DataLocation;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ThresholdCrossingCalculation extends TimeWindowCalculation implements Cloneable {
	/**
	 * True searches from the window start toward its end; false searches from the end back.
	 */
	protected boolean _isForward = true;
	private ParamDouble threshold = new ParamDouble();
	/**
	 * True looks for values strictly above the threshold. False looks for the run of values at or
	 * above it that touches the search's starting end.
	 */
	protected boolean _fromBelow = true;
	
	public ThresholdCrossingCalculation(DataLocation location, ParamDouble threshold, boolean isForward, boolean fromBelow) {
		super(location);
		_isForward = isForward;
		this.threshold = threshold;
		_fromBelow = fromBelow;
	}
	
	public HecTime calculate(RunTimeWindow position) {
		HecTime thresholdCrossingTime = null;
		TimeSeriesContainer tsc = this.getTimeSeriesContainer();
		try {
			TimeSeriesMath tsm = new TimeSeriesMath(tsc);
			tsm = TimeWindowCalculation.trimTimeSeries(tsm, position);
			double thresholdValue = convertThreshold(this.threshold, tsc);
			// Both screening bounds are the threshold value. The searches then skip every index
			// that isValid rejects.
			tsm = (TimeSeriesMath) tsm.screenWithMaxMin(thresholdValue, thresholdValue, Double.MAX_VALUE, Double.MAX_VALUE);
			tsc = tsm.getContainer();
			// The index refers to the trimmed, screened container, so times are read from tsc as
			// reassigned on the line above.
			int goodIndex = findLastGoodIndex(tsm);
			
			// -777777 marks "no match" and stays unless a search returned a non-negative index.
			int hecTimeValue=-777777;
			if(goodIndex>=0){
				hecTimeValue=tsc.times[goodIndex];
			}
			
			if (-777777 != hecTimeValue) {
				thresholdCrossingTime = new HecTime();
				thresholdCrossingTime.set(hecTimeValue);
			}
		} catch (HecMathException ex) {
			Logger.getLogger(ThresholdCrossingCalculation.class.getName()).log(Level.WARNING,"Caught HecMathException",ex);
		} catch (DataSetIllegalArgumentException ex) {
			Logger.getLogger(ThresholdCrossingCalculation.class.getName()).log(Level.WARNING,"Caught DataSetIllegalArgumentException",ex);
		}
		return thresholdCrossingTime;
	}

	private double convertThreshold(ParamDouble threshold, TimeSeriesContainer tsc) throws DataSetIllegalArgumentException {
		int tsParameterId = new Parameter(tsc.parameter).getParameterId();
		// This exception is unchecked, and calculate catches neither it nor anything else of its
		// kind.
		if (tsParameterId != threshold.getParameterId()) {
			//throw error because threshold is the wrong parameter type.
			throw new IllegalArgumentException();
		}
		
		// The threshold is converted into the unit system of the series' units, so the comparisons
		// use the same numbers as the stored values.
		return threshold.convertToUnitSystem(Units.getUnitSystemForUnits(tsc.units));
	}
	
	protected int findLastGoodIndex(TimeSeriesMath tsMath)
			throws DataSetIllegalArgumentException {
		if (this._isForward) {
			if (this._fromBelow) {
				return findForwardCrossingFromBelow(tsMath);
			} else {
				return findForwardCrossingFromAbove(tsMath);
			}
		} else {
			if(this._fromBelow){
				return findBackwardCrossingFromBelow(tsMath);
			}else{
				return findBackwardCrossingFromAbove(tsMath);
			}
		}
	}
	
	/**
	 * Returns the latest valid index whose value is strictly above the threshold, or -1 if there
	 * is none.
	 */
	protected int findBackwardCrossingFromBelow(TimeSeriesMath tsMath) throws DataSetIllegalArgumentException {
		int goodIndex = -1;
		TimeSeriesContainer tsc = tsMath.getContainer();
		double thresholdValue = convertThreshold(this.threshold, tsc);
		for (int i = tsc.numberValues - 1; i >= 0; --i) {
			try {
				if (tsMath.isValid(i)) {
					if (tsc.values[i] > thresholdValue) {
						goodIndex = i;
						break;
					}
				}
			} catch (DataSetIllegalArgumentException e) {
				throw e;
			}
		}
		return goodIndex;
	}
	
	/**
	 * Returns the first index of the trailing run of values at or above the threshold. Invalid
	 * values inside the run are skipped and do not end it. Example: values 1,3,4,5 with threshold
	 * 3 give 1. A last value below the threshold gives -1 at once.
	 */
	protected int findBackwardCrossingFromAbove(TimeSeriesMath tsMath) throws DataSetIllegalArgumentException {
		TimeSeriesContainer tsc = tsMath.getContainer();
		int goodIndex = -1;
		double thresholdValue = convertThreshold(this.threshold, tsc);
		if (tsc.values[tsc.numberValues - 1] < thresholdValue) {
			return goodIndex;
		}
		for (int i = tsc.numberValues - 1; i >= 0; --i) {
			try {
				if (tsMath.isValid(i)) {
					if (tsc.values[i] >= thresholdValue) {
						goodIndex = i;
					} else {
						break;
					}
				}
			} catch (DataSetIllegalArgumentException e) {
				throw e;
			}
		}
		return goodIndex;
	}
	
	/**
	 * Returns the earliest valid index whose value is strictly above the threshold, or -1 if there
	 * is none.
	 */
	protected int findForwardCrossingFromBelow(TimeSeriesMath tsMath) throws DataSetIllegalArgumentException {
		TimeSeriesContainer tsc = tsMath.getContainer();
		int goodIndex = -1;
		double thresholdValue = convertThreshold(this.threshold, tsc);
		for (int i = 0; i < tsc.numberValues; ++i) {
			try {
				if (tsMath.isValid(i)) {
					if (tsc.values[i] > thresholdValue) {
						goodIndex = i;
						break;
					}
				}
			} catch (DataSetIllegalArgumentException e) {
				throw e;
			}
		}
		return goodIndex;
	}

	/**
	 * Returns the last index of the leading run at or above the threshold, which is the step
	 * before the series first drops below it. Example: values 5,4,3,1 with threshold 3 give 2. A
	 * first value below 3 gives -1 at once.
	 */
	protected int findForwardCrossingFromAbove(TimeSeriesMath tsMath) throws DataSetIllegalArgumentException {		
		TimeSeriesContainer tsc = tsMath.getContainer();
		int goodIndex = -1;
		double thresholdValue = convertThreshold(this.threshold, tsc);
		if (tsc.values[0] < thresholdValue) {
			return goodIndex;
		}
		for (int i = 0; i < tsc.numberValues; ++i) {
			try {
				if (tsMath.isValid(i)) {
					if (tsc.values[i] >= thresholdValue) {
						goodIndex = i;
					} else {
						break;
					}
				}
			} catch (DataSetIllegalArgumentException e) {
				throw e;
			}
		}
		return goodIndex;
	}
	
	public Object clone() {
		ThresholdCrossingCalculation newObject = null;
		newObject = (ThresholdCrossingCalculation)super.clone();
		newObject._isForward = this._isForward;
		// The threshold reference is shared between the original and the copy, so changes to that
		// object affect both.
		newObject.threshold = this.threshold;
		newObject._fromBelow = this._fromBelow;
		return newObject;
	}

	public ParamDouble getThreshold() {
		return threshold;
	}

	/**
	 * calculate keeps no cache, so a new threshold takes effect on the next call.
	 */
	public void setThreshold(ParamDouble threshold) {
		this.threshold = threshold;
	}
	

}
