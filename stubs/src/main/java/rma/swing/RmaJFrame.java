// Stand-in for the host application's RmaJFrame: a frame with a modified flag.
package rma.swing;

import javax.swing.JFrame;

public class RmaJFrame extends JFrame {
	private boolean _modified;

	public RmaJFrame() {
		super();
		// Closing is left to the subclass's window listener, so it can ask to save and stay open.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	public boolean isModified() {
		return _modified;
	}

	public void setModified(boolean modified) {
		_modified = modified;
	}
}
