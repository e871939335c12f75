// Stand-in for the host application's FileManagerImpl: file lookup, listing and copying on the local disk.
package com.rma.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rma.util.WildCardFileFilter;

public class FileManagerImpl
{
	private static final FileManagerImpl INSTANCE = new FileManagerImpl();

	public static FileManagerImpl getFileManager()
	{
		return INSTANCE;
	}

	public RmaFile getFile(String path)
	{
		return new RmaFile(path);
	}

	/**
	 * Absolute paths of the entries of dir that the filter accepts, sorted by name; subfolders are
	 * searched too when recurse is set. Empty when dir is not a folder.
	 */
	public List<String> list(String dir, WildCardFileFilter filter, boolean recurse)
	{
		List<String> ret = new ArrayList<String>();
		File[] entries = new File(dir).listFiles();
		if (entries == null)
			return ret;
		Arrays.sort(entries);
		for (File f : entries)
		{
			if (filter.accept(f))
				ret.add(f.getAbsolutePath());
			if (recurse && f.isDirectory())
				ret.addAll(list(f.getPath(), filter, true));
		}
		return ret;
	}

	/** Copies from over to, replacing it and creating its folder; false on failure. */
	public boolean copyFile(RmaFile from, RmaFile to)
	{
		try
		{
			File parent = to.getAbsoluteFile().getParentFile();
			if (parent != null)
				parent.mkdirs();
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
		catch (IOException e)
		{
			System.out.println("copyFile: " + from + " to " + to + ": " + e);
			return false;
		}
	}
}
