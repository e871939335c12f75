// Stand-in for the host application's RmaJCheckBox: a check box whose toggling marks its panel modified.
package rma.swing;

import javax.swing.JCheckBox;

public class RmaJCheckBox extends JCheckBox {
	public RmaJCheckBox(String text) {
		super(text);
		addItemListener(e -> RmaJPanel.edited(this));
	}
}
