// Stand-in for the host application's WildCardFileFilter: accepts files whose names match a * and ? pattern.
package rma.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class WildCardFileFilter implements FileFilter
{
	private final Pattern _pattern;
	private boolean _acceptDirectories = true;

	/** @param pattern a file name pattern where * is any run of characters and ? any one, e.g. "*.alt" */
	public WildCardFileFilter(String pattern)
	{
		StringBuilder re = new StringBuilder();
		for (char c : pattern.toCharArray())
		{
			if (c == '*')
				re.append(".*");
			else if (c == '?')
				re.append('.');
			else
				re.append(Pattern.quote(String.valueOf(c)));
		}
		_pattern = Pattern.compile(re.toString());
	}

	/** Whether folders are accepted whatever their name (true until set). */
	public void setAcceptDirectories(boolean accept)
	{
		_acceptDirectories = accept;
	}

	public boolean accept(File f)
	{
		if (f.isDirectory())
			return _acceptDirectories;
		return _pattern.matcher(f.getName()).matches();
	}
}
