/*
 * Checks trimming a series to a window and finding the first and last non-missing value inside a
 * window, on small series whose times step by 10.
 */
package hec2.plugin.timewindow.calculation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import hec.heclib.util.HecTime;
import hec.hecmath.HecMathException;
import hec.hecmath.TimeSeriesMath;
import hec.io.TimeSeriesContainer;
import hec.model.RunTimeWindow;

import org.junit.jupiter.api.Test;

class TimeWindowCalculationTest
{
	static TimeSeriesContainer series(double... values)
	{
		// Value i is stamped at time 10 * (i + 1), so four values sit at 10, 20, 30 and 40, with
		// start and end times set to match.
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		tsc.times = new int[values.length];
		for (int i = 0; i < values.length; i++)
			tsc.times[i] = 10 * (i + 1);
		tsc.values = values;
		tsc.numberValues = values.length;
		tsc.startTime = 10;
		tsc.endTime = 10 * values.length;
		tsc.parameter = "Flow";
		tsc.units = "cfs";
		return tsc;
	}

	static RunTimeWindow window(int start, int end)
	{
		RunTimeWindow w = new RunTimeWindow();
		w.setStartTime(new HecTime());
		w.getStartTime().set(start);
		w.setEndTime(new HecTime());
		w.getEndTime().set(end);
		return w;
	}

	@Test
	void trimKeepsTheValuesInsideAndRefusesAWindowOutside()
	{
		TimeSeriesContainer tsc = series(1, 2, 3, 4);
		TimeSeriesMath tsm = new TimeSeriesMath(tsc);
		// Window 15..30 keeps the values at 20 and 30, and the trimmed copy's start and end follow
		// them; the source container keeps all four values.
		TimeSeriesContainer trimmed = TimeWindowCalculation.trimTimeSeries(tsm, window(15, 30)).getContainer();
		assertArrayEquals(new int[] {20, 30}, trimmed.times);
		assertArrayEquals(new double[] {2, 3}, trimmed.values);
		assertEquals(20, trimmed.startTime);
		assertEquals(30, trimmed.endTime);
		assertArrayEquals(new double[] {1, 2, 3, 4}, tsc.values);
		assertEquals(4, tsc.numberValues);
		// Windows wholly after 40 or before 10 hold no values and throw.
		assertThrows(HecMathException.class, () -> TimeWindowCalculation.trimTimeSeries(tsm, window(41, 50)));
		assertThrows(HecMathException.class, () -> TimeWindowCalculation.trimTimeSeries(tsm, window(0, 9)));
	}

	@Test
	void validIndexSearchesSkipMissingValues()
	{
		TimeSeriesContainer tsc = series(1, 2, Double.NaN, 4);
		// The window starts at time 30, index 2, which is NaN, so the first valid index is 3.
		assertEquals(3, TimeWindowCalculation.findFirstValidIndex(tsc, window(30, 50)));
		// The window ends at index 2, also NaN, so the search steps back to index 1.
		assertEquals(1, TimeWindowCalculation.findLastValidIndex(tsc, window(10, 30)));
	}
}
