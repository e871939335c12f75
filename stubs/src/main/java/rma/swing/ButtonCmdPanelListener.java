// Stand-in for the host application's ButtonCmdPanelListener: hears the buttons of a ButtonCmdPanel.
package rma.swing;

import java.awt.event.ActionEvent;

public interface ButtonCmdPanelListener {
	/**
	 * @param e source the panel, id the button's flag (e.g. 8 OK, 4 Cancel), command the button text
	 */
	void buttonCmdActionPerformed(ActionEvent e);
}
