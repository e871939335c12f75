/*
 * Checks that each of four time filters (relative shift, partial field override, absolute time and
 * no change) turns a HecTime into the expected time and short label without changing its input. It
 * also checks that each filter gives the same result after an XML save and load and after a clone.
 * reload rebuilds a filter purely from the "Class" attribute that saveData writes, so every filter
 * must record its concrete class and have a public no-argument constructor. The second test checks
 * that loadData replaces all state rather than merging into it.
 */
package hec2.plugin.timewindow.filter;

import static org.junit.jupiter.api.Assertions.*;

import hec.heclib.util.HecTime;

import org.jdom.Element;
import org.junit.jupiter.api.Test;

/** Time filters. */
class TimeFilterTest
{
	static HecTime t(String s)
	{
		return new HecTime(s, 1);
	}

	/** Saves the filter, loads the XML into a new instance of the saved Class. */
	static TimeFilter reload(TimeFilter f) throws Exception
	{
		Element e = new Element("Filter");
		f.saveData(e);
		// Class.forName needs a fully qualified name here, and the newInstance call fails if the
		// class has no public no-argument constructor.
		TimeFilter g = (TimeFilter) Class.forName(e.getAttributeValue("Class")).getConstructor().newInstance();
		g.loadData(e);
		return g;
	}

	@Test
	void filtersApplySaveLoadAndClone() throws Exception
	{
		HecTime in = t("31Jan2020 1430");
		RelativeTimeFilter rel = new RelativeTimeFilter(1, -2, 0, 0);
		// 31Jan2020 14:30 plus one day is 01Feb2020 14:30, and minus two hours gives 12:30.
		assertEquals("01Feb2020, 12:30", rel.apply(in).toString());
		assertEquals("(+1D, -2H)", rel.toString());
		// 02Mar2020 14:30 minus two days crosses the leap day to 29Feb2020 14:30, and the last
		// argument of -60 takes off one more minute, giving 14:29.
		assertEquals("29Feb2020, 14:29", new RelativeTimeFilter(-2, 0, 0, -60).apply(t("02Mar2020 1430")).toString());
		PartialOverrideFilter po = new PartialOverrideFilter(2021, null, 5, 6, null, null);
		// The year, day and hour are replaced, and the null month and minute keep the input's
		// January and 30.
		assertEquals("05Jan2021, 06:30", po.apply(in).toString());
		assertEquals("Y=2021, d=5, h=6", po.toString());
		AbsoluteTimeFilter abs = new AbsoluteTimeFilter(t("04Jul2019 0800"));
		assertEquals("04Jul2019, 08:00", abs.apply(in).toString());
		NoOpTimeFilter noOp = new NoOpTimeFilter();
		assertEquals(in, noOp.apply(in));
		assertEquals("N/C", noOp.toString());
		// Every apply above must have returned a new time, because the input still reads as it was
		// built.
		assertEquals("31Jan2020, 14:30", in.toString(), "input unchanged");

		for (TimeFilter f : new TimeFilter[] {rel, po, abs, noOp})
		{
			TimeFilter g = reload(f);
			assertEquals(f.toString(), g.toString());
			assertEquals(f.apply(in), g.apply(in));
			TimeFilter c = (TimeFilter) f.clone();
			assertEquals(f.apply(in), c.apply(in));
		}
		AbsoluteTimeFilter absClone = (AbsoluteTimeFilter) abs.clone();
		// Shifting the original's time after cloning must leave the clone at 04Jul2019, so the
		// clone needs its own HecTime.
		abs.getTime().addDays(1);
		assertEquals("04Jul2019, 08:00", absClone.apply(in).toString());
	}

	@Test
	void loadReplacesOldStateAndRejectsMissingOffsets()
	{
		PartialOverrideFilter po = new PartialOverrideFilter(2021, 3, 4, 5, 6, 7);
		// Only the minute is in the element, and every other field set by the constructor is gone
		// afterwards.
		po.loadData(new Element("Filter").setAttribute(PartialOverrideFilter.MINUTE, "15"));
		assertEquals("m=15", po.toString());
		// A null element resets the filter to no change.
		po.loadData(null);
		assertEquals("N/C", po.toString());
		assertEquals("N/C", new RelativeTimeFilter(0, 0, 0, 0).toString());
		// An element that carries only days fails, because each of the other offsets is parsed as
		// a number.
		assertThrows(NumberFormatException.class, () -> new RelativeTimeFilter().loadData(new Element("Filter").setAttribute("days", "1")));
	}
}
