// Stand-in for the host application's RMAIO: string, number and path helpers.
package rma.util;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedList;

public class RMAIO
{
	public static int countCharacters(String s, char c)
	{
		int n = 0;
		for (int i = 0; i < s.length(); i++)
		{
			if (s.charAt(i) == c)
				n++;
		}
		return n;
	}

	/** The number in s, or Double.NaN when s is not a number. */
	public static double parseDouble(String s)
	{
		try
		{
			return Double.parseDouble(s.trim());
		}
		catch (NumberFormatException | NullPointerException e)
		{
			return Double.NaN;
		}
	}

	/** True for paths starting at a root: "/x", "\x" or a drive such as "C:\x". */
	public static boolean isFullPath(String path)
	{
		return path.startsWith("/") || path.startsWith("\\") || path.matches("[A-Za-z]:[/\\\\].*")
			|| new File(path).isAbsolute();
	}

	/**
	 * path resolved against dir, with "." and ".." steps removed and / or \ written as the local
	 * separator; path unchanged when it is already full or dir is null.
	 */
	public static String makeAbsolutePath(String dir, String path)
	{
		if (dir == null || path == null || isFullPath(path))
			return path;
		LinkedList<String> parts = new LinkedList<String>();
		for (String p : concatPath(dir, path).split("[/\\\\]+", -1))
		{
			if (p.equals("..") && parts.size() > 1 && !parts.getLast().equals(".."))
				parts.removeLast();
			else if (!p.equals("."))
				parts.add(p);
		}
		return String.join(File.separator, parts);
	}

	/** path relative to dir, or path unchanged when it is not inside dir. */
	public static String getRelativePath(String dir, String path)
	{
		if (dir == null || path == null)
			return path;
		Path d = Paths.get(dir).normalize();
		Path p = Paths.get(path).normalize();
		return p.startsWith(d) ? d.relativize(p).toString() : path;
	}

	/** a and b joined by one separator (the local one unless a already ends with / or \). */
	public static String concatPath(String a, String b)
	{
		if (a == null || a.isEmpty())
			return b;
		if (a.endsWith("/") || a.endsWith("\\"))
			return a + b;
		return a + File.separator + b;
	}

	/** The last name in the path without its extension: "dir/alt1.xml" gives "alt1". */
	public static String getFileNameNoExtension(String path)
	{
		String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * The part of s after the first marker, or with before set the part before the last marker;
	 * s unchanged when the marker is absent. Strips html wrappers: substring(s, "&lt;html&gt;", false),
	 * then substring(s, "&lt;/html&gt;", true).
	 */
	public static String substring(String s, String marker, boolean before)
	{
		int i = before ? s.lastIndexOf(marker) : s.indexOf(marker);
		if (i < 0)
			return s;
		return before ? s.substring(0, i) : s.substring(i + marker.length());
	}
}
