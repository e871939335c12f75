/*
 * Forwards command-panel button events to the editor by event id: id 16 saves the form, id 256
 * runs the closing path, and any other id does nothing.
 */
package hec2.plugin.editors;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

class CmdPanelActionListener implements ButtonCmdPanelListener
{
	final InstallLocationEditor editor;

	CmdPanelActionListener(final InstallLocationEditor editor)
	{
		this.editor = editor;
	}

	public void buttonCmdActionPerformed(ActionEvent ae)
	{
		switch (ae.getID())
		{
			case 16:
				editor.saveForm();
				break;

			case 256:
				editor.windowClosingAction();
				break;
		}
	}
}
