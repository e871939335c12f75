/*
 * List model of model-link pairs that have both members set, whose selection fires a change only
 * when the selected object actually changes.
 */
package hec2.plugin.editors.modellinking;

import java.util.Collection;
import java.util.Iterator;

import rma.swing.list.RmaListModel;

public class MatchedPoiListModel extends RmaListModel
{

	private static final long serialVersionUID = 53740383729999257L;


	public MatchedPoiListModel(boolean sorted, Collection<ModelLinkPair> collection)
	{
		super(sorted, removeMissing(collection));
	}

	/**
	 * Removes nulls and pairs missing either member from the given collection in place and returns
	 * that same collection, so its iterator must support remove.
	 */
	public static Collection removeMissing(Collection c)
	{
		Iterator i = c.iterator();
		while (i.hasNext())
		{
			Object o = i.next();
			if (o == null)
			{
				i.remove();
			}
			if (o instanceof ModelLinkPair)
			{
				ModelLinkPair pair = (ModelLinkPair)o;
				
				if (pair.alternative == null || pair.programOrderItem == null)
				{
					i.remove();
				}
			}
		}
		return c;
	}


	@Override
	public void setSelectedItem(Object anObject)
	{
		// Compared by identity: re-selecting the current object or setting null over null fires
		// nothing; any other change fires a contents-changed event with index range -1 to -1.
		if ((_selectedObject != null && _selectedObject != anObject) || _selectedObject == null && anObject != null)
		{
			_selectedObject = anObject;
			fireContentsChanged(this, -1, -1);
		}
	}
}
