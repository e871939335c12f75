// Stand-in for the host application's ReservoirElement: a reservoir's area and its linked stream parts.
package hec2.map.graphicElements;

import com.rma.model.StreamAlignmentContainer;

import hec.map.WorldLine;
import hec.map.WorldPt;
import hec.map.WorldRegion;
import hec.model.StreamElement;

import hec2.map.GraphicElement;

import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

public class ReservoirElement extends GraphicElement
{
	private final WorldRegion _region;
	private final List<WatStreamSegment> _streamSegments = new ArrayList<WatStreamSegment>();

	public ReservoirElement(String name, WorldRegion region)
	{
		super(name);
		_region = region;
	}

	public WorldRegion getRegion()
	{
		return _region;
	}

	/** The live list of stream segments linked to the reservoir. */
	public List getStreamSegmentList()
	{
		return _streamSegments;
	}

	/** Whether pt lies inside the region or within tol of its edge. */
	public boolean contains(WorldPt pt, double tol)
	{
		return inRegion(_region, pt, tol);
	}

	/** As contains(pt, tol), or pt lies within tol of one of the stream segments. */
	public boolean contains(WorldPt pt, double tol, StreamAlignmentContainer streams)
	{
		if (contains(pt, tol))
		{
			return true;
		}
		for (WatStreamSegment seg : _streamSegments)
		{
			StreamElement stream = streams.findReach(seg.streamName);
			if (stream == null)
			{
				continue;
			}
			double start = seg.downstreamStation != Double.NEGATIVE_INFINITY
					? stream.getCoordByStation(seg.downstreamStation) : seg.downstreamCoord;
			double end = seg.upstreamStation != Double.NEGATIVE_INFINITY
					? stream.getCoordByStation(seg.upstreamStation) : seg.upstreamCoord;
			if (start != end)
			{
				WorldLine line = stream.getLineSegment(start, end);
				if (line.nearPt(pt, tol))
				{
					return true;
				}
			}
		}
		return false;
	}

	/** Whether pt lies inside region (a closed polygon) or within tol of its edge. */
	static boolean inRegion(WorldRegion region, WorldPt pt, double tol)
	{
		if (region == null)
		{
			return false;
		}
		Path2D.Double path = new Path2D.Double();
		int size = region.pts.size();
		for (int i = 0; i < size; i++)
		{
			WorldPt a = (WorldPt) region.pts.get(i);
			WorldPt b = (WorldPt) region.pts.get((i + 1) % size);
			if (Line2D.ptSegDist(a.e, a.n, b.e, b.n, pt.e, pt.n) <= tol)
			{
				return true;
			}
			if (i == 0)
			{
				path.moveTo(a.e, a.n);
			}
			else
			{
				path.lineTo(a.e, a.n);
			}
		}
		return path.contains(pt.e, pt.n);
	}
}
