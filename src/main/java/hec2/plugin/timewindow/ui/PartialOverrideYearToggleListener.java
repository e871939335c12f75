/*
 * Sets the year spinner's enabled state from the year check box on each action event it receives,
 * so after a toggle the spinner is editable exactly when the box is checked.
 */
package hec2.plugin.timewindow.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PartialOverrideYearToggleListener implements ActionListener
{
	final PartialOverrideFilterPanel panel;

	PartialOverrideYearToggleListener( PartialOverrideFilterPanel panel ){
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.yearSpinner().setEnabled(
				panel.yearCheckBox().isSelected());
	}
}
