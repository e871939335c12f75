package hec2.plugin.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the panel's data whenever an action is fired
 */
class SaveDataListener implements ActionListener {
	final InstallLocationPanel panel;
	SaveDataListener(InstallLocationPanel panel) {
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent ae) {
		// The event itself is ignored, so every source wired to this listener triggers the same
		// save regardless of which component fired it.
		panel.saveData();
	}
}
