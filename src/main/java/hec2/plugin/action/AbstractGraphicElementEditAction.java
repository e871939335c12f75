package hec2.plugin.action;

import hec2.map.GraphicElement;

/**
 * The action that edits one graphic element. When its menu item fires, the map's edit listeners
 * are told which element is being edited.
 */
public abstract class AbstractGraphicElementEditAction extends GraphicElementAction
{
	private static final long serialVersionUID = 1L;

	/**
	 * Fixed at construction, so an action edits one element for its whole life.
	 */
	private final GraphicElement _graphicElement;

	/**
	 * programName picks the menu item's icon, as in GraphicElementAction.
	 */
	public AbstractGraphicElementEditAction(String programName, GraphicElement graphicElement)
	{
		super(programName);
		_graphicElement = graphicElement;
	}

	public GraphicElement getGraphicElement()
	{
		return _graphicElement;
	}
}
