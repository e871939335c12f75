// Stand-in for the host application's StreamAlignmentContainer: the project's streams, by name.
package com.rma.model;

import hec.map.streamAlignment.StreamAlignmentIfc;
import hec.model.StreamElement;

import java.util.HashMap;
import java.util.Map;

public class StreamAlignmentContainer implements StreamAlignmentIfc
{
	private final Map<String, StreamElement> _reaches = new HashMap<String, StreamElement>();

	public void addReach(StreamElement stream)
	{
		_reaches.put(stream.getName(), stream);
	}

	public StreamElement findReach(String name)
	{
		return _reaches.get(name);
	}
}
