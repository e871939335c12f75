/*
 * Checked plugin exception carrying only a message, for project-opening failures.
 */
package hec2.plugin;

public class OpenProjectException extends PluginException 
{
    public OpenProjectException(String message)
    {
        super(message);
    }
}
