// Stand-in for the host application's FindHecApp: reads and writes an application's install-information file.
package hec2.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The install information of an application lives in the file {@code <appRegistryName>.txt} in the
 * folder named by the system property {@value #DIR_PROPERTY} (by default {@code ~/.hec2/registry}).
 * Each line describes one installation as {@code AppName|AppVersion|AppLocation}; lines starting
 * with # are comments.
 */
public class FindHecApp
{
	public static final String DIR_PROPERTY = "hec2.app.registry.dir";

	private final String _fileName;
	private final Map<String, RegistryInfo> _appMap = new LinkedHashMap<String, RegistryInfo>();

	public FindHecApp(String appRegistryName)
	{
		String dir = System.getProperty(DIR_PROPERTY,
			System.getProperty("user.home") + File.separator + ".hec2" + File.separator + "registry");
		_fileName = new File(dir, appRegistryName + ".txt").getPath();
	}

	/** Reads the file into the map; a missing file leaves it empty. */
	public void findInfo()
	{
		_appMap.clear();
		if (!new File(_fileName).exists())
			return;
		try (BufferedReader r = new BufferedReader(new FileReader(_fileName)))
		{
			String line;
			while ((line = r.readLine()) != null)
			{
				String[] parts = line.split("\\|", -1);
				if (line.startsWith("#") || parts.length < 3)
					continue;
				RegistryInfo info = new RegistryInfo();
				info.setAppName(parts[0].trim());
				info.setAppVersion(parts[1].trim());
				info.setAppLocation(parts[2].trim());
				_appMap.put(info.getAppVersion(), info);
			}
		}
		catch (IOException e)
		{
			System.out.println("findInfo: " + _fileName + ": " + e);
		}
	}

	/** Installations by version, in file order; a later line with the same version wins. */
	public Map<String, RegistryInfo> getAppMap()
	{
		return _appMap;
	}

	public String getFileName()
	{
		return _fileName;
	}

	/** The folder of the installation with that version, or null. */
	public String getAppLocationFor(String version)
	{
		RegistryInfo info = _appMap.get(version);
		return info == null ? null : info.getAppLocation();
	}

	/** Writes the installations to the file, headed by the plugin's name; false on failure. */
	public static boolean writeData(List<RegistryInfo> infos, String fileName, String pluginName)
	{
		File file = new File(fileName);
		if (file.getAbsoluteFile().getParentFile() != null)
			file.getAbsoluteFile().getParentFile().mkdirs();
		try (PrintWriter w = new PrintWriter(new FileWriter(file)))
		{
			w.println("# " + pluginName);
			for (RegistryInfo info : infos)
			{
				w.println(Objects.toString(info.getAppName(), "") + "|" + Objects.toString(info.getAppVersion(), "")
					+ "|" + Objects.toString(info.getAppLocation(), ""));
			}
			return !w.checkError();
		}
		catch (IOException e)
		{
			System.out.println("writeData: " + fileName + ": " + e);
			return false;
		}
	}
}
