package hec2.plugin.selfcontained;

/**
 * Marks a plugin whose alternatives each live in one file of their own.
 */
public interface SelfContainedPlugin
{
}
