// Stand-in for the host application's DataSetIllegalArgumentException: an argument a data set cannot take.
package hec.data;

public class DataSetIllegalArgumentException extends IllegalArgumentException {
	private static final long serialVersionUID = 1L;
}
