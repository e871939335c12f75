// Stand-in for the host application's RmaJTextField: a text field whose edits mark its panel modified.
package rma.swing;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class RmaJTextField extends JTextField {
	/** True while setText runs: text set from code does not count as an edit. */
	private boolean _setting;

	public RmaJTextField() {
		super();
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				changed();
			}

			public void removeUpdate(DocumentEvent e) {
				changed();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	/** Fills the field without marking anything modified. */
	@Override
	public void setText(String text) {
		_setting = true;
		try {
			super.setText(text);
		} finally {
			_setting = false;
		}
	}

	public void clearPerformed() {
		setText("");
	}

	private void changed() {
		if (!_setting) {
			RmaJPanel.edited(this);
		}
	}
}
