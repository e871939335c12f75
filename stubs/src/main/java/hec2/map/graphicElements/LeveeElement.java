// Stand-in for the host application's LeveeElement: a levee line.
package hec2.map.graphicElements;

import hec.map.WorldLine;

public class LeveeElement extends LineElement
{
	public LeveeElement(String name, WorldLine line)
	{
		super(name, line);
	}
}
