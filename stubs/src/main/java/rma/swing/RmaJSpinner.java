// Stand-in for the host application's RmaJSpinner: a spinner whose changes mark its panel modified.
package rma.swing;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

public class RmaJSpinner extends JSpinner {
	public RmaJSpinner(SpinnerModel model) {
		super(model);
		addChangeListener(e -> RmaJPanel.edited(this));
	}
}
