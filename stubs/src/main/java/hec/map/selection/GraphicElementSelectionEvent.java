// Stand-in for the host application's GraphicElementSelectionEvent: the names of the selected map elements.
package hec.map.selection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GraphicElementSelectionEvent implements Serializable
{
	private static final long serialVersionUID = 1L;
	private final List<String> _selectedNames;

	public GraphicElementSelectionEvent(List<String> selectedNames)
	{
		_selectedNames = new ArrayList<String>(selectedNames);
	}

	public List<String> getSelectedNames()
	{
		return _selectedNames;
	}
}
