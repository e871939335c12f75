/*
 * Sends each action event from the panel's Delete button to
 * InstallLocationPanel.deleteLocationAction.
 */
package hec2.plugin.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteLocationListener implements ActionListener {
	final InstallLocationPanel panel;

	DeleteLocationListener(InstallLocationPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.deleteLocationAction();
	}

}
