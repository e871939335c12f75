// Stand-in for the host application's TimeSeriesContainer: a regular or irregular time series in public fields.
package hec.io;

/**
 * Times are minutes since 1899-12-31 00:00 (see HecTime.value()), ascending; values[i] belongs to
 * times[i]; only the first numberValues entries count. startTime and endTime are the first and last
 * times.
 */
public class TimeSeriesContainer {
	public int[] times;
	public double[] values;
	public int numberValues;
	public int startTime;
	public int endTime;
	public String parameter;
	public String units;
}
