// Stand-in for the host application's Browser: the running application and its main frame.
package com.rma.client;

import javax.swing.JOptionPane;

public class Browser {
	private static final Browser BROWSER = new Browser();
	private static BrowserFrame _frame;

	public static Browser getBrowser() {
		return BROWSER;
	}

	/** @return the frame set by setBrowserFrame, or null */
	public static BrowserFrame getBrowserFrame() {
		return _frame;
	}

	/** Sets the main frame (done by the host, or by a test). */
	public static void setBrowserFrame(BrowserFrame frame) {
		_frame = frame;
	}

	/** Shows an error message over the main frame. */
	public void postError(String title, String msg) {
		JOptionPane.showMessageDialog(_frame, msg, title, JOptionPane.ERROR_MESSAGE);
	}
}
