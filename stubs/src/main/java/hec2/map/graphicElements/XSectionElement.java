// Stand-in for the host application's XSectionElement: a river cross section.
package hec2.map.graphicElements;

import hec.map.WorldLine;

public class XSectionElement extends LineElement
{
	public XSectionElement(String name, WorldLine line)
	{
		super(name, line);
	}
}
