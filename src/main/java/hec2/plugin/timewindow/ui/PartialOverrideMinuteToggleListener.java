/*
 * Sets the minute spinner's enabled state from the minute check box on each action event it
 * receives, so after a toggle the spinner is editable exactly when the box is checked.
 */
package hec2.plugin.timewindow.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PartialOverrideMinuteToggleListener implements ActionListener
{
	final PartialOverrideFilterPanel panel;

	PartialOverrideMinuteToggleListener( PartialOverrideFilterPanel panel ){
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.minuteSpinner().setEnabled(
				panel.minuteCheckBox().isSelected());
	}
}
