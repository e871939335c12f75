// Stand-in for the host application's XmlUtil: JDOM document loading, saving and element reading helpers.
package com.rma.util;

import com.rma.io.RmaFile;

import hec.lang.NamedType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XmlUtil
{
	private static final String DESCRIPTION = "Description";

	/** Parses and closes the reader; null if it is null or the XML cannot be read. */
	public static Document loadDocument(BufferedReader reader)
	{
		if (reader == null)
			return null;
		try (BufferedReader r = reader)
		{
			return new SAXBuilder().build(r);
		}
		catch (JDOMException | IOException e)
		{
			System.out.println("loadDocument: " + e);
			return null;
		}
	}

	/** Null if the file is missing or not readable XML. */
	public static Document loadDocument(RmaFile file)
	{
		if (file == null || !file.exists())
			return null;
		try
		{
			return new SAXBuilder().build(file);
		}
		catch (JDOMException | IOException e)
		{
			System.out.println("loadDocument: " + file + ": " + e);
			return null;
		}
	}

	/** Writes the document pretty-printed, creating missing parent folders; false on failure. */
	public static boolean saveDocument(Document doc, RmaFile file)
	{
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null)
			parent.mkdirs();
		try (OutputStream out = new FileOutputStream(file))
		{
			new XMLOutputter(Format.getPrettyFormat()).output(doc, out);
			return true;
		}
		catch (IOException e)
		{
			System.out.println("saveDocument: " + file + ": " + e);
			return false;
		}
	}

	/** The text of the named child, or dflt when there is no such child. */
	public static String getChildElementAsString(Element parent, String child, String dflt)
	{
		Element e = parent.getChild(child);
		return e == null ? dflt : e.getText();
	}

	/** The element's text as a number; dflt when the element is null or its text is not a number. */
	public static double getContentAsDouble(Element e, double dflt)
	{
		if (e == null)
			return dflt;
		try
		{
			return Double.parseDouble(e.getTextTrim());
		}
		catch (NumberFormatException ex)
		{
			return dflt;
		}
	}

	/** The element's text as an int; dflt when the element is null or its text is not an int. */
	public static int getContentAsInt(Element e, int dflt)
	{
		if (e == null)
			return dflt;
		try
		{
			return Integer.parseInt(e.getTextTrim());
		}
		catch (NumberFormatException ex)
		{
			return dflt;
		}
	}

	/** dflt when the attribute is missing or not an int. */
	public static int getAttributeValueAsInt(Element e, String name, int dflt)
	{
		String v = e.getAttributeValue(name);
		try
		{
			return v == null ? dflt : Integer.parseInt(v.trim());
		}
		catch (NumberFormatException ex)
		{
			return dflt;
		}
	}

	/** dflt when the attribute is missing or not a number. */
	public static double getAttributeValueAsDouble(Element e, String name, double dflt)
	{
		String v = e.getAttributeValue(name);
		try
		{
			return v == null ? dflt : Double.parseDouble(v.trim());
		}
		catch (NumberFormatException ex)
		{
			return dflt;
		}
	}

	/** "true" or "false" in any case; dflt for anything else or a missing attribute. */
	public static boolean getAttributeValueAsBoolean(Element e, String name, boolean dflt)
	{
		String v = e.getAttributeValue(name);
		if (v == null)
			return dflt;
		v = v.trim();
		if (v.equalsIgnoreCase("true"))
			return true;
		if (v.equalsIgnoreCase("false"))
			return false;
		return dflt;
	}

	public static void setAttributeValueAsDouble(Element e, String name, double value)
	{
		e.setAttribute(name, Double.toString(value));
	}

	/** The first child with that name, added first if there is none. */
	public static Element getOrCreateChild(Element parent, String name)
	{
		Element child = parent.getChild(name);
		if (child == null)
		{
			child = new Element(name);
			parent.addContent(child);
		}
		return child;
	}

	/** Adds a Description child holding the object's description; nothing when it has none. */
	public static void saveDescription(Element e, NamedType obj)
	{
		if (obj.getDescription() != null)
			e.addContent(new Element(DESCRIPTION).setText(obj.getDescription()));
	}

	/** Sets the object's description from the Description child, or null when there is none. */
	public static void setDescription(Element e, NamedType obj)
	{
		obj.setDescription(getChildElementAsString(e, DESCRIPTION, null));
	}
}
