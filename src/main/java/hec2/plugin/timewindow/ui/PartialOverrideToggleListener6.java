package hec2.plugin.timewindow.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PartialOverrideToggleListener6 implements ActionListener
{
	final PartialOverrideFilterPanel panel;

	PartialOverrideToggleListener6( PartialOverrideFilterPanel panel ){
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// The second spinner is enabled only while its check box is ticked. This runs only on
		// action events, not at setup.
		PartialOverrideFilterPanel.secondSpinner(panel).setEnabled(
				PartialOverrideFilterPanel.secondCheckBox(panel).isSelected());
	}
}
