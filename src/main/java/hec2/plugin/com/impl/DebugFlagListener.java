/*
 * Forwards each action event it receives to the page's debugFlagCheckAction, ignoring the event;
 * the page registers it on its checkbox.
 */
package hec2.plugin.com.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DebugFlagListener implements ActionListener {
	final RasPluginPropertyPage page;
	DebugFlagListener(RasPluginPropertyPage rasPluginPropertyPage) {
		page = rasPluginPropertyPage;

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		page.debugFlagCheckAction();
	}
}
