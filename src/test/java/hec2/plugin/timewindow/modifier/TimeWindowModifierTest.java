/*
 * Checks the time window modifiers by the window each one makes from 02Jan2020 to 04Jan2020. These
 * are composite filters, a window relative to a calculated time, a fixed bound, a crop guide and
 * the longest of several. Each modifier must leave its input unchanged, give the same window after
 * an XML round trip through TimeWindowInfo or its own saveData and loadData, and keep its children
 * apart from the original when cloned. The second test pins down how LongestTimeWindowModifier
 * breaks ties and treats reversed windows and null entries.
 */
package hec2.plugin.timewindow.modifier;

import static org.junit.jupiter.api.Assertions.*;

import hec.heclib.util.HecTime;
import hec.model.RunTimeWindow;

import hec2.plugin.timewindow.TimeWindowInfo;
import hec2.plugin.timewindow.calculation.FixedTimeCalculation;
import hec2.plugin.timewindow.filter.NoOpTimeFilter;
import hec2.plugin.timewindow.filter.PartialOverrideFilter;
import hec2.plugin.timewindow.filter.RelativeTimeFilter;

import java.util.ArrayList;
import java.util.Arrays;

import org.jdom.Element;
import org.junit.jupiter.api.Test;

/** Time window modifiers. */
class TimeWindowModifierTest
{
	static RunTimeWindow w(String start, String end)
	{
		RunTimeWindow w = new RunTimeWindow();
		w.setStartTime(new HecTime(start, 1));
		w.setEndTime(new HecTime(end, 1));
		return w;
	}

	@Test
	void modifiersApplySaveLoadAndClone()
	{
		RunTimeWindow in = w("02Jan2020 0000", "04Jan2020 0000");
		CompositeTimeWindowModifier comp = new CompositeTimeWindowModifier(new RelativeTimeFilter(-1, 0, 0, 0),
				new PartialOverrideFilter(null, null, null, 6, null, null));
		// The start filter moves 02Jan back one day to 01Jan, and the end filter sets the hour of
		// 04Jan to 6.
		assertEquals(w("01Jan2020 0000", "04Jan2020 0600"), comp.apply(in));
		RelativeWindowModifier rel = new RelativeWindowModifier(new FixedTimeCalculation(new HecTime("10Jan2020 1200", 1)));
		rel.setStartFilter(new RelativeTimeFilter(0, -6, 0, 0));
		rel.setEndFilter(new RelativeTimeFilter(1, 0, 0, 0));
		// The input is ignored: both ends come from the fixed time 10Jan 12:00, minus six hours
		// for the start and plus one day for the end.
		assertEquals(w("10Jan2020 0600", "11Jan2020 1200"), rel.apply(in));
		assertEquals(rel.apply(in), ((RelativeWindowModifier) rel.clone()).apply(in));
		// The bounds replace the input entirely, even though here they are wider than it.
		assertEquals(w("01Jan2020 0000", "05Jan2020 0000"), new BoundedWindowModifier(w("01Jan2020 0000", "05Jan2020 0000")).apply(in));
		CropGuideWindowModifier crop = new CropGuideWindowModifier(w("03Jan2020 0000", "10Jan2020 0000"));
		// Cropping the 02Jan to 04Jan input to the guide of 03Jan to 10Jan leaves 03Jan to 04Jan.
		assertEquals(w("03Jan2020 0000", "04Jan2020 0000"), crop.apply(in));
		LongestTimeWindowModifier longest = new LongestTimeWindowModifier(new ArrayList<TimeWindowModifier>(Arrays.asList(crop, comp)));
		// The crop gives one day and the composite gives three days and six hours, so the
		// composite's window wins.
		assertEquals(comp.apply(in), longest.apply(in));
		assertEquals(w("02Jan2020 0000", "04Jan2020 0000"), in, "input unchanged");

		for (TimeWindowModifier m : new TimeWindowModifier[] {comp, crop, longest})
		{
			// The other arguments are null; only the modifier's class and state are round-tripped
			// here.
			TimeWindowInfo info = new TimeWindowInfo(null, null, m, null);
			Element e = new Element("Info");
			info.saveData(e);
			TimeWindowInfo loaded = new TimeWindowInfo();
			loaded.loadData(e);
			assertEquals(m.getClass(), loaded.getModifier().getClass());
			assertEquals(m.apply(in), loaded.getModifier().apply(in));
		}
		Element e = new Element("Modifier");
		longest.saveData(e);
		LongestTimeWindowModifier loaded = new LongestTimeWindowModifier(new ArrayList<TimeWindowModifier>());
		loaded.loadData(e);
		assertEquals(longest.apply(in), loaded.apply(in));
		// The loaded children keep their order, and the wider window shows the first child's whole
		// crop guide rather than only its overlap with the input.
		assertEquals(crop.apply(w("01Jan2020 0000", "20Jan2020 0000")), loaded.modifiers.get(0).apply(w("01Jan2020 0000", "20Jan2020 0000")));

		LongestTimeWindowModifier copy = (LongestTimeWindowModifier) longest.clone();
		assertEquals(longest.apply(in), copy.apply(in));
		crop.setCropGuide(w("03Jan2020 1200", "10Jan2020 0000"));
		// The copy's crop still starts at 03Jan 00:00 after the original's guide moved, so clone
		// copies the child modifiers too.
		assertEquals(w("03Jan2020 0000", "04Jan2020 0000"), copy.modifiers.get(0).apply(in));
	}

	@Test
	void longestKeepsFirstOfEqualAndInputWhenNoneIsLonger()
	{
		RunTimeWindow in = w("02Jan2020 0000", "04Jan2020 0000");
		TimeWindowModifier early = new CompositeTimeWindowModifier(new RelativeTimeFilter(-1, 0, 0, 0), new RelativeTimeFilter(-1, 0, 0, 0));
		TimeWindowModifier late = new CompositeTimeWindowModifier(new RelativeTimeFilter(1, 0, 0, 0), new RelativeTimeFilter(1, 0, 0, 0));
		// Both windows are two days long, so the first one in the list is kept.
		assertEquals(early.apply(in), new LongestTimeWindowModifier(new ArrayList<TimeWindowModifier>(Arrays.asList(early, late))).apply(in));
		// The start moves to 07Jan, after the unchanged 04Jan end, so this window is reversed.
		TimeWindowModifier reversed = new CompositeTimeWindowModifier(new RelativeTimeFilter(5, 0, 0, 0), new NoOpTimeFilter());
		LongestTimeWindowModifier withNull = new LongestTimeWindowModifier(new ArrayList<TimeWindowModifier>(Arrays.asList(reversed, null)));
		// Neither the reversed window nor the null entry is longer, so the input comes back
		// unchanged.
		assertEquals(in, withNull.apply(in));
		assertEquals(in, new LongestTimeWindowModifier().apply(in));
		Element e = new Element("Modifier");
		withNull.saveData(e);
		LongestTimeWindowModifier loaded = new LongestTimeWindowModifier();
		loaded.loadData(e);
		// The null entry is saved in its place, so the list keeps both its size and its positions.
		assertEquals(2, loaded.modifiers.size());
		assertNull(loaded.modifiers.get(1));
		assertEquals(in, loaded.apply(in));
	}

}
