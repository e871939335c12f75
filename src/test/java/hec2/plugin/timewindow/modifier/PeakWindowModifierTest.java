/*
 * Writes an hourly flow series to a text file in a temporary folder and points a DataLocation at
 * it through the alternative's compute options. The tests then check which part of the 00:00 to
 * 08:00 window PeakWindowModifier keeps around the peak for given thresholds. Thresholds can be
 * absolute or a percent of the peak, and the search can run outward from the peak or inward from
 * the window's ends.
 */
package hec2.plugin.timewindow.modifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import hec.heclib.util.HecTime;
import hec.model.RunTimeWindow;

import hec2.model.DataLocation;
import hec2.plugin.model.ComputeOptions;
import hec2.plugin.model.ModelAlternative;
import hec2.plugin.timewindow.calculation.PeakTimeCalculation;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The window around the peak of a stored series, between two threshold crossings. */
class PeakWindowModifierTest
{
	/**
	 * Hours 0 to 8, with the peak of 200 at 04:00. The smaller rises of 50 at 01:00 and 70 at
	 * 07:00 make an inward search give a different window from an outward one.
	 */
	static final double[] FLOW = {0, 50, 10, 100, 200, 150, 10, 70, 5};

	/** A location of an alternative whose time-series file holds FLOW hourly from 01Jan2020 00:00. */
	static DataLocation location(Path dir) throws Exception
	{
		// The header lines are the pathname with an empty D part, the parameter and the units.
		StringBuilder s = new StringBuilder("/B/LOC/FLOW//1HOUR/RUN/\nFlow\ncfs\n");
		for (int i = 0; i < FLOW.length; i++)
			s.append("01Jan2020, 0").append(i).append(":00;").append(FLOW[i]).append('\n');
		Path file = dir.resolve("run.dss.txt");
		Files.writeString(file, s);
		ModelAlternative alt = new ModelAlternative();
		ComputeOptions co = new ComputeOptions();
		co.setDssFilename(file.toString());
		alt.setComputeOptions(co);
		DataLocation loc = new DataLocation(alt, "Loc", "Flow");
		// The D part here differs from the file's empty one; the reader matches pathnames ignoring
		// the D part.
		loc.setDssPath("/B/LOC/FLOW/01JAN2020/1HOUR/RUN/");
		return loc;
	}

	static RunTimeWindow window(int fromHour, int toHour)
	{
		RunTimeWindow w = new RunTimeWindow();
		w.setStartTime(new HecTime("01Jan2020, 0" + fromHour + ":00", 1));
		w.setEndTime(new HecTime("01Jan2020, 0" + toHour + ":00", 1));
		return w;
	}

	@Test
	void findsTheWindowAroundThePeak(@TempDir Path dir) throws Exception
	{
		PeakWindowModifier m = new PeakWindowModifier();
		m.setLocation(location(dir));
		m.setPrePeakThreshold(40);
		m.setPostPeakThreshold(60);
		// Going back from the peak, 100 at 03:00 is still at least 40 but 10 at 02:00 is not, so
		// the start is 03:00. Going forward, 150 at 05:00 is at least 60 and 10 at 06:00 is not,
		// so the end is 05:00.
		assertEquals(window(3, 5), m.apply(window(0, 8)));
	}

	@Test
	void searchesFromOutsideWithPercentsAndWithTheSixArgumentConstructor(@TempDir Path dir) throws Exception
	{
		DataLocation loc = location(dir);
		PeakWindowModifier m = new PeakWindowModifier(new PeakTimeCalculation(), 40, 60, loc, false, false);
		// Searching inward, the first value reaching 40 is 50 at 01:00 and the last reaching 60 is
		// 70 at 07:00.
		assertEquals(window(1, 7), m.apply(window(0, 8)));
		m.setThresholdIsPercent(true);
		// As percents of the peak of 200, the thresholds become 80 and 120, so the first crossing
		// is 100 at 03:00 and the last is 150 at 05:00.
		assertEquals(window(3, 5), m.apply(window(0, 8)));
		System.setProperty("rma.units.display", "2");
		try
		{
			assertEquals(window(3, 5), m.apply(window(0, 8)), "a percent of the peak is already in the series' units");
		}
		finally
		{
			// Cleared so the display setting does not leak into other tests.
			System.clearProperty("rma.units.display");
		}
	}

	@Test
	void givesNullWhenACrossingIsMissing(@TempDir Path dir) throws Exception
	{
		// No value in FLOW reaches 300, or 300 percent of the peak, so no post-peak crossing
		// exists.
		PeakWindowModifier m = new PeakWindowModifier(new PeakTimeCalculation(), 40, 300, location(dir), true, false);
		assertNull(m.apply(window(0, 8)));
	}
}
