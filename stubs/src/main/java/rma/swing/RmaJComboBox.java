// Stand-in for the host application's RmaJComboBox: a plain (raw) combo box.
package rma.swing;

import javax.swing.JComboBox;

public class RmaJComboBox extends JComboBox {
	public RmaJComboBox() {
		super();
	}
}
