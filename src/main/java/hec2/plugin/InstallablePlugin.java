package hec2.plugin;

/**
 * A plugin whose external application is installed separately. toString() is its display name.
 */
public interface InstallablePlugin
{
	/**
	 * @return the name the application's installations are registered under
	 */
	public String getAppRegistryName();

	/**
	 * @return the path of the file that records the active version
	 */
	public String getAppVersionFile();
}
