// Stand-in for the host application's RunTimeWindow: a start and an end time of a run.
package hec.model;

import hec.heclib.util.HecTime;

import java.util.Objects;

/**
 * A start and end time; a new window has neither (both null). Copies and clones copy the times, so
 * they never share a HecTime with the original; the setters keep the instance given.
 */
public class RunTimeWindow {
	private HecTime _start;
	private HecTime _end;

	public RunTimeWindow() {
	}

	public RunTimeWindow(RunTimeWindow other) {
		_start = copy(other._start);
		_end = copy(other._end);
	}

	private static HecTime copy(HecTime t) {
		return t == null ? null : new HecTime(t);
	}

	public HecTime getStartTime() {
		return _start;
	}

	public HecTime getEndTime() {
		return _end;
	}

	public void setStartTime(HecTime start) {
		_start = start;
	}

	public void setEndTime(HecTime end) {
		_end = end;
	}

	@Override
	public RunTimeWindow clone() {
		return new RunTimeWindow(this);
	}

	/** Equal when both start times and both end times are equal (or both null). */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof RunTimeWindow)) {
			return false;
		}
		RunTimeWindow w = (RunTimeWindow) o;
		return Objects.equals(_start, w._start) && Objects.equals(_end, w._end);
	}

	@Override
	public int hashCode() {
		return Objects.hash(_start, _end);
	}

	/** For example "01Jan2020, 00:00 - 03Jan2020, 12:00". */
	@Override
	public String toString() {
		return _start + " - " + _end;
	}
}
