package hec2.plugin.timewindow.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PartialOverrideToggleListener3 implements ActionListener
{
	final PartialOverrideFilterPanel panel;

	PartialOverrideToggleListener3( PartialOverrideFilterPanel panel ){
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// The day spinner is enabled only while its check box is ticked. This runs only on action
		// events, not at setup.
		PartialOverrideFilterPanel.daySpinner(panel).setEnabled(
				PartialOverrideFilterPanel.dayCheckBox(panel).isSelected());
	}
}
