// Stand-in for the host application's StreamPolyLine: a polyline cut from a stream.
package hec.model;

import hec.map.WorldLine;
import hec.map.WorldPt;

public class StreamPolyLine extends WorldLine
{
	private final double _fromCoord;
	private final double _toCoord;

	/** @param fromCoord, toCoord the stream coords of the first and the last point */
	public StreamPolyLine(double fromCoord, double toCoord, WorldPt... pts)
	{
		super(pts);
		_fromCoord = fromCoord;
		_toCoord = toCoord;
	}

	/** The coord on this line (a fraction of its length) of a coord on its stream. */
	public double toLineCoord(double streamCoord)
	{
		return (streamCoord - _fromCoord) / (_toCoord - _fromCoord);
	}
}
