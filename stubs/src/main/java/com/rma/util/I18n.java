// Stand-in for the host application's I18n: the text stored under one key of a resource bundle.
package com.rma.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JMenu;

public class I18n
{
	private final String _objectClass;
	private final String _bundleName;

	/**
	 * @param objectClass the key of the text in the bundle
	 * @param bundleName  the bundle, e.g. "hec2.util.Hec2" for hec2/util/Hec2.properties
	 */
	protected I18n(String objectClass, String bundleName)
	{
		_objectClass = objectClass;
		_bundleName = bundleName;
	}

	/** The bundle's text for the key, or the key itself when the bundle or key is missing. */
	public String getText()
	{
		try
		{
			return ResourceBundle.getBundle(_bundleName).getString(_objectClass);
		}
		catch (MissingResourceException e)
		{
			return _objectClass;
		}
	}

	/** The text with {0} replaced by arg. */
	public String format(String arg)
	{
		return MessageFormat.format(getText(), arg);
	}

	public void configureAction(Action a)
	{
		a.putValue(Action.NAME, getText());
	}

	public JMenu createMenu()
	{
		return new JMenu(getText());
	}
}
