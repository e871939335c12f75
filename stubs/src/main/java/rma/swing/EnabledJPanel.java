// Stand-in for the host application's EnabledJPanel: a panel that enables and disables its contents with itself.
package rma.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class EnabledJPanel extends JPanel {
	public EnabledJPanel(LayoutManager layout) {
		super(layout);
	}

	/** Also enables or disables every component inside the panel. */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		enableAll(this, enabled);
	}

	private static void enableAll(Container c, boolean enabled) {
		for (Component child : c.getComponents()) {
			child.setEnabled(enabled);
			if (child instanceof Container) {
				enableAll((Container) child, enabled);
			}
		}
	}
}
