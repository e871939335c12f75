/*
 * Builds popup menus for map elements through an `AbstractGraphicElementMouseHandler`. The handler
 * reports every output action as disabled and records each one it configures. Each test shows a
 * frame on the event thread, asks for a popup, and reads the private `popupMenu` field by
 * reflection to inspect the items. Edit listeners are static, so the one added is removed after
 * each test.
 */
package hec2.plugin.map;

import static org.junit.jupiter.api.Assertions.*;

import hec.lang.NamedType;
import hec.map.*;

import hec2.map.GraphicElement;
import hec2.map.graphicElements.JunctionElement;
import hec2.map.graphicElements.ReachElement;
import hec2.model.EditListener;
import hec2.plugin.action.AbstractGraphicElementEditAction;
import hec2.plugin.action.OutputElement;
import hec2.plugin.model.ModelAlternative;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.util.*;

import javax.swing.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Popup menus for map elements and edit listeners (needs a display). */
class AbstractGraphicElementMouseHandlerTest
{
	private final MapPanel panel = new MapPanel();
	private final List<GraphicElement> edited = new ArrayList<GraphicElement>();
	/**
	 * Records every element an edit notifies listeners about.
	 */
	private final EditListener listener = edited::add;
	private final List<String> configured = new ArrayList<String>();
	/**
	 * `isActionEnabled` is false for every output, and `configureOutputAction` logs the name of
	 * each output it is given.
	 */
	private final AbstractGraphicElementMouseHandler handler = new AbstractGraphicElementMouseHandler(panel)
	{
		protected boolean isActionEnabled(OutputElement outputElement)
		{
			return false;
		}

		protected void configureOutputAction(OutputElement outputElement)
		{
			configured.add(outputElement.toString());
		}
	};
	private JFrame frame;
	private JPopupMenu popup;

	/**
	 * Sets the program, optionally a named model alternative, and an edit action that does nothing
	 * itself.
	 */
	private static <T extends GraphicElement> T el(T ge, String program, String alt)
	{
		ge.setProgramName(program);
		if (alt != null)
		{
			ModelAlternative ma = new ModelAlternative();
			ma.setName(alt);
			ge.setModelAlternative(ma);
		}
		ge.setEditAction(new AbstractGraphicElementEditAction(program, ge)
		{
			public void actionPerformed(ActionEvent e)
			{
			}
		});
		return ge;
	}

	private static OutputElement output(String name, String command, boolean event)
	{
		return new OutputElement(name, command, "P", null, event)
		{
			public void actionPerformed(ActionEvent e)
			{
			}
		};
	}

	private static List<String> texts(Component[] items)
	{
		List<String> l = new ArrayList<String>();
		for (Component c : items)
			l.add(((JMenuItem) c).getText());
		return l;
	}

	/** Runs the popup on the event thread in a shown frame; keeps the popup built and says if it shows. */
	private boolean show(Runnable r) throws Exception
	{
		// The frame holds the map panel's viewport and is shown before `r` runs, so the popup has
		// a visible component to open on.
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			frame.add(panel.viewport());
			frame.setSize(400, 400);
			frame.setVisible(true);
			r.run();
		});
		// The built menu is read from the handler's private `popupMenu` field by reflection.
		Field f = AbstractGraphicElementMouseHandler.class.getDeclaredField("popupMenu");
		f.setAccessible(true);
		popup = (JPopupMenu) f.get(handler);
		return popup.isVisible();
	}

	@AfterEach
	void close() throws Exception
	{
		// The listener registry is static, so the listener is removed to keep it from reaching
		// other tests.
		AbstractGraphicElementMouseHandler.removeEditListener(listener);
		SwingUtilities.invokeAndWait(() -> {
			if (popup != null)
				popup.setVisible(false);
			frame.dispose();
		});
	}

	@Test
	void oneElementsPopupIsFlattenedAndEditTellsListeners() throws Exception
	{
		ReachElement reach = el(new ReachElement("R1", "S", 1000, 500), "P", null);
		// Two outputs share the command "stage" and the test expects them grouped in a "Stage"
		// submenu. The menu keeps the order Edit, Stage, Flow.
		reach.getOutputActions().addAll(Arrays.asList(output("Stage - Alt1", "stage", false),
				output("Flow", "flow", true), output("Stage - Alt2", "stage", false)));
		AbstractGraphicElementMouseHandler.addEditListener(listener);
		assertTrue(show(() -> assertTrue(handler.objectPopupMenu((NamedType) reach, new LocalPt(5, 5)))));

		// With one element, its items sit directly in the popup without a per-element submenu.
		assertEquals(Arrays.asList("Edit", "Stage", "Flow"), texts(popup.getComponents()));
		assertEquals(Arrays.asList("Stage - Alt1", "Stage - Alt2"), texts(((JMenu) popup.getComponent(1)).getMenuComponents()));
		// `isActionEnabled` returns false here, and the test expects the event-type output to be
		// disabled.
		assertFalse(((JMenuItem) popup.getComponent(2)).isEnabled()); // event output, not enabled
		// `configureOutputAction` runs once for each of the three outputs.
		assertEquals(3, configured.size());
		SwingUtilities.invokeAndWait(() -> ((JMenuItem) popup.getComponent(0)).doClick());
		assertEquals(Arrays.asList(reach), edited);
	}

	@Test
	void severalElementsGetTheirMenusAndFoundSecondariesAnEditSubmenu() throws Exception
	{
		JunctionElement jn = el(new JunctionElement("J", new WorldPt(), false, false), "P", null);
		// Of the two secondaries only `alt` is marked found. The edit submenu is expected to list
		// the primary by program "P" and the found secondary as "Alt1-J" (alternative name, then
		// element name).
		JunctionElement alt = el(new JunctionElement("J", new WorldPt(), false, false), "Q", "Alt1");
		JunctionElement notFound = el(new JunctionElement("J", new WorldPt(), false, false), "Q", "Alt2");
		alt.setFound(true);
		jn.getSecondaryElementList().addAll(Arrays.asList(alt, notFound));
		ReachElement reach = el(new ReachElement("R1", "S", 1000, 500), "P", null);
		AbstractGraphicElementMouseHandler.addEditListener(listener);
		// With two elements, the popup holds one submenu per element titled by its type, and the
		// edit submenu is the first item of the junction's menu.
		assertTrue(show(() -> handler.objectPopupMenu(new NamedType[] {jn, reach}, new LocalPt(5, 5))));

		assertEquals(Arrays.asList("Junction", "Reach"), texts(popup.getComponents()));
		JMenu editMenu = (JMenu) ((JMenu) popup.getComponent(0)).getMenuComponent(0);
		assertEquals(Arrays.asList("P", "Alt1-J"), texts(editMenu.getMenuComponents()));
		// Clicking the secondary's entry is expected to notify listeners with that secondary, not
		// the primary.
		SwingUtilities.invokeAndWait(() -> ((JMenuItem) editMenu.getMenuComponent(1)).doClick());
		assertEquals(Arrays.asList(alt), edited);
	}
}
