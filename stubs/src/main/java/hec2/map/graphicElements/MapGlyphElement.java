// Stand-in for the host application's MapGlyphElement: a graphic element for a whole map layer.
package hec2.map.graphicElements;

import hec.map.MapGlyph;
import hec.map.WorldPt;

import hec2.map.GraphicElement;

import java.awt.event.MouseEvent;

public class MapGlyphElement extends GraphicElement
{
	private final MapGlyph _glyph;

	public MapGlyphElement(String name, MapGlyph glyph)
	{
		super(name);
		_glyph = glyph;
	}

	/** The layer's tooltip at wp; evt may be null. */
	public String getToolTipText(WorldPt wp, MouseEvent evt)
	{
		return _glyph.getToolTipText(wp, evt);
	}

	/** The layer counts as hit where it has a tooltip; tol is not used. */
	public boolean contains(WorldPt pt, double tol)
	{
		return getToolTipText(pt, null) != null;
	}
}
