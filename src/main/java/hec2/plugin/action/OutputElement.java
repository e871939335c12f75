package hec2.plugin.action;

import hec2.plugin.model.ModelAlternative;

import javax.swing.AbstractAction;

/**
 * An action that shows one output of a model alternative for a map element. Outputs with the same
 * command are grouped in one submenu; the text before " - " in the name titles it.
 */
public abstract class OutputElement extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	private final String _command;
	private final String _pluginName;
	private final ModelAlternative _modelAlternative;
	private final boolean _eventOutput;

	/**
	 * @param name the menu text, e.g. "Stage - Alt1"
	 * @param command the kind of output
	 * @param pluginName the plugin that makes the output
	 * @param modelAlternative the alternative the output belongs to, or null
	 * @param eventOutput true if the output is for one event
	 */
	public OutputElement(String name, String command, String pluginName, ModelAlternative modelAlternative, boolean eventOutput)
	{
		// The name becomes the action's NAME, which menus show and toString returns.
		super(name);
		_command = command;
		_pluginName = pluginName;
		// May be null, so callers of getModelAlternative must allow for it.
		_modelAlternative = modelAlternative;
		_eventOutput = eventOutput;
	}

	public String getCommand()
	{
		return _command;
	}

	public String getPluginName()
	{
		return _pluginName;
	}

	public ModelAlternative getModelAlternative()
	{
		return _modelAlternative;
	}

	public boolean isEventOutput()
	{
		return _eventOutput;
	}

	/**
	 * Returns the NAME value, so lists show the same text as menus; null if NAME was cleared.
	 */
	public String toString()
	{
		return (String) getValue(NAME);
	}
}
