// Stand-in for the host application's StreamAlignmentIfc: looks up streams by name.
package hec.map.streamAlignment;

import hec.model.StreamElement;

public interface StreamAlignmentIfc
{
	/** The stream with this name, or null. */
	StreamElement findReach(String name);
}
