// Stand-in for the host application's RegistryInfo: one installation of an application (name, version, folder).
package hec2.util;

public class RegistryInfo
{
	private String _appName;
	private String _appVersion;
	private String _appLocation;

	public RegistryInfo()
	{
	}

	public String getAppName()
	{
		return _appName;
	}

	public void setAppName(String appName)
	{
		_appName = appName;
	}

	public String getAppVersion()
	{
		return _appVersion;
	}

	public void setAppVersion(String appVersion)
	{
		_appVersion = appVersion;
	}

	public String getAppLocation()
	{
		return _appLocation;
	}

	public void setAppLocation(String appLocation)
	{
		_appLocation = appLocation;
	}
}
