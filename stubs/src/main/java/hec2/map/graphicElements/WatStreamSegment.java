// Stand-in for the host application's WatStreamSegment: the part of a stream linked to a reservoir.
package hec2.map.graphicElements;

/**
 * The ends are given by stations, or by coords (fractions of the stream's length) where a station
 * is Double.NEGATIVE_INFINITY.
 */
public class WatStreamSegment
{
	public String streamName;
	public double upstreamStation = Double.NEGATIVE_INFINITY;
	public double downstreamStation = Double.NEGATIVE_INFINITY;
	public double upstreamCoord;
	public double downstreamCoord;
}
