// Stand-in for the host application's ge: the editor dialog base with modified and ignore-modified flags.
package com.rma.editors;

import java.awt.Dialog;

import javax.swing.JDialog;

public class ge extends JDialog {
	private boolean _modified;
	private boolean _ignoreModifiedEvents;

	public ge() {
		super();
	}

	public ge(Dialog owner) {
		super(owner);
	}

	public boolean isModified() {
		return _modified;
	}

	public void setModified(boolean modified) {
		_modified = modified;
	}

	/** While true, edits inside the dialog do not mark it (or its panels) modified. */
	public boolean isIgnoreModifiedEvents() {
		return _ignoreModifiedEvents;
	}

	public void setIgnoreModifiedEvents(boolean ignore) {
		_ignoreModifiedEvents = ignore;
	}
}
