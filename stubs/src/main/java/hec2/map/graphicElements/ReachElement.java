// Stand-in for the host application's ReachElement: the part of a stream between two stations.
package hec2.map.graphicElements;

import hec.map.WorldLine;

public class ReachElement extends LineElement
{
	private final String _streamName;
	private final double _upstreamStation;
	private final double _downstreamStation;

	/**
	 * The line starts unset; the drawer cuts it from the stream. A station of
	 * Double.NEGATIVE_INFINITY means undefined.
	 */
	public ReachElement(String name, String streamName, double upstreamStation, double downstreamStation)
	{
		super(name, null);
		_streamName = streamName;
		_upstreamStation = upstreamStation;
		_downstreamStation = downstreamStation;
	}

	public String getStreamName()
	{
		return _streamName;
	}

	public double getUpstreamStation()
	{
		return _upstreamStation;
	}

	public double getDownstreamStation()
	{
		return _downstreamStation;
	}

	public void setLine(WorldLine line)
	{
		_line = line;
	}

	/** Whether station lies between the two stations, ends included, in either order. */
	public boolean containsStation(double station)
	{
		return station >= Math.min(_upstreamStation, _downstreamStation)
				&& station <= Math.max(_upstreamStation, _downstreamStation);
	}
}
