/*
 * Hands out property pages that share the one debugger given to the constructor, creating a new
 * page per call with the supplied command manager.
 */
package hec2.plugin.com.impl;

import com.rma.c.y;
import com.rma.client.PropertiesPage;
import com.rma.factories.PropertyPageFactory;

public class RasPluginPropertyPageFactory implements PropertyPageFactory
{
	private RasDebugger debugger;

	public RasPluginPropertyPageFactory(RasDebugger debugger)
	{
		this.debugger = debugger;
	}

	public PropertiesPage createPropertyPage(y commandManager)
	{
		return new RasPluginPropertyPage(debugger, commandManager);
	}
}
