// Stand-in for the host application's RmaJPanel: a panel whose modified flag passes up to its window.
package rma.swing;

import com.rma.editors.ge;

import hec.gui.AbstractEditorPanel;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class RmaJPanel extends JPanel {
	private boolean _modified;

	public RmaJPanel() {
		super();
	}

	public RmaJPanel(LayoutManager layout) {
		super(layout);
	}

	public boolean isModified() {
		return _modified;
	}

	/**
	 * Setting true also marks the enclosing window modified, unless that window ignores modified
	 * events.
	 */
	public void setModified(boolean modified) {
		_modified = modified;
		if (modified) {
			markWindow(this);
		}
	}

	/** Marks the window around c modified: a ge dialog that does not ignore modified events, or an RmaJFrame. */
	static void markWindow(Component c) {
		Window w = SwingUtilities.getWindowAncestor(c);
		if (w instanceof ge && !((ge) w).isIgnoreModifiedEvents()) {
			((ge) w).setModified(true);
		} else if (w instanceof RmaJFrame) {
			((RmaJFrame) w).setModified(true);
		}
	}

	/**
	 * Called when input component c is edited. Unless an enclosing editor panel or dialog ignores
	 * modified events, marks the nearest RmaJPanel around c modified, or else its window.
	 */
	static void edited(Component c) {
		for (Component p = c.getParent(); p != null; p = p.getParent()) {
			if (p instanceof AbstractEditorPanel && ((AbstractEditorPanel) p).isIgnoringModifiedEvents()
					|| p instanceof ge && ((ge) p).isIgnoreModifiedEvents()) {
				return;
			}
		}
		for (Component p = c.getParent(); p != null; p = p.getParent()) {
			if (p instanceof RmaJPanel) {
				((RmaJPanel) p).setModified(true);
				return;
			}
		}
		markWindow(c);
	}
}
