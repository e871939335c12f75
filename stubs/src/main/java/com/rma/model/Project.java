// Stand-in for the host application's Project: the open project, its name and directory.
package com.rma.model;

import java.io.File;

import rma.util.RMAIO;

public class Project
{
	/** The project returned when none is open. */
	private static final Project NO_PROJECT = new Project(null, null);
	private static Project _currentProject = NO_PROJECT;

	private final String _name;
	private final String _projectDirectory;

	public Project(String name, String projectDirectory)
	{
		_name = name;
		_projectDirectory = projectDirectory;
	}

	/** The open project, or the "no project" instance when none is set. */
	public static Project getCurrentProject()
	{
		return _currentProject;
	}

	/** Opens a project; null closes it. */
	public static void setCurrentProject(Project p)
	{
		_currentProject = p == null ? NO_PROJECT : p;
	}

	public String getName()
	{
		return _name;
	}

	public boolean isNoProject()
	{
		return this == NO_PROJECT;
	}

	public String getProjectDirectory()
	{
		return _projectDirectory;
	}

	/** The folder holding the project directory. */
	public String getWorkspacePath()
	{
		return _projectDirectory == null ? null : new File(_projectDirectory).getParent();
	}

	/** The path relative to the project directory, or unchanged when it is not under it. */
	public String getRelativePath(String absPath)
	{
		return RMAIO.getRelativePath(_projectDirectory, absPath);
	}

	/** The path resolved against the project directory, or unchanged when already absolute. */
	public String getAbsolutePath(String relPath)
	{
		return RMAIO.makeAbsolutePath(_projectDirectory, relPath);
	}
}
