// Stand-in for the host application's RmaFileChooserField: a path text field with a "..." button that opens a chooser.
package com.rma.swing;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import rma.swing.RmaJTextField;

public class RmaFileChooserField extends JPanel {
	private final RmaJTextField _field = new RmaJTextField();
	private boolean _directories;

	public RmaFileChooserField() {
		super(new BorderLayout(2, 0));
		_field.setColumns(20);
		JButton browse = new JButton("...");
		browse.addActionListener(e -> choose());
		add(_field, BorderLayout.CENTER);
		add(browse, BorderLayout.EAST);
	}

	/** Makes the "..." button choose a folder instead of a file. */
	public void setOpenDirectory() {
		_directories = true;
	}

	public String getPath() {
		return _field.getText();
	}

	public void setText(String text) {
		_field.setText(text);
	}

	public void clearPerformed() {
		_field.clearPerformed();
	}

	private void choose() {
		JFileChooser chooser = new JFileChooser(getPath());
		if (_directories) {
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			// Replaced like typed text, so the choice counts as an edit.
			_field.selectAll();
			_field.replaceSelection(chooser.getSelectedFile().getPath());
		}
	}
}
