/*
 * Immutable value pairing a time-step string with a lookback length; both are set once in the
 * constructor and only read afterwards.
 */
package hec2.plugin.java;

public class TimeStepInfo
{
	private String timeStep;
	private int lookbackLength;

	public TimeStepInfo(String ts, int look)
	{
		timeStep = ts;
		lookbackLength = look;
	}
	public String getTimeStep()
	{
		return timeStep;
	}
	public int getLookbackLength()
	{
		return lookbackLength;
	}

}
