// Stand-in for the host application's AbstractEditorPanel: an editor tab that fills from and saves to a NamedType.
package hec.gui;

import hec.lang.NamedType;

import javax.swing.JPanel;

public abstract class AbstractEditorPanel extends JPanel {
	private boolean _ignoreModifiedEvents;

	public AbstractEditorPanel() {
		super();
	}

	public abstract String getTabname();

	public abstract void fillPanel(NamedType object);

	public abstract boolean savePanel(NamedType object);

	/** While true, edits inside the panel do not mark anything modified. */
	public boolean isIgnoringModifiedEvents() {
		return _ignoreModifiedEvents;
	}

	public void setIgnoreModifiedEvents(boolean ignore) {
		_ignoreModifiedEvents = ignore;
	}
}
