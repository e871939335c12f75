package hec2.plugin;

import hec2.plugin.model.ModelAlternative;

import java.util.List;

import javax.swing.Action;

/**
 * A plugin that can show and edit its alternatives in the host.
 */
public interface DisplayablePlugin
{
	/**
	 * Opens the editor for the alternative.
	 */
	public void editAlternative(ModelAlternative alternative);

	/**
	 * @return the actions the host offers for the alternative, bound to it
	 */
	public List<Action> getActions(ModelAlternative alternative);
}
