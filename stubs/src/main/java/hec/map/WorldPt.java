// Stand-in for the host application's WorldPt: a map point in world units (east, north).
package hec.map;

public class WorldPt
{
	public double e;
	public double n;

	public WorldPt()
	{
	}

	public WorldPt(WorldPt other)
	{
		e = other.e;
		n = other.n;
	}

	public double distToPoint(WorldPt other)
	{
		return Math.hypot(other.e - e, other.n - n);
	}
}
