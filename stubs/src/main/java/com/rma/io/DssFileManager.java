// Stand-in for the host application's DssFileManager: reads time series from a plain-text series file.
package com.rma.io;

import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;
import hec.io.TimeSeriesContainer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the series named by a DSSIdentifier from the identifier's file, a plain-text stand-in for
 * the binary time-series file. The file holds blocks separated by a blank line:
 * <pre>
 * /BASIN/LOC/FLOW//1HOUR/RUN:1/
 * Flow
 * cfs
 * 01Jan2020, 00:00;100.0
 * 01Jan2020, 01:00;250.5
 * </pre>
 * Line 1 is the pathname, line 2 the parameter, line 3 the units, then one "date time;value" line
 * per value in ascending time (dates as HecTime.set(String) reads them; NaN for a missing value).
 * Pathnames match ignoring case and the D (date) part.
 */
public class DssFileManager {

	/** [0] the first and [1] the last stored time of the series; null when there is no data. */
	public HecTime[] getTSTimeRange(DSSIdentifier id, int unused) {
		TimeSeriesContainer tsc = readSeries(id);
		if (tsc == null || tsc.numberValues == 0) {
			return null;
		}
		HecTime start = new HecTime();
		start.set(tsc.startTime);
		HecTime end = new HecTime();
		end.set(tsc.endTime);
		return new HecTime[] {start, end};
	}

	/**
	 * The values inside the identifier's time window (both ends inclusive; the whole series when no
	 * window is set); null when the file or series is missing or cannot be read.
	 */
	public TimeSeriesContainer readTS(DSSIdentifier id, boolean unused) {
		TimeSeriesContainer tsc = readSeries(id);
		if (tsc == null) {
			return null;
		}
		int from = id.getStartTime() == null ? Integer.MIN_VALUE : id.getStartTime().value();
		int to = id.getEndTime() == null ? Integer.MAX_VALUE : id.getEndTime().value();
		int n = 0;
		for (int i = 0; i < tsc.numberValues; i++) {
			if (tsc.times[i] >= from && tsc.times[i] <= to) {
				tsc.times[n] = tsc.times[i];
				tsc.values[n++] = tsc.values[i];
			}
		}
		return container(tsc.parameter, tsc.units, tsc.times, tsc.values, n);
	}

	private static TimeSeriesContainer readSeries(DSSIdentifier id) {
		try {
			List<String> lines = Files.readAllLines(Paths.get(id.getFileName()));
			for (int i = 0; i + 2 < lines.size(); i++) {
				if (!samePath(lines.get(i).trim(), id.getPathname())) {
					continue;
				}
				int end = i + 3;
				while (end < lines.size() && !lines.get(end).trim().isEmpty()) {
					end++;
				}
				int[] times = new int[end - i - 3];
				double[] values = new double[times.length];
				HecTime t = new HecTime();
				for (int k = 0; k < times.length; k++) {
					String[] parts = lines.get(i + 3 + k).split(";");
					t.set(parts[0].trim());
					times[k] = t.value();
					values[k] = Double.parseDouble(parts[1].trim());
				}
				return container(lines.get(i + 1).trim(), lines.get(i + 2).trim(), times, values, times.length);
			}
		} catch (IOException ex) {
			Logger.getLogger(DssFileManager.class.getName()).log(Level.WARNING, "Cannot read " + id.getFileName() + ": " + ex);
		}
		return null;
	}

	/** Compares pathnames ignoring case and the D part. */
	private static boolean samePath(String line, String pathname) {
		if (!line.startsWith("/") || pathname == null) {
			return false;
		}
		String[] a = line.split("/", -1);
		String[] b = pathname.trim().split("/", -1);
		if (a.length != 8 || b.length != 8) {
			return line.equalsIgnoreCase(pathname.trim());
		}
		a[4] = b[4];
		return String.join("/", a).equalsIgnoreCase(String.join("/", b));
	}

	private static TimeSeriesContainer container(String parameter, String units, int[] times, double[] values, int n) {
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		tsc.parameter = parameter;
		tsc.units = units;
		tsc.times = Arrays.copyOf(times, n);
		tsc.values = Arrays.copyOf(values, n);
		tsc.numberValues = n;
		if (n > 0) {
			tsc.startTime = tsc.times[0];
			tsc.endTime = tsc.times[n - 1];
		}
		return tsc;
	}
}
