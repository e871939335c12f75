/*
 * Time-window calculation that returns the HecTime given at construction and ignores the run time
 * window; it reads no series.
 */
package hec2.plugin.timewindow.calculation;

import hec.heclib.util.HecTime;
import hec.model.RunTimeWindow;

public class FixedTimeCalculation extends TimeWindowCalculation {
	private HecTime dateTime;
	
	public FixedTimeCalculation(HecTime dateTime) {
		this.dateTime = dateTime;
	}

	public HecTime calculate(RunTimeWindow position) {
		return dateTime;
	}

	public HecTime getDateTime() {
		return dateTime;
	}
	
	
}
