// Stand-in for the host application's MapPanel: the map view holding glyphs, a scale and a label queue.
package hec.map;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class MapPanel
{
	private final Viewport _viewport = new Viewport();
	private final List<MapGlyph> _glyphs = new ArrayList<MapGlyph>();
	private MapScale _scale;

	/** The component the map is drawn on; it queues the labels to draw. */
	public static class Viewport extends JComponent
	{
		private final List<MapLabelItem> _labels = new ArrayList<MapLabelItem>();

		public void addMapLabelItem(MapLabelItem item)
		{
			_labels.add(item);
		}

		public List<MapLabelItem> getLabels()
		{
			return _labels;
		}
	}

	public Viewport viewport()
	{
		return _viewport;
	}

	public void addGlyph(MapGlyph glyph)
	{
		_glyphs.add(glyph);
	}

	/** The first added glyph whose class has the given name, or null. The flag is not used here. */
	public MapGlyph findGlyphOfClass(String className, boolean flag)
	{
		for (MapGlyph glyph : _glyphs)
		{
			if (glyph.getClass().getName().equals(className))
			{
				return glyph;
			}
		}
		return null;
	}

	/** The panel's scale; every glyph shares it. */
	public MapScale scale(MapGlyph glyph)
	{
		return _scale;
	}

	public void setScale(MapScale scale)
	{
		_scale = scale;
	}
}
