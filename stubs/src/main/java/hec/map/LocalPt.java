// Stand-in for the host application's LocalPt: a point in screen pixels.
package hec.map;

public class LocalPt
{
	public int x;
	public int y;

	public LocalPt()
	{
	}

	public LocalPt(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
