// Stand-in for the host application's TimeSeriesMath: statistics and screening on one time series.
package hec.hecmath;

import hec.io.TimeSeriesContainer;

/**
 * Works on the container it is given. A value is missing when it is NaN or the marker
 * -3.4028234663852886E38 (minus the largest float); every other value is valid.
 */
public class TimeSeriesMath {
	private static final double MISSING = -3.4028234663852886E38;

	private TimeSeriesContainer _tsc;

	public TimeSeriesMath(TimeSeriesContainer tsc) {
		_tsc = tsc;
	}

	/** Throws HecMathException for a null or empty series or one whose arrays are shorter than numberValues. */
	public static void checkTimeSeries(TimeSeriesContainer tsc) {
		if (tsc == null || tsc.numberValues <= 0 || tsc.times == null || tsc.values == null) {
			throw new HecMathException("No time series data");
		}
		if (tsc.times.length < tsc.numberValues || tsc.values.length < tsc.numberValues) {
			throw new HecMathException("Times and values do not match numberValues " + tsc.numberValues);
		}
	}

	public TimeSeriesContainer getContainer() {
		return _tsc;
	}

	public TimeSeriesContainer getData() {
		return _tsc;
	}

	public void setData(TimeSeriesContainer tsc) {
		_tsc = tsc;
	}

	/** A new TimeSeriesMath owning a new container with copied arrays. */
	public TimeSeriesMath copy() {
		TimeSeriesContainer c = new TimeSeriesContainer();
		c.times = _tsc.times == null ? null : _tsc.times.clone();
		c.values = _tsc.values == null ? null : _tsc.values.clone();
		c.numberValues = _tsc.numberValues;
		c.startTime = _tsc.startTime;
		c.endTime = _tsc.endTime;
		c.parameter = _tsc.parameter;
		c.units = _tsc.units;
		return new TimeSeriesMath(c);
	}

	public boolean isValid(int index) {
		double v = _tsc.values[index];
		return !Double.isNaN(v) && v != MISSING;
	}

	/** The largest valid value; HecMathException when there is none. */
	public double max() {
		return _tsc.values[maxIndex()];
	}

	/** The time (minutes, as in times[]) of the first largest valid value; HecMathException when there is none. */
	public int maxDate() {
		return _tsc.times[maxIndex()];
	}

	private int maxIndex() {
		checkTimeSeries(_tsc);
		int best = -1;
		for (int i = 0; i < _tsc.numberValues; i++) {
			if (isValid(i) && (best < 0 || _tsc.values[i] > _tsc.values[best])) {
				best = i;
			}
		}
		if (best < 0) {
			throw new HecMathException("No valid values in the time series");
		}
		return best;
	}

	/**
	 * Returns a copy in which each value below minReject or above maxReject is set missing. A reject
	 * limit of plus or minus Double.MAX_VALUE means no limit on that side. The questionable limits
	 * would only flag quality, which this container does not keep, so they change nothing.
	 */
	public TimeSeriesMath screenWithMaxMin(double minQuestion, double maxQuestion, double minReject, double maxReject) {
		TimeSeriesMath copy = copy();
		TimeSeriesContainer c = copy._tsc;
		boolean lower = Math.abs(minReject) != Double.MAX_VALUE;
		boolean upper = Math.abs(maxReject) != Double.MAX_VALUE;
		for (int i = 0; i < c.numberValues; i++) {
			if (copy.isValid(i) && ((lower && c.values[i] < minReject) || (upper && c.values[i] > maxReject))) {
				c.values[i] = MISSING;
			}
		}
		return copy;
	}
}
