// Stand-in for the host application's ImpactAreaDrawPropData: how impact areas are labelled.
package hec.watershed.client;

import java.awt.Font;

public class ImpactAreaDrawPropData
{
	private final Font _nameFont = new Font(Font.DIALOG, Font.PLAIN, 12);

	public boolean isDrawName()
	{
		return true;
	}

	public Font getNameFont()
	{
		return _nameFont;
	}
}
