// Stand-in for the host application's LineElement: a graphic element drawn as a polyline.
package hec2.map.graphicElements;

import hec.map.WorldLine;
import hec.map.WorldPt;

import hec2.map.GraphicElement;

public class LineElement extends GraphicElement
{
	protected WorldLine _line;

	public LineElement(String name, WorldLine line)
	{
		super(name);
		_line = line;
	}

	public WorldLine getLine()
	{
		return _line;
	}

	/** Whether pt lies within tol of the line; false without a line. */
	public boolean contains(WorldPt pt, double tol)
	{
		return _line != null && _line.nearPt(pt, tol);
	}
}
