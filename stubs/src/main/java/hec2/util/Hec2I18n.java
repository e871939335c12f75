// Stand-in for the host application's Hec2I18n: texts from the hec2.util.Hec2 bundle.
package hec2.util;

import com.rma.util.I18n;

public class Hec2I18n extends I18n
{
	private static final String BUNDLE_NAME = "hec2.util.Hec2";

	protected Hec2I18n(String objectClass, String bundleName)
	{
		super(objectClass, bundleName);
	}

	public static I18n getI18n(String key)
	{
		return new Hec2I18n(key, BUNDLE_NAME);
	}
}
