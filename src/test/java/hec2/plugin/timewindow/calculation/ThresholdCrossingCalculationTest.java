/*
 * Checks that a threshold crossing calculation converts its threshold into the units of the series
 * before searching, and refuses a threshold whose parameter differs from the series'.
 */
package hec2.plugin.timewindow.calculation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import hec.data.ParamDouble;
import hec.data.Parameter;

import org.junit.jupiter.api.Test;

class ThresholdCrossingCalculationTest
{
	ThresholdCrossingCalculation crossing(double value, String parameter, int unitSystem)
	{
		// Builds the threshold in the given unit system and sets the shared series 0, 50, 10, 100
		// at times 10 to 40.
		ParamDouble t = new ParamDouble(value, new Parameter(parameter).getParameterId(), unitSystem);
		ThresholdCrossingCalculation c = new ThresholdCrossingCalculation(null, t, true, true);
		c.setTimeSeriesContainer(TimeWindowCalculationTest.series(0, 50, 10, 100));
		return c;
	}

	@Test
	void convertsTheThresholdToTheSeriesUnitsAndRefusesAnotherParameter()
	{
		// 1.5 cms is 53 cfs: above the 50 at time 20, so the first crossing is the 100 at time 40
		assertEquals(40, crossing(1.5, "Flow", 2).calculate(TimeWindowCalculationTest.window(10, 40)).value());
		assertThrows(IllegalArgumentException.class,
				() -> crossing(1.5, "Stage", 2).calculate(TimeWindowCalculationTest.window(10, 40)));
	}
}
