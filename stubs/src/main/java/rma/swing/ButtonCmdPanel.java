// Stand-in for the host application's ButtonCmdPanel: a row of command buttons chosen by flag bits.
package rma.swing;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonCmdPanel extends JPanel {
	/** Flag bits in button order, left to right, and their texts. */
	private static final int[] FLAGS = {8, 16, 4, 256};
	private static final String[] TEXTS = {"OK", "Save", "Cancel", "Close"};
	private final List<ButtonCmdPanelListener> _listeners = new ArrayList<ButtonCmdPanelListener>();

	/**
	 * @param buttonFlags sum of the wanted buttons: 4 Cancel, 8 OK, 16 Save, 256 Close
	 */
	public ButtonCmdPanel(int buttonFlags) {
		super(new FlowLayout(FlowLayout.RIGHT));
		for (int i = 0; i < FLAGS.length; i++) {
			if ((buttonFlags & FLAGS[i]) != 0) {
				int id = FLAGS[i];
				String text = TEXTS[i];
				JButton button = new JButton(text);
				button.addActionListener(e -> fire(new ActionEvent(this, id, text)));
				add(button);
			}
		}
	}

	public void addCmdPanelListener(ButtonCmdPanelListener listener) {
		_listeners.add(listener);
	}

	private void fire(ActionEvent e) {
		for (ButtonCmdPanelListener l : new ArrayList<ButtonCmdPanelListener>(_listeners)) {
			l.buttonCmdActionPerformed(e);
		}
	}
}
