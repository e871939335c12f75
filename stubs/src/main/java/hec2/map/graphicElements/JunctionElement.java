// Stand-in for the host application's JunctionElement: a stream junction point.
package hec2.map.graphicElements;

import hec.map.WorldPt;

public class JunctionElement extends PointElement
{
	private final boolean _square;
	private final boolean _halo;

	/** @param square, halo whether a square backdrop or a halo is drawn behind it */
	public JunctionElement(String name, WorldPt point, boolean square, boolean halo)
	{
		super(name, point);
		_square = square;
		_halo = halo;
	}

	public boolean hasSquare()
	{
		return _square;
	}

	public boolean hasHalo()
	{
		return _halo;
	}
}
