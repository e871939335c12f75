// Stand-in for the host application's StreamPolyLine: a polyline cut from a stream.
package hec.model;

import hec.map.WorldLine;
import hec.map.WorldPt;

public class StreamPolyLine extends WorldLine
{
	public StreamPolyLine(WorldPt... pts)
	{
		super(pts);
	}
}
