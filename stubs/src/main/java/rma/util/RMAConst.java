// Stand-in for the host application's RMAConst: the undefined-value marker and its test.
package rma.util;

public class RMAConst
{
	/** Marks an int value as undefined. */
	public static final int UNDEFINED_INT = Integer.MIN_VALUE;

	/** False for the undefined marker (Integer.MIN_VALUE). */
	public static boolean isValidValue(int value)
	{
		return value != UNDEFINED_INT;
	}
}
