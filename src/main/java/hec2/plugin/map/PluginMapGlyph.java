package hec2.plugin.map;

import com.rma.map.DiversionDrawPropData;
import com.rma.map.JunctionDrawPropData;
import com.rma.map.ReachDrawPropData;
import com.rma.map.ReservoirDrawPropData;

import hec.map.LocalPt;
import hec.map.MapGlyph;
import hec.map.MapScale;
import hec.map.WorldLine;
import hec.map.WorldPt;
import hec.map.streamAlignment.StreamAlignmentGlyph;
import hec.map.streamAlignment.StreamAlignmentIfc;
import hec.model.StreamElement;
import hec.model.StreamPolyLine;
import hec.watershed.client.ImpactAreaDrawPropData;
import hec.watershed.client.LeveeDrawPropData;

import hec2.map.GraphicElement;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The map layer that owns a plugin's graphic elements, in draw order (hit tests walk them back to
 * front). It holds the draw properties for the current scale and the stream alignment the reaches
 * follow, and draws lines and labels along lines. Programs and alternatives ("program" and
 * "program:alternative" keys) are shown unless hidden.
 */
public class PluginMapGlyph implements MapGlyph
{
	private final List<GraphicElement> _graphicElements = new ArrayList<GraphicElement>();
	private final List<MapGlyph> _childGlyphs = new ArrayList<MapGlyph>();
	/**
	 * Holds the hidden keys, so every key is shown until it is hidden.
	 */
	private final Set<String> _hiddenAttributes = new HashSet<String>();
	private StreamAlignmentGlyph _streamAlignmentGlyph;
	private float _glyphLevel;

	/**
	 * Start with default draw properties, so the getters return null only after a setter is given
	 * null.
	 */
	private ReachDrawPropData _reachData = new ReachDrawPropData();
	private JunctionDrawPropData _junctionData = new JunctionDrawPropData();
	private LeveeDrawPropData _leveeData = new LeveeDrawPropData();
	private DiversionDrawPropData _diversionData = new DiversionDrawPropData();
	private ReservoirDrawPropData _reservoirData = new ReservoirDrawPropData();
	private ImpactAreaDrawPropData _impactAreaData = new ImpactAreaDrawPropData();

	/**
	 * @return the live list of graphic elements, first drawn first
	 */
	public List<GraphicElement> getGraphicElements()
	{
		return _graphicElements;
	}

	/**
	 * @return the live list of layers drawn with this one; they are asked for tooltips in order
	 */
	public List<MapGlyph> getChildGlyphs()
	{
		return _childGlyphs;
	}

	public boolean isAttributeShown(String key)
	{
		return !_hiddenAttributes.contains(key);
	}

	public void setAttributeShown(String key, boolean shown)
	{
		// Set add and remove ignore repeats, so calling this again with the same value changes
		// nothing.
		if (shown)
			_hiddenAttributes.remove(key);
		else
			_hiddenAttributes.add(key);
	}

	public StreamAlignmentGlyph getStreamAlignmentGlyph()
	{
		return _streamAlignmentGlyph;
	}

	public void setStreamAlignmentGlyph(StreamAlignmentGlyph streamAlignmentGlyph)
	{
		_streamAlignmentGlyph = streamAlignmentGlyph;
	}

	/**
	 * @return the streams of the stream alignment layer, or null without one
	 */
	public StreamAlignmentIfc getStreamAlignment()
	{
		return _streamAlignmentGlyph == null ? null : _streamAlignmentGlyph.getMap();
	}

	public StreamElement getStreamElement(String streamName)
	{
		StreamAlignmentIfc streamAlignment = getStreamAlignment();
		// Null without a stream alignment layer.
		return streamAlignment == null ? null : streamAlignment.findReach(streamName);
	}

	public float getGlyphLevel()
	{
		return _glyphLevel;
	}

	public void setGlyphLevel(float glyphLevel)
	{
		_glyphLevel = glyphLevel;
	}

	public ReachDrawPropData getReachDataForCurrentScale()
	{
		return _reachData;
	}

	public void setReachDataForCurrentScale(ReachDrawPropData reachData)
	{
		_reachData = reachData;
	}

	public JunctionDrawPropData getJunctionDataForCurrentScale()
	{
		return _junctionData;
	}

	public void setJunctionDataForCurrentScale(JunctionDrawPropData junctionData)
	{
		_junctionData = junctionData;
	}

	public LeveeDrawPropData getLeveeDataForCurrentScale()
	{
		return _leveeData;
	}

	public void setLeveeDataForCurrentScale(LeveeDrawPropData leveeData)
	{
		_leveeData = leveeData;
	}

	public DiversionDrawPropData getDiversionDataForCurrentScale()
	{
		return _diversionData;
	}

	public void setDiversionDataForCurrentScale(DiversionDrawPropData diversionData)
	{
		_diversionData = diversionData;
	}

	public ReservoirDrawPropData getReservoirDataForCurrentScale()
	{
		return _reservoirData;
	}

	public void setReservoirDataForCurrentScale(ReservoirDrawPropData reservoirData)
	{
		_reservoirData = reservoirData;
	}

	public ImpactAreaDrawPropData getImpactAreaDrawPropData()
	{
		return _impactAreaData;
	}

	public void setImpactAreaDrawPropData(ImpactAreaDrawPropData impactAreaData)
	{
		_impactAreaData = impactAreaData;
	}

	/**
	 * Draws the line width pixels wide in the fill colour, over a line one pixel wider on each side
	 * in the outline colour. A null colour is not drawn.
	 */
	public void drawLine(Graphics g, WorldLine line, MapScale scale, double width, Color fill, Color outline)
	{
		int n = line.size();
		int[] xs = new int[n];
		int[] ys = new int[n];
		// One LocalPt is reused for every point; its x and y are copied out at once.
		LocalPt lp = new LocalPt();
		for (int i = 0; i < n; i++)
		{
			scale.wp2lp(line.getPt(i), lp);
			xs[i] = lp.x;
			ys[i] = lp.y;
		}
		// A copy of the graphics, so the stroke and colour set here do not reach the caller's g;
		// disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		// The outline goes first so the fill covers its middle, leaving one pixel each side; e.g.
		// width 3 gives a 5-pixel outline under a 3-pixel fill.
		if (outline != null)
		{
			g2.setStroke(new BasicStroke((float) width + 2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2.setColor(outline);
			g2.drawPolyline(xs, ys, n);
		}
		if (fill != null)
		{
			g2.setStroke(new BasicStroke((float) width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2.setColor(fill);
			g2.drawPolyline(xs, ys, n);
		}
		g2.dispose();
	}

	/**
	 * Draws text centred at the point coord, turned to follow the line and kept upright.
	 *
	 * @param coord a fraction of the line's length, or on a line cut from a stream a coord on that
	 *              stream (the drawer gives a reach's middle so)
	 * @param offset pixels between the line and the text
	 * @param side above the line if positive, below if negative, on it if 0
	 * @param level the label's map level; the text is drawn at once, so it does not change the
	 *              result here
	 */
	public void drawConformingString(Graphics g, MapScale scale, WorldLine line, String text, double coord, int offset,
									 Font font, Color color, int side, float level)
	{
		// A line of fewer than two points has no slope, so nothing is drawn.
		if (text == null || line.size() < 2)
			return;
		WorldPt pt = new WorldPt();
		WorldPt slope = new WorldPt();
		// A stream coord becomes the line's own coord before the slope is taken.
		if (line instanceof StreamPolyLine)
			coord = ((StreamPolyLine) line).toLineCoord(coord);
		line.getSlopeAtCoord(coord, pt, slope);
		LocalPt lp = scale.wp2lp(pt);
		// pixel y grows southward, so the north component turns round
		double angle = Math.atan2(-slope.n, slope.e);
		// Angles past vertical turn half round so text never reads upside down; e.g. a line
		// heading west gives ±π and is drawn level.
		if (angle > Math.PI / 2 || angle < -Math.PI / 2)
			angle += Math.PI;

		Graphics2D g2 = (Graphics2D) g.create();
		// A null font or colour keeps the one g already has.
		if (font != null)
			g2.setFont(font);
		if (color != null)
			g2.setColor(color);
		FontMetrics fm = g2.getFontMetrics();
		// y is the baseline, measured from the line in the rotated frame.
		int y;
		if (side > 0)
			y = -offset;
		else if (side < 0)
			y = offset + fm.getAscent();
		else
			y = (fm.getAscent() - fm.getDescent()) / 2;
		// Translate, then rotate, so the rotation turns about the label point.
		g2.translate(lp.x, lp.y);
		g2.rotate(angle);
		// Back by half the width, so the text is centred on the point along the line.
		g2.drawString(text, -fm.stringWidth(text) / 2, y);
		g2.dispose();
	}

	/**
	 * This layer has no tooltip of its own; PluginMapDrawer builds the elements' tooltips.
	 */
	@Override
	public String getToolTipText(WorldPt wp, MouseEvent evt)
	{
		return null;
	}
}
