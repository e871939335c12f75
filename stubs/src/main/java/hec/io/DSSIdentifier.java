// Stand-in for the host application's DSSIdentifier: names one series in a time-series file, with a time window.
package hec.io;

import hec.heclib.util.HecTime;

public class DSSIdentifier {
	private final String _fileName;
	private final String _pathname;
	private HecTime _start;
	private HecTime _end;

	public DSSIdentifier(String fileName, String pathname) {
		_fileName = fileName;
		_pathname = pathname;
	}

	/** Both ends are inclusive; with no window set, the whole series is meant. */
	public void setTimeWindow(HecTime start, HecTime end) {
		_start = start;
		_end = end;
	}

	public String getFileName() {
		return _fileName;
	}

	public String getPathname() {
		return _pathname;
	}

	public HecTime getStartTime() {
		return _start;
	}

	public HecTime getEndTime() {
		return _end;
	}
}
