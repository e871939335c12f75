// Stand-in for the host application's ImpactAreaElement: an impact area's polygon, drawing itself.
package hec2.map.graphicElements;

import hec.map.LocalPt;
import hec.map.MapScale;
import hec.map.WorldPt;
import hec.map.WorldRegion;

import hec2.map.GraphicElement;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class ImpactAreaElement extends GraphicElement
{
	private final WorldRegion _region;

	public ImpactAreaElement(String name, WorldRegion region)
	{
		super(name);
		_region = region;
	}

	/** Whether pt lies inside the area or within tol of its edge. */
	public boolean contains(WorldPt pt, double tol)
	{
		return ReservoirElement.inRegion(_region, pt, tol);
	}

	public void draw(Graphics g, MapScale scale)
	{
		draw(g, scale, false);
	}

	/** Fills the area (yellow when selected, else orange) and outlines it in black. */
	public void draw(Graphics g, MapScale scale, boolean selected)
	{
		Polygon poly = new Polygon();
		for (Object o : _region.pts)
		{
			LocalPt lp = scale.wp2lp((WorldPt) o);
			poly.addPoint(lp.x, lp.y);
		}
		g.setColor(selected ? Color.yellow : Color.orange);
		g.fillPolygon(poly);
		g.setColor(Color.black);
		g.drawPolygon(poly);
	}
}
