// Stand-in for the host application's StreamElement: a named stream line with stations along it.
package hec.model;

import hec.map.WorldLine;
import hec.map.WorldPt;

import java.util.ArrayList;
import java.util.List;

/**
 * The line runs from upstream to downstream. Stations fall linearly with the distance along the
 * line (its coord), from the upstream station at the first point to the downstream station at the
 * last.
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
		return (_upstreamStation - station) / (_upstreamStation - _downstreamStation) * length();
	}

	/** The station of the line's point nearest to pt. */
	public double getStationByLocation(WorldPt pt)
	{
		double coord = _line.getNearestLocation(pt, new WorldPt());
		return _upstreamStation - (_upstreamStation - _downstreamStation) * coord / length();
	}

	/** The part of the line between two coords (either order), in line direction. */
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
			coord += _line.getPt(i - 1).distToPoint(_line.getPt(i));
			if (coord > lo && coord < hi)
			{
				pts.add(new WorldPt(_line.getPt(i)));
			}
		}
		pt = new WorldPt();
		_line.getSlopeAtCoord(hi, pt, slope);
		pts.add(pt);
		return new StreamPolyLine(pts.toArray(new WorldPt[0]));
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
