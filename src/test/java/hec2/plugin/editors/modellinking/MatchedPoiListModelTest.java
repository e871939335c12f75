/*
 * A matched-POI list model keeps only pairs whose program order item and alternative are both set.
 * It fires `contentsChanged` on selection changes, and the test expects one event from three
 * selection calls.
 */
package hec2.plugin.editors.modellinking;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hec2.model.ProgramOrderItem;
import hec2.plugin.model.ModelAlternative;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.jupiter.api.Test;

/** Model-link lists. */
class MatchedPoiListModelTest
{
	@Test
	void dropsIncompletePairsAndFiresOnNewSelection()
	{
		ProgramOrderItem poi = new ProgramOrderItem();
		poi.setName("ResSim");
		ModelAlternative alt = new ModelAlternative();
		alt.setName("Base");
		ModelLinkPair good = new ModelLinkPair(poi, alt);
		// The null entry and both half-empty pairs are dropped, leaving only `good`.
		MatchedPoiListModel m = new MatchedPoiListModel(false, new ArrayList<>(Arrays.asList(null,
				new ModelLinkPair(poi, null), good, new ModelLinkPair(null, alt))));
		assertEquals(1, m.getSize());
		assertEquals(good, m.getElementAt(0));

		int[] fired = new int[1];
		m.addListDataListener(new ListDataListener()
		{
			public void intervalAdded(ListDataEvent e) {}
			public void intervalRemoved(ListDataEvent e) {}
			public void contentsChanged(ListDataEvent e) { fired[0]++; }
		});
		// The three calls set null, then `good`, then `good` again. The assertion expects one
		// event in total, with `good` selected at the end.
		m.setSelectedItem(null);
		m.setSelectedItem(good);
		m.setSelectedItem(good);
		assertEquals(1, fired[0]);
		assertEquals(good, m.getSelectedItem());
	}
}
