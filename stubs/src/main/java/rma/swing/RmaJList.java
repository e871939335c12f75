// Stand-in for the host application's RmaJList: a plain (raw) list.
package rma.swing;

import javax.swing.JList;

public class RmaJList extends JList {
	public RmaJList() {
		super();
	}
}
