/*
 * Forwards every tab switch to the editor, which decides whether the newly selected tab needs
 * refreshing.
 */
package hec2.plugin.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener
{
	final InstallLocationEditor editor;

	TabChangeListener(final InstallLocationEditor editor)
	{
		this.editor = editor;
	}

	public void stateChanged(ChangeEvent e)
	{
		editor.tabbedPaneChanged();
	}
}
