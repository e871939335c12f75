// Stand-in for the host application's DiversionElement: a diversion drawn as a line ending in an arrow.
package hec2.map.graphicElements;

import hec.map.WorldLine;

public class DiversionElement extends LineElement
{
	public DiversionElement(String name, WorldLine line)
	{
		super(name, line);
	}
}
