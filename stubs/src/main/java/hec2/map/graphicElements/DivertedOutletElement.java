// Stand-in for the host application's DivertedOutletElement: a diversion leaving through an outlet.
package hec2.map.graphicElements;

import hec.map.WorldLine;

public class DivertedOutletElement extends DiversionElement
{
	public DivertedOutletElement(String name, WorldLine line)
	{
		super(name, line);
	}
}
