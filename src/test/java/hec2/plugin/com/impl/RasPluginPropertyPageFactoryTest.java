package hec2.plugin.com.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rma.client.PropertiesPage;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

/** The options page shows and saves the debugger's debug-XML flag. */
class RasPluginPropertyPageFactoryTest
{
	@Test
	void pageShowsTheFlagAndSetsItOnSave()
	{
		RasDebugger debugger = new RasDebugger();
		debugger.setDebugXml(true);
		PropertiesPage page = new RasPluginPropertyPageFactory(debugger).createPropertyPage(null);
		// The checkbox is the page's first component.
		JCheckBox box = (JCheckBox) page.getComponent(0);
		page.fillPanel(null);
		assertTrue(box.isSelected());
		// The click flips only the box, so the debugger still reads true until `savePanel` writes
		// the unchecked state.
		box.doClick();
		assertTrue(debugger.isDebugXml());
		assertTrue(page.savePanel(null));
		assertFalse(debugger.isDebugXml());
	}
}
