// Stand-in for the host application's NewObjectDialog: the modal dialog that creates a new object through a factory.
package com.rma.client;

import com.rma.factories.NewObjectFactory;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;

public class NewObjectDialog extends JDialog {
	public NewObjectDialog(Frame owner, NewObjectFactory factory) {
		super(owner, "New", true);
		JButton close = new JButton("Close");
		close.addActionListener(e -> setVisible(false));
		getContentPane().add(close, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}
}
