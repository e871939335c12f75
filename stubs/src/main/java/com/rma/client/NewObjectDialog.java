// Stand-in for the host application's NewObjectDialog: the modal dialog that creates a new object through a factory.
package com.rma.client;

import com.rma.editors.NameDescDialog;
import com.rma.factories.NewObjectFactory;

import java.awt.Frame;

public class NewObjectDialog extends NameDescDialog {
	private final NewObjectFactory _factory;

	public NewObjectDialog(Frame owner, NewObjectFactory factory) {
		super(owner, "New", "", "");
		_factory = factory;
	}

	/** OK hands the entered name and description to the factory. */
	@Override
	protected boolean accept() {
		_factory.createObject(_nameFld.getText(), _descFld.getText());
		return true;
	}
}
