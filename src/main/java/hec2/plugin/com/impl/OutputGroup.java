package hec2.plugin.com.impl;

import java.util.ArrayList;
import java.util.List;

// Used to hold set of output file names that pertain to a single layer
public class OutputGroup
{
	/**
	 * Groups output file names belonging to one layer; null or empty names are dropped on add.
	 */
	private String name;

	private List<String> files = new ArrayList<String>();

	public OutputGroup(String groupName)
	{
		name = groupName;

	}

	public String getName()
	{
		return name;
	}

	public void addFile(String groupFileName)
	{
		if(groupFileName==null || groupFileName.isEmpty())
			return;
		files.add(groupFileName);
	}

	public int size()
	{
		return files.size();
	}

	public List<String> getFiles()
	{
		// Returns the live list, so caller changes alter this group.
		return files;
	}
}
