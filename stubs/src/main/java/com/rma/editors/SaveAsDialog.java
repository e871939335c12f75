// Stand-in for the host application's SaveAsDialog: asks for the name and description of a copy.
package com.rma.editors;

import hec.lang.NamedType;

import java.awt.Frame;

public class SaveAsDialog extends NameDescDialog {
	/** Starts with the object's name and description; the object itself is not changed. */
	public SaveAsDialog(Frame owner, NamedType obj, String pluginName) {
		super(owner, "Save " + pluginName + " Alternative As", obj.getName(), obj.getDescription());
	}

	public String getSaveAsName() {
		return _nameFld.getText();
	}

	public String getSaveAsDescription() {
		return _descFld.getText();
	}
}
