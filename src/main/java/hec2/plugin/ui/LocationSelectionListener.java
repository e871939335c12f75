/*
 * Sends every selection change in the install list, including changes still adjusting, to
 * InstallLocationPanel.installLocationListSelected.
 */
package hec2.plugin.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class LocationSelectionListener implements ListSelectionListener{
	final InstallLocationPanel panel;

	LocationSelectionListener(InstallLocationPanel panel) {
		this.panel = panel;
	}

	public void valueChanged(ListSelectionEvent e){
		panel.installLocationListSelected();
	}
}
