/*
 * Calculation whose input series can be read through getTimeSeriesContainer.
 */
package hec2.plugin.timewindow.calculation;

import hec.io.TimeSeriesContainer;

public interface TimeSeriesCalculation<R, A> extends Calculation<R,A> {
	TimeSeriesContainer getTimeSeriesContainer();
}
