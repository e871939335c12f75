/*
 * Checks how plugin map elements are drawn, hit-tested and described in tooltips, using a panel, a
 * glyph and a drawer that share one stream alignment. The constructor puts stream S on the glyph
 * and sets a one-to-one scale before any test runs, so reaches and reservoir links can be placed
 * by station. One test draws each kind of element onto a white image, then reads back pixel
 * colours and the labels the viewport collects. The other loads elements into the glyph and
 * queries them by world point, then hides program alternatives to see what lookup and drawing
 * skip.
 */
package hec2.plugin.map;

import static org.junit.jupiter.api.Assertions.*;

import com.rma.model.StreamAlignmentContainer;

import hec.lang.NamedType;
import hec.map.*;
import hec.map.streamAlignment.StreamAlignmentGlyph;
import hec.model.StreamElement;
import hec.watershed.model.*;

import hec2.map.GraphicElement;
import hec2.map.graphicElements.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.*;

import org.junit.jupiter.api.Test;

/** Drawing plugin elements into an image, hit tests and tooltips. One world unit is one pixel. */
class PluginMapDrawerTest
{
	private final MapPanel panel = new MapPanel();
	private final PluginMapGlyph glyph = new PluginMapGlyph();
	/**
	 * The drawer works through this same panel and glyph, so elements added to the glyph and
	 * labels gathered by the panel's viewport are what the tests observe.
	 */
	private final PluginMapDrawer drawer = new PluginMapDrawer(panel, glyph);
	/**
	 * With the origin at world (0, 0) and wp's sign flip, a pixel coordinate and its world point
	 * line up directly.
	 */
	private final MapScale scale = new MapScale(wp(0, 0), 1);

	/** The world point drawn at pixel (x, y). */
	private static WorldPt wp(int x, int y)
	{
		// Image rows grow downward while northings grow upward, so the northing is the negated
		// row: wp(10, 20) gives e = 10 and n = -20.
		WorldPt p = new WorldPt();
		p.e = x;
		p.n = -y;
		return p;
	}

	/**
	 * Corners run top-left, top-right, bottom-right, bottom-left on screen; box(20, 40, 60, 80)
	 * covers x 20..60 and rows 40..80.
	 */
	private static WorldRegion box(int x0, int y0, int x1, int y1)
	{
		WorldRegion r = new WorldRegion();
		r.pts.addAll(Arrays.asList(wp(x0, y0), wp(x1, y0), wp(x1, y1), wp(x0, y1)));
		return r;
	}

	/**
	 * Tags an element with a program name and hands the same element back so it can be built
	 * inline; that name prefixes the element in tooltips and is the program part of the key that
	 * setAttributeShown hides.
	 */
	private static <T extends GraphicElement> T el(T ge, String program)
	{
		ge.setProgramName(program);
		return ge;
	}

	PluginMapDrawerTest()
	{
		// stream S runs east along pixel row 100, station 1000 at x=20 to station 0 at x=180
		StreamAlignmentContainer streams = new StreamAlignmentContainer();
		// The assertions below rely on stations falling evenly over the 160 pixels, so station s
		// lies at x = 20 + (1000 - s) * 0.16: station 500 at x = 100, station 250 at x = 140.
		streams.addReach(new StreamElement("S", new WorldLine(wp(20, 100), wp(180, 100)), 1000, 0));
		glyph.setStreamAlignmentGlyph(new StreamAlignmentGlyph(streams));
		panel.setScale(scale);
		// Registers the glyph on the panel whose viewport later holds the labels drawn by the
		// regions.
		panel.addGlyph(glyph);
	}

	@Test
	void drawsEachKindOfElement()
	{
		BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 200, 200);
		// Width and connector colour are set on the glyph's data for the current scale; the
		// magenta expected on the diversion's end arrow comes from here.
		glyph.getDiversionDataForCurrentScale().diversionWidth = 10;
		glyph.getDiversionDataForCurrentScale().conColor = Color.magenta;

		// Stations 1000 to 500 span x 20..100, so x = 40 is on the reach, x = 120 lies past its
		// downstream end, and its middle is x = 60.
		drawer.drawReach(g, scale, new ReachElement("Reach1", "S", 1000, 500));
		drawer.drawJunction(g, scale, new JunctionElement("J", wp(140, 40), true, true));
		ReservoirElement res = new ReservoirElement("Res", box(130, 130, 180, 180));
		WatStreamSegment seg = new WatStreamSegment();
		seg.streamName = "S";
		seg.upstreamStation = 250;
		seg.downstreamStation = 0;
		// Stations 250 down to 0 lie at x 140..180 on row 100, so the link shows at (170, 100),
		// outside the reservoir's box.
		res.getStreamSegmentList().add(seg);
		drawer.drawReservoir(g, scale, res);
		// The polyline ends with a vertical leg at x = 60 from row 170 up to row 130; (55, 145)
		// sits five pixels left of it, within the width of 10 set above.
		drawer.drawDiversion(g, scale, new DiversionElement("D", new WorldLine(wp(20, 170), wp(60, 170), wp(60, 130))));
		drawer.drawLevee(g, scale, new LeveeElement("L", new WorldLine(wp(20, 20), wp(100, 20))));
		drawer.drawCrossSection(g, scale, new XSectionElement("X", new WorldLine(wp(120, 10), wp(120, 30))));
		drawer.drawRegion(g, scale, new StudyRegion("Region", box(20, 40, 60, 80), wp(30, 50)), Color.green, Color.black);
		drawer.drawRegion(g, scale, new ImpactArea("IA", box(70, 40, 90, 80), wp(75, 50), wp(80, 60), 1), Color.red, Color.black);
		// The pool covers the impact area's box and is drawn after it; only two labels are
		// expected afterwards, so the pool adds none.
		drawer.drawRegion(g, scale, new StoragePool("Pool", box(70, 40, 90, 80), wp(75, 50)), Color.red, Color.black);
		g.dispose();

		assertEquals(Color.blue.getRGB(), img.getRGB(40, 100)); // reach between its stations
		assertEquals(Color.white.getRGB(), img.getRGB(120, 100));
		assertEquals(Color.blue.getRGB(), img.getRGB(60, 110)); // direction arrow at the reach's middle
		// Scans the rows just above row 100 for blue pixels and averages the leftmost and
		// rightmost, allowing 3 pixels of slack around x = 60.
		int minX = 200, maxX = 0; // the name above the reach, centred on its middle
		for (int x = 0; x < 200; x++)
			for (int y = 80; y < 97; y++)
				if (img.getRGB(x, y) == Color.blue.getRGB())
				{
					minX = Math.min(minX, x);
					maxX = Math.max(maxX, x);
				}
		assertEquals(60, (minX + maxX) / 2, 3);
		assertEquals(Color.red.getRGB(), img.getRGB(140, 40)); // junction, halo, square
		assertEquals(Color.white.getRGB(), img.getRGB(140, 34));
		assertEquals(Color.lightGray.getRGB(), img.getRGB(132, 32));
		// The white background shows through, so the fill reads as a light cyan rather than pure
		// cyan.
		assertEquals(new Color(102, 255, 255).getRGB(), img.getRGB(155, 155)); // translucent reservoir
		assertEquals(Color.cyan.getRGB(), img.getRGB(170, 100)); // its stream link
		assertEquals(Color.magenta.getRGB(), img.getRGB(55, 145)); // end arrow along the last segment
		assertEquals(Color.orange.getRGB(), img.getRGB(60, 20));
		assertEquals(Color.green.darker().getRGB(), img.getRGB(120, 20));
		assertEquals(new Color(102, 255, 102).getRGB(), img.getRGB(40, 60));
		// The region and impact area labels are checked through the panel's viewport, in draw
		// order, rather than as pixels.
		List<MapLabelItem> labels = panel.viewport().getLabels();
		assertEquals(2, labels.size());
		assertEquals(Arrays.asList("Region", 40, 54, "IA", 80, 60), Arrays.asList(labels.get(0).text,
				labels.get(0).x, labels.get(0).y, labels.get(1).text, labels.get(1).x, labels.get(1).y));
	}

	@Test
	void findsElementsUnderAPointAndListsThem()
	{
		// Programs P and Q let tooltips and visibility be checked per program.
		ReachElement reach = el(new ReachElement("R1", "S", 1000, 500), "P");
		ReachElement upper = el(new ReachElement("R1up", "S", 1000, 800), "Q");
		ReachElement lower = el(new ReachElement("R1low", "S", 700, 500), "Q");
		// The secondaries split the parent's station range: upper covers 1000..800 and lower
		// 700..500.
		reach.getSecondaryElementList().addAll(Arrays.asList(upper, lower));
		XSectionElement far = el(new XSectionElement("Xfar", new WorldLine(wp(30, 90), wp(30, 110))), "P");
		XSectionElement near = el(new XSectionElement("Xnear", new WorldLine(wp(36, 90), wp(36, 110))), "P");
		JunctionElement jn = el(new JunctionElement("J", wp(140, 40), false, false), "P");
		JunctionElement jnAlt = el(new JunctionElement("J", wp(140, 40), false, false), "Q");
		jn.getSecondaryElementList().add(jnAlt);
		// The glyph holds reach, near, far, jn in that order; the expected hits come back in the
		// reverse order.
		glyph.getGraphicElements().addAll(Arrays.asList(reach, near, far, jn));

		// back to front; the secondary reach whose stations hold the point's station is found
		NamedType[] hits = drawer.findObjects(wp(40, 102), false);
		// (40, 102) is at station 1000 - 20 * 1000 / 160 = 875, inside upper's 1000..800 and
		// outside lower's 700..500, so only upper is flagged found; both cross sections, 10 and 4
		// pixels away, still count as hits.
		assertArrayEquals(new NamedType[] {far, near, reach}, hits);
		assertTrue(upper.isFound());
		assertFalse(lower.isFound());
		// one element per class, the nearest line
		assertEquals(new HashSet<>(Arrays.asList(near, reach)), new HashSet<>(Arrays.asList(drawer.findObjects(wp(34, 100), true))));
		// Hits are grouped under a bold heading per element type and listed as program: name, with
		// the found secondary R1up under the Reach heading.
		String tip = "<html><b>Cross Section</b><br>P: Xfar<br>P: Xnear<br><b>Reach</b><br>P: R1<br>Q: R1up</html>";
		assertEquals(tip, drawer.getToolTipText(wp(40, 102), null));
		// The repeat checks that doing the same lookup again gives the same text.
		assertEquals(tip, drawer.getToolTipText(wp(40, 102), null));

		// (150, 45) is 10 and 5 pixels off the junction at (140, 40) yet still hits it; the
		// alternative junction is not returned itself but is flagged found and maps back to jn as
		// its parent.
		assertArrayEquals(new NamedType[] {jn}, drawer.findObjects(wp(150, 45), false));
		assertTrue(jnAlt.isFound());
		assertSame(jn, drawer.getParentElement(jnAlt));

		glyph.setAttributeShown("P:null", false); // a hidden program:alternative is skipped
		// With program P hidden the junction is skipped, and the result is null rather than an
		// empty array.
		assertNull(drawer.findObjects(wp(150, 45), false));
		jn.setProgramName("dummy"); // a dummy is shown through a shown secondary
		assertTrue(drawer.shouldDrawElement(jn));
		glyph.setAttributeShown("Q:null", false);
		assertFalse(drawer.shouldDrawElement(jn));
		// With jn now hidden, the child glyph's text is what the tooltip shows at that point.
		glyph.getChildGlyphs().add((p, e) -> "child");
		assertEquals("child", drawer.getToolTipText(wp(150, 45), null));
	}
}
