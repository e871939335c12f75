/*
 * Checked base exception for plugin errors, carrying only a message string.
 */
package hec2.plugin;

public class PluginException extends Exception
{
    public PluginException(String message)
    {
        super(message);
    }
}
