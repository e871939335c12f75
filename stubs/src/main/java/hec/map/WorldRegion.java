// Stand-in for the host application's WorldRegion: a polygon of world points.
package hec.map;

import java.util.Vector;

public class WorldRegion
{
	/** The polygon's vertices (WorldPt), not closed. */
	public Vector pts = new Vector();
}
