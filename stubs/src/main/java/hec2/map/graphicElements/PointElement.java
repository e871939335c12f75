// Stand-in for the host application's PointElement: a graphic element at one map point.
package hec2.map.graphicElements;

import hec.map.WorldPt;

import hec2.map.GraphicElement;

public class PointElement extends GraphicElement
{
	private final WorldPt _point;

	public PointElement(String name, WorldPt point)
	{
		super(name);
		_point = point;
	}

	public WorldPt getPoint()
	{
		return _point;
	}

	/** Whether pt lies within tol of the point. */
	public boolean contains(WorldPt pt, double tol)
	{
		return _point.distToPoint(pt) <= tol;
	}
}
