// Stand-in for the host application's RmaJLabel: a plain label.
package rma.swing;

import javax.swing.JLabel;

public class RmaJLabel extends JLabel {
	public RmaJLabel(String text) {
		super(text);
	}
}
