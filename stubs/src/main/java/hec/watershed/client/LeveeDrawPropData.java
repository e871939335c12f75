// Stand-in for the host application's LeveeDrawPropData: how levees are drawn at a map scale.
package hec.watershed.client;

import java.awt.Color;

public class LeveeDrawPropData
{
	public double getLeveeWidth()
	{
		return 4;
	}

	public Color getFillColor()
	{
		return Color.orange;
	}

	public Color getOutlineColor()
	{
		return Color.black;
	}
}
