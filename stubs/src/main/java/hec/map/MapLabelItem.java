// Stand-in for the host application's MapLabelItem: a text label queued for drawing on the map.
package hec.map;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class MapLabelItem
{
	public final String text;
	public final int x;
	public final int y;
	public final Font font;
	public final Color color;

	/** The level, the placeholder argument and the graphics are not kept. */
	public MapLabelItem(String text, int x, int y, float level, Font font, Color color, Object unused, Graphics g)
	{
		this.text = text;
		this.x = x;
		this.y = y;
		this.font = font;
		this.color = color;
	}

	/** Label position, reference flag, level and the last three arguments are not kept. */
	public MapLabelItem(String text, int x, int y, int labelPosition, int refFlag, float level, Font font, Color color,
			Object unused, boolean flag, Graphics g)
	{
		this(text, x, y, level, font, color, unused, g);
	}
}
