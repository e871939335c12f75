// Stand-in for the host application's RmaFile: a java.io.File that opens its own reader.
package com.rma.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class RmaFile extends File
{
	public static String separator = File.separator;

	public RmaFile(String path)
	{
		super(path);
	}

	/** A UTF-8 reader on the file, as XmlUtil writes; null if it cannot be opened. */
	public BufferedReader getBufferedReader()
	{
		try
		{
			return new BufferedReader(new FileReader(this, StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
