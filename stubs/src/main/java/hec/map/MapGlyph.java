// Stand-in for the host application's MapGlyph: one layer drawn on the map.
package hec.map;

import java.awt.event.MouseEvent;

public interface MapGlyph
{
	/** The tooltip for what this layer shows at wp, or null; evt may be null. */
	String getToolTipText(WorldPt wp, MouseEvent evt);
}
