// Stand-in for the host application's PropertiesPage: one tab of the options dialog, filled from and saved to the project.
package com.rma.client;

import com.rma.c.y;
import com.rma.model.Project;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class PropertiesPage extends JPanel {
	private y _commandManager;

	public PropertiesPage(LayoutManager layout) {
		super(layout);
	}

	public void setCommandManager(y commandManager) {
		_commandManager = commandManager;
	}

	public void fillPanel(Project project) {
	}

	/** @return true if saved */
	public boolean savePanel(Project project) {
		return true;
	}

	public String getTabName() {
		return getName();
	}
}
