// Stand-in for the host application's IconElement: a point element of a named kind, shown as an icon.
package hec2.map.graphicElements;

import hec.map.WorldPt;

public class IconElement extends PointElement
{
	private final String _type;

	public IconElement(String name, WorldPt point, String type)
	{
		super(name, point);
		_type = type;
	}

	/** The kind's display name, used as menu title and tooltip header. */
	public String getType()
	{
		return _type;
	}
}
