/*
 * Refreshes the editor's panels on plug-in selection; DESELECTED events are skipped, so a change,
 * which fires one for the old item and one for the new, refreshes once.
 */
package hec2.plugin.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PluginComboItemListener implements ItemListener
{
	final InstallLocationEditor editor;

	PluginComboItemListener(final InstallLocationEditor editor)
	{
		this.editor = editor;
	}

	public void itemStateChanged(ItemEvent e)
	{
		if (ItemEvent.DESELECTED == e.getStateChange())
		{
			return;
		}

		editor.pluginComboChanged();
	}
}
