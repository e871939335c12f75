// Stand-in for the host application's GraphicElementSelectionEventListener: told of map selection changes.
package hec.map.selection;

public interface GraphicElementSelectionEventListener
{
	void selectionChange(Object src, GraphicElementSelectionEvent event);

	void addToSelection(Object src, GraphicElementSelectionEvent event);

	void clearSelection(Object src, GraphicElementSelectionEvent event);
}
