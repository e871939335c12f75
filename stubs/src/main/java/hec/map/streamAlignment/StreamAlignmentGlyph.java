// Stand-in for the host application's StreamAlignmentGlyph: the map layer showing the stream alignment.
package hec.map.streamAlignment;

import com.rma.model.StreamAlignmentContainer;

public class StreamAlignmentGlyph
{
	private final StreamAlignmentContainer _map;

	public StreamAlignmentGlyph(StreamAlignmentContainer map)
	{
		_map = map;
	}

	/** The streams this layer shows. */
	public StreamAlignmentContainer getMap()
	{
		return _map;
	}
}
