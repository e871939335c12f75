package hec2.plugin.com.impl;

/**
 * Holds the river-model plugin's debug options; the options page shows and saves them.
 */
public class RasDebugger
{
	/**
	 * False until the options page sets it.
	 */
	private boolean _debugXml;

	/**
	 * @return true if the XML calls to the river model are to be logged
	 */
	public boolean isDebugXml()
	{
		return _debugXml;
	}

	public void setDebugXml(boolean debugXml)
	{
		_debugXml = debugXml;
	}
}
