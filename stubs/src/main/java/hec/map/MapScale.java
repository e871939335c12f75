// Stand-in for the host application's MapScale: the transform between world units and pixels.
package hec.map;

public class MapScale
{
	private final WorldPt _origin;
	private final double _unitsPerPixel;

	/**
	 * @param origin        the world point at pixel (0, 0), the top left corner
	 * @param unitsPerPixel world units per pixel; pixel y grows southward
	 */
	public MapScale(WorldPt origin, double unitsPerPixel)
	{
		_origin = new WorldPt(origin);
		_unitsPerPixel = unitsPerPixel;
	}

	public LocalPt wp2lp(WorldPt wp)
	{
		LocalPt lp = new LocalPt();
		wp2lp(wp, lp);
		return lp;
	}

	public void wp2lp(WorldPt wp, LocalPt lp)
	{
		lp.x = (int) Math.round((wp.e - _origin.e) / _unitsPerPixel);
		lp.y = (int) Math.round((_origin.n - wp.n) / _unitsPerPixel);
	}

	public WorldPt lp2wp(LocalPt lp)
	{
		WorldPt wp = new WorldPt();
		wp.e = _origin.e + lp.x * _unitsPerPixel;
		wp.n = _origin.n - lp.y * _unitsPerPixel;
		return wp;
	}
}
