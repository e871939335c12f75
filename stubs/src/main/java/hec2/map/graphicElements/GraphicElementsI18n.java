// Stand-in for the host application's GraphicElementsI18n: texts from the graphic elements bundle.
package hec2.map.graphicElements;

import com.rma.util.I18n;

public class GraphicElementsI18n extends I18n
{
	private static final String BUNDLE_NAME = "hec2.map.graphicElements.GraphicElements";

	protected GraphicElementsI18n(String objectClass, String bundleName)
	{
		super(objectClass, bundleName);
	}

	public static I18n getI18n(String key)
	{
		return new GraphicElementsI18n(key, BUNDLE_NAME);
	}
}
