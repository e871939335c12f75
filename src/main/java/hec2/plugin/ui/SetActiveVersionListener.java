package hec2.plugin.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the panel's set-active-version action whenever an action is fired
 */
class SetActiveVersionListener implements ActionListener {
	final InstallLocationPanel panel;
	SetActiveVersionListener(InstallLocationPanel panel) {
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent ae) {
		// Ignores the event details; any registered source runs the same action on the panel given
		// at construction.
		panel.setActiveVersionAction();
	}
}
