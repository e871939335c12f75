// Stand-in for the host application's HecMathException: a failed time-series computation.
package hec.hecmath;

public class HecMathException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public HecMathException(String message) {
		super(message);
	}
}
