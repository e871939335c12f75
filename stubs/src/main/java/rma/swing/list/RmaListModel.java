// Stand-in for the host application's RmaListModel: a list and combo-box model over a copy of a collection.
package rma.swing.list;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class RmaListModel extends AbstractListModel implements ComboBoxModel {
	protected Object _selectedObject;
	private final List<Object> _items;

	/**
	 * Nothing is selected at first.
	 * @param sorted true to order the items by their text (toString, ignoring case), false to keep
	 *            the collection's order
	 */
	public RmaListModel(boolean sorted, Collection items) {
		_items = new ArrayList<Object>((Collection<?>) items);
		if (sorted) {
			_items.sort((a, b) -> String.valueOf(a).compareToIgnoreCase(String.valueOf(b)));
		}
	}

	public Object getElementAt(int index) {
		return _items.get(index);
	}

	public int getSize() {
		return _items.size();
	}

	public void setSelectedItem(Object item) {
		_selectedObject = item;
		fireContentsChanged(this, -1, -1);
	}

	public Object getSelectedItem() {
		return _selectedObject;
	}
}
