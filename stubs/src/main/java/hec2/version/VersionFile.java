// Stand-in for the host application's VersionFile: a file holding the active version of an application.
package hec2.version;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;

/**
 * The file's first line is the version.
 */
public class VersionFile
{
	private final File _file;
	private String _version;

	/** Reads the version from the file when it exists. */
	public VersionFile(String fileName)
	{
		_file = new File(fileName);
		try
		{
			List<String> lines = Files.readAllLines(_file.toPath());
			_version = lines.isEmpty() ? null : lines.get(0).trim();
		}
		catch (IOException e)
		{
			_version = null;
		}
	}

	/** The version read or set, or null when the file is missing or empty. */
	public String getVersion()
	{
		return _version;
	}

	public void setVersion(String version)
	{
		_version = version;
	}

	/** Writes the version (an empty line for null), creating the folder; failures are printed. */
	public void writeVersionFile()
	{
		try
		{
			if (_file.getAbsoluteFile().getParentFile() != null)
				_file.getAbsoluteFile().getParentFile().mkdirs();
			Files.write(_file.toPath(), List.of(Objects.toString(_version, "")));
		}
		catch (IOException e)
		{
			System.out.println("writeVersionFile: " + _file + ": " + e);
		}
	}
}
