// Stand-in for the host application's WorldLine: a polyline of world points.
package hec.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A "coord" on the line is a fraction of its length: 0 at its first point, 1 at its last.
 */
public class WorldLine
{
	private final List<WorldPt> _pts;

	public WorldLine(WorldPt... pts)
	{
		_pts = new ArrayList<WorldPt>(Arrays.asList(pts));
	}

	public int size()
	{
		return _pts.size();
	}

	public WorldPt getPt(int i)
	{
		return _pts.get(i);
	}

	public WorldPt getLastPt()
	{
		return _pts.isEmpty() ? null : _pts.get(_pts.size() - 1);
	}

	/**
	 * Fills outPt with the point at coord (clamped to the line) and outSlope with the unit direction
	 * of the segment there; a line without length gives its first point and a zero vector.
	 */
	public void getSlopeAtCoord(double coord, WorldPt outPt, WorldPt outSlope)
	{
		int seg = -1;
		double total = 0;
		for (int i = 1; i < _pts.size(); i++)
		{
			total += _pts.get(i - 1).distToPoint(_pts.get(i));
		}
		coord *= total;
		double segStart = 0;
		double start = 0;
		for (int i = 1; i < _pts.size(); i++)
		{
			double len = _pts.get(i - 1).distToPoint(_pts.get(i));
			if (len > 0)
			{
				seg = i;
				segStart = start;
				if (coord <= start + len)
				{
					break;
				}
			}
			start += len;
		}
		if (seg < 0)
		{
			outPt.e = _pts.get(0).e;
			outPt.n = _pts.get(0).n;
			outSlope.e = 0;
			outSlope.n = 0;
			return;
		}
		WorldPt a = _pts.get(seg - 1);
		WorldPt b = _pts.get(seg);
		double len = a.distToPoint(b);
		double t = Math.max(0, Math.min(1, (coord - segStart) / len));
		outPt.e = a.e + t * (b.e - a.e);
		outPt.n = a.n + t * (b.n - a.n);
		outSlope.e = (b.e - a.e) / len;
		outSlope.n = (b.n - a.n) / len;
	}

	/**
	 * Fills out with the point of the line nearest to pt.
	 *
	 * @return the distance from pt to the line
	 */
	public double getNearestLocation(WorldPt pt, WorldPt out)
	{
		WorldPt first = _pts.get(0);
		out.e = first.e;
		out.n = first.n;
		double best = first.distToPoint(pt);
		for (int i = 1; i < _pts.size(); i++)
		{
			WorldPt a = _pts.get(i - 1);
			WorldPt b = _pts.get(i);
			double de = b.e - a.e;
			double dn = b.n - a.n;
			double len2 = de * de + dn * dn;
			double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((pt.e - a.e) * de + (pt.n - a.n) * dn) / len2));
			double e = a.e + t * de;
			double n = a.n + t * dn;
			double dist = Math.hypot(pt.e - e, pt.n - n);
			if (dist < best)
			{
				best = dist;
				out.e = e;
				out.n = n;
			}
		}
		return best;
	}

	/** Whether pt lies within tol of the line. */
	public boolean nearPt(WorldPt pt, double tol)
	{
		return getNearestLocation(pt, new WorldPt()) <= tol;
	}
}
