/*
 * Sends each action event from the panel's Add button to InstallLocationPanel.addLocationAction.
 */
package hec2.plugin.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddLocationListener implements ActionListener {
	final InstallLocationPanel panel;

	AddLocationListener(InstallLocationPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.addLocationAction();
	}

}
