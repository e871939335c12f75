// Stand-in for the host application's RenameDlg: asks for a new name and description and writes them into the object.
package com.rma.editors;

import hec.lang.NamedType;

import java.awt.Frame;
import java.util.List;

import javax.swing.JOptionPane;

public class RenameDlg extends NameDescDialog {
	private final NamedType _obj;
	private final List<String> _existingNames;

	/**
	 * @param existingNames names in use; OK refuses one of them unless it is the object's own name
	 */
	public RenameDlg(Frame owner, NamedType obj, String pluginName, List<String> existingNames) {
		super(owner, "Rename " + pluginName + " Alternative", obj.getName(), obj.getDescription());
		_obj = obj;
		_existingNames = existingNames;
	}

	@Override
	protected boolean accept() {
		String name = _nameFld.getText();
		if (!name.equals(_obj.getName()) && _existingNames.contains(name)) {
			JOptionPane.showMessageDialog(this, "The name " + name + " is already in use.", getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		_obj.setName(name);
		_obj.setDescription(_descFld.getText());
		return true;
	}
}
