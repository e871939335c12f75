// Stand-in for the host application's RmaSpinnerNumberModel: a number model that accepts a start value outside its range.
package rma.swing;

import javax.swing.SpinnerNumberModel;

public class RmaSpinnerNumberModel extends SpinnerNumberModel {
	/**
	 * Unlike SpinnerNumberModel, value may lie outside [minimum, maximum] (e.g. 0 for months 1..12).
	 */
	public RmaSpinnerNumberModel(Number value, Comparable minimum, Comparable maximum, Number stepSize) {
		super(value, null, null, stepSize);
		setMinimum(minimum);
		setMaximum(maximum);
	}
}
