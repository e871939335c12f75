/*
 * Holds settings for importing a workspace: the workspace file path, whether projects are copied,
 * and the paths of projects to leave out.
 */
package hec2.plugin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImportOptions implements Serializable
{
	private static final long serialVersionUID = 3261049372494604189L;
	private String _wkspFile;
	private boolean _copyProjects;
	private List<String> _excludedProjects = new ArrayList<String>();

	public ImportOptions()
	{
	}
	public void setWorkspaceFile(String wkspFile)
	{
		_wkspFile = wkspFile;
	}
	public String getWorkspaceFile()
	{
		return _wkspFile;
	}
	public void setCopyProjects(boolean doCopy)
	{
		_copyProjects = doCopy;
	}
	public boolean shouldCopyProjects()
	{
		return _copyProjects;
	}
	public List<String> getExcludedProjects()
	{
		// Returns the live list, so callers can change it directly without the null and duplicate
		// checks.
		return _excludedProjects;
	}
	public void addExcludeProject(String path)
	{
		// Null paths and paths already present, compared by equals, are ignored.
		if(path==null)
		{
			return;
		}
		if(_excludedProjects.contains(path))
		{
			return;
		}
		_excludedProjects.add(path);
	}
}
