/*
 * Sets the month spinner's enabled state from the month check box on each action event it
 * receives, so after a toggle the spinner is editable exactly when the box is checked.
 */
package hec2.plugin.timewindow.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PartialOverrideMonthToggleListener implements ActionListener
{
	final PartialOverrideFilterPanel panel;

	PartialOverrideMonthToggleListener( PartialOverrideFilterPanel panel ){
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.monthSpinner().setEnabled(
				panel.monthCheckBox().isSelected());
	}
}
