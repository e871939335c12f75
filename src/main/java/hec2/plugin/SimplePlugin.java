package hec2.plugin;

/**
 * The least a plugin offers the host: it can persist its project data.
 */
public interface SimplePlugin
{
	/**
	 * Saves the plugin's data for the current project.
	 * @return true if the save succeeded
	 */
	public boolean saveProject();
}
