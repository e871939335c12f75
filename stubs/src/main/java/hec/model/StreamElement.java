// Stand-in for the host application's StreamElement: a named stream line with stations along it.
package hec.model;

import hec.map.WorldLine;
import hec.map.WorldPt;

import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The line runs from upstream to downstream. A coord on the stream is a fraction of the line's
 * length, 0 upstream to 1 downstream; stations fall linearly with it, from the upstream station at
 * the first point to the downstream station at the last.
 */
public class StreamElement
{
	private final String _name;
	private final WorldLine _line;
	private final double _upstreamStation;
	private final double _downstreamStation;

	public StreamElement(String name, WorldLine line, double upstreamStation, double downstreamStation)
	{
		_name = name;
		_line = line;
		_upstreamStation = upstreamStation;
		_downstreamStation = downstreamStation;
	}

	public String getName()
	{
		return _name;
	}

	public double getCoordByStation(double station)
	{
		return (_upstreamStation - station) / (_upstreamStation - _downstreamStation);
	}

	/** The station of the line's point nearest to pt. */
	public double getStationByLocation(WorldPt pt)
	{
		WorldPt near = new WorldPt();
		_line.getNearestLocation(pt, near);
		double along = 0;
		for (int i = 1; i < _line.size(); i++)
		{
			WorldPt a = _line.getPt(i - 1);
			WorldPt b = _line.getPt(i);
			if (Line2D.ptSegDist(a.e, a.n, b.e, b.n, near.e, near.n) <= 1e-9 * length())
			{
				along += a.distToPoint(near);
				break;
			}
			along += a.distToPoint(b);
		}
		return _upstreamStation - (_upstreamStation - _downstreamStation) * along / length();
	}

	/** The part of the line between two coords (either order), in line direction, knowing its coords. */
	public StreamPolyLine getLineSegment(double from, double to)
	{
		double lo = Math.min(from, to);
		double hi = Math.max(from, to);
		List<WorldPt> pts = new ArrayList<WorldPt>();
		WorldPt slope = new WorldPt();
		WorldPt pt = new WorldPt();
		_line.getSlopeAtCoord(lo, pt, slope);
		pts.add(pt);
		double coord = 0;
		for (int i = 1; i < _line.size(); i++)
		{
			coord += _line.getPt(i - 1).distToPoint(_line.getPt(i)) / length();
			if (coord > lo && coord < hi)
			{
				pts.add(new WorldPt(_line.getPt(i)));
			}
		}
		pt = new WorldPt();
		_line.getSlopeAtCoord(hi, pt, slope);
		pts.add(pt);
		return new StreamPolyLine(lo, hi, pts.toArray(new WorldPt[0]));
	}

	private double length()
	{
		double len = 0;
		for (int i = 1; i < _line.size(); i++)
		{
			len += _line.getPt(i - 1).distToPoint(_line.getPt(i));
		}
		return len;
	}
}
