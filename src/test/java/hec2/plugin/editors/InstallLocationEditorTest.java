/*
 * Drives the install-location editor dialog on the Swing event thread against files in a per-test
 * temp directory named by `FindHecApp.DIR_PROPERTY`. Each plugin's <registry name>.txt holds
 * name|version|path lines, and its lowercased <name>.ver file holds the active version. Components
 * are found by a recursive type search and buttons by their text. Confirm dialogs block the event
 * thread, so `answer` presses them from a background thread. Every editor opened is kept and
 * disposed after each test.
 */
package hec2.plugin.editors;

import static org.junit.jupiter.api.Assertions.*;

import hec2.plugin.InstallablePlugin;
import hec2.util.FindHecApp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJTextField;

class InstallLocationEditorTest
{
	@TempDir
	Path dir;
	/**
	 * Previous value of the directory property. `setProperty` returns null when the property was
	 * unset, which is why `restore` either clears it or puts it back.
	 */
	String oldDir;
	/**
	 * Disposed after each test so leftover windows are not found by `answer`'s scan of
	 * `Window.getWindows` in the next test.
	 */
	List<InstallLocationEditor> editors = new ArrayList<>();

	@BeforeEach
	void setDir()
	{
		oldDir = System.setProperty(FindHecApp.DIR_PROPERTY, dir.toString());
	}

	@AfterEach
	void restore() throws Exception
	{
		edt(() -> editors.forEach(Window::dispose));
		if (oldDir == null)
			System.clearProperty(FindHecApp.DIR_PROPERTY);
		else
			System.setProperty(FindHecApp.DIR_PROPERTY, oldDir);
	}

	@Test
	void editsInstallationsOfTwoPluginsAndSaves() throws Exception
	{
		Files.writeString(dir.resolve("A.txt"), "Alpha|1.0|/a1\nAlpha|2.0|/a2\n");
		Files.writeString(dir.resolve("B.txt"), "Beta|7|/b7\n");
		Files.writeString(dir.resolve("a.ver"), "1.0\n");
		Files.writeString(dir.resolve("b.ver"), "7\n");
		InstallablePlugin a = plugin("A"), b = plugin("B");
		InstallLocationEditor ed = open(a, b);
		// In the location panel, text field 0 is the name, 1 the version and 2 the path. This
		// matches the saved line Alpha3|3.0|/a3.
		List<RmaJTextField> f = all(ed.getLocationPanel(), RmaJTextField.class);
		JList list = all(ed, JList.class).get(0);
		JTextField ver = all(ed.getVersionPanel(), JTextField.class).get(0);
		choose(ed, a);
		assertEquals(2, list.getModel().getSize());
		edt(() -> list.setSelectedIndex(1));
		assertEquals("2.0", f.get(1).getText());
		// Saving the edited row and then setting it active is expected to switch to tab 1 and show
		// 2.1 as the active version.
		edt(() -> {
			type(f.get(1), "2.1");
			click(ed.getLocationPanel(), "Save");
			click(ed.getLocationPanel(), "Set Active Version");
		});
		assertEquals(1, ed.getTabbedPane().getSelectedIndex());
		assertEquals("2.1", ver.getText());
		edt(() -> {
			click(ed.getLocationPanel(), "Add");
			type(f.get(0), "Alpha3");
			type(f.get(1), "3.0");
			type(f.get(2), "/a3");
			click(ed.getLocationPanel(), "Save");
			list.setSelectedIndex(0);
		});
		assertEquals(3, list.getModel().getSize());
		// The first option of the delete confirmation deletes the selected row 0 (Alpha 1.0),
		// leaving 2.1 and Alpha3.
		answer(0, () -> click(ed.getLocationPanel(), "Delete"));
		assertEquals(2, list.getModel().getSize());
		// Because the editor is a Window, `click` searches only its `ButtonCmdPanel`. This picks
		// the dialog's Save rather than the location panel's Save.
		edt(() -> click(ed, "Save"));
		// Only the first line starting with # is stripped before comparing, so a header line in
		// the saved file does not affect the check.
		assertEquals("Alpha|2.1|/a2\nAlpha3|3.0|/a3\n", Files.readString(dir.resolve("A.txt")).replaceFirst("#.*\n", ""));
		assertEquals("2.1", Files.readString(dir.resolve("a.ver")).trim());

		// the second plugin shows its own installations and active version
		choose(ed, b);
		assertEquals("7", ver.getText());
		assertEquals(1, list.getModel().getSize());
		edt(() -> {
			list.setSelectedIndex(0);
			type(f.get(0), "Beta2");
			click(ed.getLocationPanel(), "Save");
		});
		// Switching back to A shows A's own active version, so each plugin keeps its own.
		choose(ed, a);
		assertEquals("2.1", ver.getText());
		choose(ed, b);
		// Closing with B's unsaved edit and pressing the first option is expected to write Beta2
		// to B.txt and close the editor.
		answer(0, () -> click(ed, "Close"));
		assertFalse(ed.isVisible());
		assertTrue(Files.readString(dir.resolve("B.txt")).contains("Beta2|7|/b7"));
		assertEquals("7", Files.readString(dir.resolve("b.ver")).trim());

		// A second editor rereads the files, proving the saved versions were persisted.
		InstallLocationEditor ed2 = open(a, b);
		choose(ed2, a);
		JList list2 = all(ed2, JList.class).get(0);
		assertEquals(2, list2.getModel().getSize());
		edt(() -> list2.setSelectedIndex(0));
		assertEquals("2.1", all(ed2.getLocationPanel(), RmaJTextField.class).get(1).getText());
		assertEquals("2.1", all(ed2.getVersionPanel(), JTextField.class).get(0).getText());
	}

	@Test
	void anAddedEntryIsDeletedAloneAndAnEditUpdatesItsOwnRow() throws Exception
	{
		Files.writeString(dir.resolve("A.txt"), "One|1.0|/a1\nTwo|2.0|/a2\n");
		InstallablePlugin a = plugin("A");
		InstallLocationEditor ed = open(a);
		choose(ed, a);
		JList list = all(ed, JList.class).get(0);
		AbstractButton save = all(ed.getLocationPanel(), AbstractButton.class).stream()
				.filter(b -> "Save".equals(b.getText())).findFirst().get();
		List<Integer> changed = new ArrayList<>();
		edt(() -> {
			// Records index0 of every `contentsChanged` event, to show which rows an edit
			// repaints.
			list.getModel().addListDataListener(new ListDataListener()
			{
				public void intervalAdded(ListDataEvent e) {}
				public void intervalRemoved(ListDataEvent e) {}
				public void contentsChanged(ListDataEvent e)
				{
					changed.add(e.getIndex0());
				}
			});
			list.setSelectedIndex(0);
			// Adding while row 0 is selected starts a new entry, and the test expects Save to be
			// enabled for it.
			click(ed.getLocationPanel(), "Add");
		});
		assertTrue(save.isEnabled());
		// Deleting removes only the added, unsaved entry; rows One and Two are untouched.
		answer(0, () -> click(ed.getLocationPanel(), "Delete"));
		edt(() -> list.setSelectedIndex(1));
		assertEquals(List.of("One", "Two"), List.of(list.getModel().getElementAt(0), list.getModel().getElementAt(1)));
		edt(() -> {
			type(all(ed.getLocationPanel(), RmaJTextField.class).get(0), "Two2");
			list.setSelectedIndex(0);
		});
		// Renaming row 1 and moving the selection away yields exactly one change event, at index
		// 1.
		assertEquals(List.of(1), changed);
	}

	@Test
	void closeWithChangesCancelsOrDiscards() throws Exception
	{
		InstallablePlugin a = plugin("A");
		InstallLocationEditor ed = open(a);
		choose(ed, a);
		edt(() -> {
			click(ed.getLocationPanel(), "Add");
			type(all(ed.getLocationPanel(), RmaJTextField.class).get(1), "9");
			click(ed.getLocationPanel(), "Save");
		});
		// Option 2 of the close confirmation keeps the editor open; option 1 closes it without
		// writing A.txt.
		answer(2, () -> click(ed, "Close"));
		assertTrue(ed.isVisible());
		answer(1, () -> click(ed, "Close"));
		assertFalse(ed.isVisible());
		assertFalse(Files.exists(dir.resolve("A.txt")));
	}

	/**
	 * The version file is the lowercased name plus .ver in the temp directory. `toString` gives
	 * the name, which is how the plugin appears in the combo box.
	 */
	InstallablePlugin plugin(String name)
	{
		String verFile = dir.resolve(name.toLowerCase() + ".ver").toString();
		return new InstallablePlugin()
		{
			public String getAppRegistryName()
			{
				return name;
			}

			public String getAppVersionFile()
			{
				return verFile;
			}

			public String toString()
			{
				return name;
			}
		};
	}

	InstallLocationEditor open(InstallablePlugin... plugins) throws Exception
	{
		// One-element array so the lambda run on the event thread can hand the editor back.
		InstallLocationEditor[] ed = new InstallLocationEditor[1];
		edt(() -> {
			ed[0] = new InstallLocationEditor();
			editors.add(ed[0]);
			ed[0].fillForm(List.of(plugins));
			ed[0].setVisible(true);
		});
		return ed[0];
	}

	void choose(InstallLocationEditor ed, InstallablePlugin p) throws Exception
	{
		edt(() -> all(ed, RmaJComboBox.class).get(0).setSelectedItem(p));
	}

	/** Runs r on the EDT while a background thread presses the option at index in the confirm dialog it shows. */
	static void answer(int index, Runnable r) throws Exception
	{
		// The flag stops the poll once a dialog is found. The poll runs at most 200 rounds 50 ms
		// apart, about 10 seconds.
		AtomicBoolean asked = new AtomicBoolean();
		Thread t = new Thread(() -> {
			for (int i = 0; i < 200 && !asked.get(); i++)
			{
				for (Window w : Window.getWindows())
				{
					List<JOptionPane> panes = w.isShowing() ? all(w, JOptionPane.class) : List.of();
					if (!panes.isEmpty())
					{
						asked.set(true);
						// The press is queued with `invokeLater`. The modal dialog's own event
						// loop runs it while `edt(r)` is still blocked inside `r`.
						SwingUtilities.invokeLater(() -> all(panes.get(0), AbstractButton.class).get(index).doClick());
					}
				}
				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		});
		t.start();
		edt(r);
		t.join();
		// The test fails if no confirm dialog appeared within the polling time.
		assertTrue(asked.get(), "no confirm dialog");
	}

	static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/** Replaces the text as typing does. */
	static void type(JTextField f, String text)
	{
		f.selectAll();
		f.replaceSelection(text);
	}

	static void click(Container c, String text)
	{
		List<AbstractButton> buttons = all(c, AbstractButton.class);
		// For a Window, only buttons in its first `ButtonCmdPanel` are searched, since its Save
		// and Close share text with buttons in the panels.
		if (c instanceof Window)
			buttons = all(all(c, ButtonCmdPanel.class).get(0), AbstractButton.class);
		buttons.stream().filter(b -> text.equals(b.getText())).findFirst().get().doClick();
	}

	/**
	 * Depth-first pre-order search that includes `c` itself, so list index 0 is the first match in
	 * component order.
	 */
	static <T> List<T> all(Component c, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(all(child, type));
		return found;
	}
}
