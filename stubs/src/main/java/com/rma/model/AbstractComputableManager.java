// Stand-in for the host application's AbstractComputableManager: a named object stored in its own file in a project.
package com.rma.model;

import com.rma.io.RmaFile;

public abstract class AbstractComputableManager extends Manager
{
	private RmaFile _file;
	private Project _project;

	public AbstractComputableManager()
	{
	}

	public AbstractComputableManager(String name)
	{
		super(name);
	}

	public RmaFile getFile()
	{
		return _file;
	}

	public void setFile(RmaFile file)
	{
		_file = file;
	}

	public Project getProject()
	{
		return _project;
	}

	public void setProject(Project project)
	{
		_project = project;
	}

	/** Reads this object from its file; subclasses override. This base reads nothing. */
	public boolean readData()
	{
		return false;
	}

	/** Writes this object to the file; subclasses override. This base writes nothing. */
	public boolean saveData(RmaFile file)
	{
		return false;
	}

	/** Writes this object to its own file. */
	public boolean saveData()
	{
		return saveData(getFile());
	}
}
