/*
 * Sends the title-bar close request through the editor's closing method, so it gets the same save
 * prompt as the command panel.
 */
package hec2.plugin.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class InstallLocationWindowListener extends WindowAdapter
{
	final InstallLocationEditor editor;

	InstallLocationWindowListener(final InstallLocationEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		editor.windowClosingAction();
	}
}
