// Stand-in for the host application's EditListener: told when a map element's editor is opened.
package hec2.model;

import hec2.map.GraphicElement;

public interface EditListener
{
	void editingElement(GraphicElement element);
}
