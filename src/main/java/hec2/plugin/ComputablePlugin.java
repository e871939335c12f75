package hec2.plugin;

import hec2.model.ProgramOrderItem;

/**
 * A plugin that takes part in a compute; its program order item names it and carries its icon.
 */
public interface ComputablePlugin
{
	/**
	 * In AbstractComputablePlugin, setting a new item unregisters the previous one.
	 */
	public ProgramOrderItem getProgramOrderItem();
}
