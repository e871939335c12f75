// Stand-in for the host application's GraphicElement: a named model element a plugin shows on the map.
package hec2.map;

import hec.lang.NamedType;
import hec.map.WorldPt;

import hec2.plugin.action.GraphicElementAction;
import hec2.plugin.action.OutputElement;
import hec2.plugin.model.ModelAlternative;

import java.util.ArrayList;
import java.util.List;

/**
 * An element may hold secondary elements: the same element as other programs or alternatives
 * show it. A hit test marks the secondaries it found.
 */
public abstract class GraphicElement extends NamedType
{
	private String _programName;
	private ModelAlternative _modelAlternative;
	private List<GraphicElement> _secondaryElements = new ArrayList<GraphicElement>();
	private boolean _found;
	private GraphicElementAction _editAction;
	private boolean _saveFlag;
	private List<OutputElement> _outputActions = new ArrayList<OutputElement>();

	protected GraphicElement(String name)
	{
		super(name);
	}

	/** The menu title for elements with no menu of their own: the class's simple name. */
	public String getElementType()
	{
		return getClass().getSimpleName();
	}

	/** Whether pt lies on the element, within tol world units. */
	public abstract boolean contains(WorldPt pt, double tol);

	public String getProgramName()
	{
		return _programName;
	}

	public void setProgramName(String programName)
	{
		_programName = programName;
	}

	public ModelAlternative getModelAlternative()
	{
		return _modelAlternative;
	}

	public void setModelAlternative(ModelAlternative modelAlternative)
	{
		_modelAlternative = modelAlternative;
	}

	/** Never null. */
	public List<GraphicElement> getSecondaryElementList()
	{
		return _secondaryElements;
	}

	public void setSecondaryElementList(List<GraphicElement> secondaryElements)
	{
		_secondaryElements = secondaryElements;
	}

	public boolean isFound()
	{
		return _found;
	}

	public void setFound(boolean found)
	{
		_found = found;
	}

	public GraphicElementAction getEditAction()
	{
		return _editAction;
	}

	public void setEditAction(GraphicElementAction editAction)
	{
		_editAction = editAction;
	}

	public boolean hasSaveFlag()
	{
		return _saveFlag;
	}

	public void setSaveFlag(boolean saveFlag)
	{
		_saveFlag = saveFlag;
	}

	/** Never null. */
	public List<OutputElement> getOutputActions()
	{
		return _outputActions;
	}

	public void setOutputActions(List<OutputElement> outputActions)
	{
		_outputActions = outputActions;
	}
}
