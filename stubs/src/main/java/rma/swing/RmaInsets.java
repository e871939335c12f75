// Stand-in for the host application's RmaInsets: shared insets, named by their top-left-bottom-right values.
package rma.swing;

import java.awt.Insets;

public class RmaInsets {
	public static final Insets INSETS0000 = new Insets(0, 0, 0, 0);
	public static final Insets INSETS0500 = new Insets(0, 5, 0, 0);
	public static final Insets INSETS5505 = new Insets(5, 5, 0, 5);
	public static final Insets INSETS5555 = new Insets(5, 5, 5, 5);
}
