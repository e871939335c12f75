/*
 * Checks that the combo box renderer shows the right text with the icon from a plugin's
 * ProgramOrderItem for three kinds of value: a model link pair, a model alternative and the plugin
 * itself. It also checks that a null value gives empty text and no icon. The anonymous subclass
 * supplies getPlugin, which maps the program name "ResSim" to the test plugin, so the icon is
 * looked up through that name.
 */
package hec2.plugin.ui;

import static org.junit.jupiter.api.Assertions.*;

import hec2.model.ProgramOrderItem;
import hec2.plugin.SimplePlugin;
import hec2.plugin.editors.modellinking.ModelLinkPair;
import hec2.plugin.java.AbstractJavaClientPlugin;
import hec2.plugin.model.ModelAlternative;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.jupiter.api.Test;

/** Plugin icons in combo boxes. */
class AbstractPluginComboBoxIconCellRendererTest
{
	/** A plugin whose program runs in a server of its own. */
	static class Plugin extends AbstractJavaClientPlugin
	{
		/**
		 * Holds the name and icon that the renderer shows for this plugin.
		 */
		final ProgramOrderItem poi = new ProgramOrderItem();
		Plugin() { setProgramOrderItem(poi); }
		public String getExeFile() { return null; }
		public String getAppRegistryVersion() { return null; }
		public String getAppRegistryName() { return null; }
		public String getAppVersionFile() { return null; }
		public boolean saveProject() { return true; }
	}

	@Test
	void showsTextAndProgramIcon()
	{
		Plugin plugin = new Plugin();
		plugin.poi.setName("ResSim");
		plugin.poi.setIcon(new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB)));
		AbstractPluginComboBoxIconCellRenderer r = new AbstractPluginComboBoxIconCellRenderer()
		{
			protected SimplePlugin getPlugin(String program)
			{
				// The alternative's program is "ResSim", so the alternative and the link pair both
				// resolve to this plugin.
				return "ResSim".equals(program) ? plugin : null;
			}
		};
		ModelAlternative alt = new ModelAlternative();
		alt.setName("Base");
		alt.setProgram("ResSim");
		JList<Object> list = new JList<>();
		Object[] values = { new ModelLinkPair(plugin.poi, alt), alt, plugin };
		// The link pair shows program name and alternative name joined by a dash, the alternative
		// shows its own name and the plugin shows its toString.
		String[] texts = { "ResSim-Base", "Base", plugin.toString() };
		for (int i = 0; i < values.length; i++)
		{
			JLabel c = (JLabel)r.getListCellRendererComponent(list, values[i], 0, false, false);
			assertEquals(texts[i], c.getText());
			// assertSame requires the very icon object held by the ProgramOrderItem.
			assertSame(plugin.poi.getIcon(), c.getIcon());
		}
		// A null value still gets a label, with empty text and no icon.
		JLabel blank = (JLabel)r.getListCellRendererComponent(list, null, 0, false, false);
		assertEquals("", blank.getText());
		assertNull(blank.getIcon());
	}
}
