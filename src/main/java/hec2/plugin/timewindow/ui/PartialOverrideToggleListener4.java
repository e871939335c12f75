package hec2.plugin.timewindow.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PartialOverrideToggleListener4 implements ActionListener
{
	final PartialOverrideFilterPanel panel;

	PartialOverrideToggleListener4( PartialOverrideFilterPanel panel ){
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// The hour spinner is enabled only while its check box is ticked. This runs only on action
		// events, not at setup.
		PartialOverrideFilterPanel.hourSpinner(panel).setEnabled(
				PartialOverrideFilterPanel.hourCheckBox(panel).isSelected());
	}
}
