/*
 * Checks that a time window manager passes a source alternative's computed window, reshaped by a
 * modifier, on to a dependent alternative, and that this mapping survives XML save and load. An
 * alternative with no time source gets the simulation window, and a null modifier passes the
 * source window through unchanged. A second test checks that modifiers which change nothing are
 * left out of the saved XML.
 */
package hec2.plugin.timewindow;

import static org.junit.jupiter.api.Assertions.*;

import hec.heclib.util.HecTime;
import hec.model.RunTimeWindow;

import hec2.model.ProgramOrderItem;
import hec2.plugin.model.ModelAlternative;
import hec2.plugin.timewindow.filter.NoOpTimeFilter;
import hec2.plugin.timewindow.filter.RelativeTimeFilter;
import hec2.plugin.timewindow.modifier.CompositeTimeWindowModifier;

import org.jdom.Element;
import org.junit.jupiter.api.Test;

/** The time window manager. */
class TimeWindowManagerImplTest
{
	static RunTimeWindow w(String start, String end)
	{
		RunTimeWindow w = new RunTimeWindow();
		w.setStartTime(new HecTime(start, 1));
		w.setEndTime(new HecTime(end, 1));
		return w;
	}

	static ProgramOrderItem poi(String name)
	{
		ProgramOrderItem p = new ProgramOrderItem();
		p.setName(name);
		return p;
	}

	static ModelAlternative alt(String name, String program)
	{
		ModelAlternative a = new ModelAlternative();
		a.setName(name);
		a.setProgram(program);
		return a;
	}

	@Test
	void dependentGetsSourceWindowThroughModifierAndSurvivesSaveLoad()
	{
		ProgramOrderItem flow = poi("Flow"), res = poi("Reservoir");
		ModelAlternative a = alt("A", "Flow"), b = alt("B", "Reservoir");
		RunTimeWindow sim = w("01Jan2020 0000", "10Jan2020 0000");
		TimeWindowManagerImpl mgr = new TimeWindowManagerImpl();
		mgr.setSimWindow(sim);
		// Reservoir alternative B takes its window from Flow alternative A.
		mgr.setTimeSource(res, b, flow, a);
		// Going by the expected windows below, the two filters move the start back one day and the
		// end forward one day.
		mgr.setModifier(res, b, new CompositeTimeWindowModifier(new RelativeTimeFilter(-1, 0, 0, 0), new RelativeTimeFilter(1, 0, 0, 0)));

		assertEquals(sim, mgr.getModifiedWindow(flow, a));
		a.setRunTimeWindow(w("02Jan2020 0000", "05Jan2020 0000"));
		mgr.updateComputedWindow(flow, a);
		assertEquals(w("02Jan2020 0000", "05Jan2020 0000"), mgr.getComputedWindow(flow, a));
		// A's computed 02Jan to 05Jan becomes 01Jan to 06Jan for B.
		assertEquals(w("01Jan2020 0000", "06Jan2020 0000"), mgr.getModifiedWindow(res, b));
		a.setRunTimeWindow(w("03Jan2020 0000", "08Jan2020 0000"));
		mgr.updateComputedWindow(flow, a);
		// Updating the source recomputes the dependent window: 03Jan to 08Jan becomes 02Jan to
		// 09Jan.
		assertEquals(w("02Jan2020 0000", "09Jan2020 0000"), mgr.getModifiedWindow(res, b));

		Element root = new Element(TimeWindowManager.ELEMENT_NAME);
		mgr.saveData(root);
		assertEquals(TimeWindowManagerImpl.class.getName(), root.getAttributeValue("Class"));
		assertEquals(1, root.getChild("CatalogMap").getChildren("Entry").size());
		TimeWindowManagerImpl loaded = new TimeWindowManagerImpl();
		loaded.loadDocument(root);
		// The simulation window is set again on the loaded manager before it is queried.
		loaded.setSimWindow(sim);
		assertEquals(sim, loaded.getModifiedWindow(flow, a));
		loaded.updateComputedWindow(flow, a);
		// Once A's computed window is updated, the loaded modifier gives the same 02Jan to 09Jan.
		assertEquals(w("02Jan2020 0000", "09Jan2020 0000"), loaded.getModifiedWindow(res, b));
		loaded.setModifier(res, b, null);
		// With no modifier, B gets A's computed window unchanged.
		assertEquals(w("03Jan2020 0000", "08Jan2020 0000"), loaded.getModifiedWindow(res, b));
	}

	@Test
	void onlyInterestingEntriesAreSaved()
	{
		TimeWindowManagerImpl mgr = new TimeWindowManagerImpl();
		// A zero shift paired with a no-op changes nothing, and a null modifier is no modifier at
		// all, so neither is saved and no CatalogMap element is written.
		mgr.setModifier(poi("Flow"), alt("A", "Flow"), new CompositeTimeWindowModifier(new RelativeTimeFilter(0, 0, 0, 0), new NoOpTimeFilter()));
		mgr.setModifier(poi("Flow"), alt("B", "Flow"), null);
		Element root = new Element(TimeWindowManager.ELEMENT_NAME);
		mgr.saveData(root);
		assertNull(root.getChild("CatalogMap"));
		// A nonzero field makes B's modifier worth saving, giving one AltMap entry under the
		// single catalog entry.
		mgr.setModifier(poi("Flow"), alt("B", "Flow"), new CompositeTimeWindowModifier(new NoOpTimeFilter(), new RelativeTimeFilter(0, 0, 0, 1)));
		mgr.saveData(root);
		assertEquals(1, root.getChild("CatalogMap").getChild("Entry").getChild("Value").getChild("AltMap").getChildren("Entry").size());
	}
}
