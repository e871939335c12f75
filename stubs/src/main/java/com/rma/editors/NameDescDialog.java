// Stand-in for the host application's dialogs RenameDlg, SaveAsDialog and NewObjectDialog (their shared base): a modal name and description form with OK and Cancel.
package com.rma.editors;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public abstract class NameDescDialog extends JDialog {
	protected final JTextField _nameFld = new JTextField(20);
	protected final JTextField _descFld = new JTextField(20);
	private boolean _canceled = true;

	protected NameDescDialog(Frame owner, String title, String name, String description) {
		super(owner, title, true);
		_nameFld.setText(name);
		_descFld.setText(description);
		JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
		fields.setBorder(new EmptyBorder(5, 5, 5, 5));
		fields.add(new JLabel("Name:"));
		fields.add(_nameFld);
		fields.add(new JLabel("Description:"));
		fields.add(_descFld);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			if (accept()) {
				close(false);
			}
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> close(true));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				_canceled = true;
			}
		});
		pack();
		setLocationRelativeTo(owner);
	}

	/** Takes the entered values on OK; false keeps the dialog open. */
	protected boolean accept() {
		return true;
	}

	/** True unless the last showing ended with OK. */
	public boolean isCanceled() {
		return _canceled;
	}

	private void close(boolean canceled) {
		_canceled = canceled;
		setVisible(false);
	}
}
