package hec2.plugin.action;

import javax.swing.AbstractAction;

/**
 * An action on a map graphic element, offered by the plugin (program) that owns the element.
 */
public abstract class GraphicElementAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	/**
	 * Final, so an action belongs to one program for its whole life.
	 */
	private final String _programName;

	/**
	 * No name or icon is set here; the subclass or caller sets them.
	 */
	public GraphicElementAction(String programName)
	{
		_programName = programName;
	}

	/**
	 * @return the name of the program the action belongs to; it picks the menu item's icon
	 */
	public String getProgramName()
	{
		return _programName;
	}
}
