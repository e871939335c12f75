/*
 * Drives a small self-contained plugin as a host would: alternatives are written as XML files
 * under the plugin folder, the plugin opens the project and lists them as model alternatives, and
 * its actions edit, save, copy, rename and delete them. Modal dialogs opened by those actions are
 * answered from a helper thread that finds each showing dialog, fills its text fields and presses
 * a button, or sets an option pane's value. Other tests cover actions that take the content tree
 * selection when given no model alternative, simulation copies in a run folder, the close and save
 * rules, and rewriting an F part through dynamic linkages. Windows, the browser frame and the
 * current project are static state and are reset after each test.
 */
package hec2.plugin.selfcontained;

import static org.junit.jupiter.api.Assertions.*;

import com.rma.client.Browser;
import com.rma.client.BrowserFrame;
import com.rma.factories.NewObjectFactory;
import com.rma.io.RmaFile;
import com.rma.model.Project;
import com.rma.ui.ContentTree;
import com.rma.util.XmlUtil;

import hec.heclib.util.HecTime;

import hec2.model.DataLocation;
import hec2.model.DssDataLocation;
import hec2.model.ProgramOrderItem;
import hec2.plugin.DynamicLinkage;
import hec2.plugin.editors.modellinking.ModelLinkPair;
import hec2.plugin.model.ModelAlternative;
import hec2.plugin.ui.ModelAltContentNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A host drives a self-contained plugin and its alternatives. */
class AbstractSelfContainedPluginTest
{
	@TempDir Path dir;

	/**
	 * Stores its description and its input and output data locations under an XML root named Alt;
	 * readData returns false when the file does not load as a document.
	 */
	static class Alt extends SelfContainedPluginAlt
	{
		/**
		 * Input and output locations written by saveData and filled again by readData.
		 */
		final List<DataLocation> in = new ArrayList<>(), out = new ArrayList<>();
		Alt(String name) { super(name); }
		@Override public boolean readData()
		{
			Document doc = XmlUtil.loadDocument(getFile());
			if (doc == null)
				return false;
			Element root = doc.getRootElement();
			XmlUtil.setDescription(root, this);
			loadDataLocations(root, in);
			loadOutputDataLocations(root, out);
			return true;
		}
		@Override public boolean saveData(RmaFile f)
		{
			Element root = new Element("Alt");
			XmlUtil.saveDescription(root, this);
			saveDataLocations(root, in);
			saveOutputDataLocations(root, out);
			return XmlUtil.saveDocument(new Document(root), f);
		}
	}

	/**
	 * Records the last alternative edited and counts saveProject calls, so tests can see which
	 * actions reach them; alternatives are .alt files in a folder named test.
	 */
	static class Plugin extends AbstractSelfContainedPlugin<Alt>
	{
		Alt edited;
		int saves;
		Plugin()
		{
			ProgramOrderItem poi = new ProgramOrderItem();
			poi.setName("TestProg");
			setProgramOrderItem(poi);
		}
		@Override public void editAlternative(Alt a) { edited = a; }
		@Override protected Alt newAlternative(String name) { return new Alt(name); }
		@Override protected String getAltFileExtension() { return ".alt"; }
		@Override public String getPluginDirectory() { return "test"; }
		/**
		 * Builds the alternative from its name and adds it to the plugin straight away.
		 */
		@Override protected NewObjectFactory getAltObjectFactory() { return (n, d) -> addAlternative(new Alt(n)); }
		@Override public boolean saveProject() { saves++; return true; }
	}

	/**
	 * The file is test/<name>.alt in the temporary project folder, matching the plugin folder and
	 * extension, so that opening the project finds it.
	 */
	private Alt alt(String name)
	{
		Alt a = new Alt(name);
		a.setDescription("desc " + name);
		a.setFile(new RmaFile(dir.resolve("test/" + name + ".alt").toString()));
		return a;
	}

	private Plugin open(String... names) throws Exception
	{
		// Each named alternative is written to disk before the project opens, since the plugin
		// lists alternatives from the files it finds.
		for (String n : names)
			alt(n).saveData();
		Plugin p = new Plugin();
		assertTrue(p.openProject(new Project("P", dir.toString())));
		return p;
	}

	/**
	 * Disposes any dialogs a failed test left open and clears the static browser frame and
	 * project.
	 */
	@AfterEach
	void closeWindows()
	{
		for (Window w : Window.getWindows())
			w.dispose();
		Browser.setBrowserFrame(null);
		Project.setCurrentProject(null);
	}

	@Test
	void hostOpensProjectAndRunsTheActionsOfAnAlternative() throws Exception
	{
		Alt a = alt("a");
		DssDataLocation dss = new DssDataLocation(null, "Gage", "Flow");
		dss.setDssPath("/B/C//1HOUR//");
		dss.set_dssFile("data.dss");
		a.in.add(dss);
		a.out.add(new DataLocation(null, "Dam", "Stage"));
		a.saveData();
		// A file that is not XML and an alternative in a subfolder sit beside the real ones;
		// neither appears in the list below.
		Files.writeString(dir.resolve("test/bad.alt"), "not xml");
		alt("sub/s").saveData();
		Plugin p = open("b");

		List<ModelAlternative> mas = p.getModelAlternatives(null);
		assertEquals("[a, b]", mas.toString());
		assertEquals("TestProg", mas.get(0).getProgram());
		Alt la = p.getAlt("a");
		DataLocation in = la.in.get(0);
		// Locations read back are bound to the loaded alternative's model alternative.
		assertEquals(Arrays.asList("Gage", "Flow", "/B/C//1HOUR//", "data.dss", la.getModelAlt()),
			Arrays.asList(in.getName(), in.getParameter(), in.getDssPath(), ((DssDataLocation) in).get_dssFile(), in.getModelAlternative()));
		assertSame(la.getModelAlt(), la.out.get(0).getModelAlternative());

		Browser.setBrowserFrame(new BrowserFrame());
		act(p, mas.get(0), 0);
		assertSame(la, p.edited);
		la.setDescription("saved");
		act(p, mas.get(0), 1);
		assertEquals("saved", XmlUtil.loadDocument(la.getFile()).getRootElement().getChildText("Description"));
		// Copy: the taken name b is tried first and the option pane that follows is answered with
		// 0, then c with description copy is accepted; the source keeps its name.
		act(p, mas.get(0), 2, "b|OK", "0", "c|copy|OK");
		assertEquals("a", la.getModelAlt().getName());
		// Rename a to r with a new description; the check on test/a.alt below shows the old file
		// is gone.
		act(p, mas.get(0), 3, "r|renamed|OK");
		// Delete b after confirming with 0; the second call on the alternative already removed
		// opens no dialog.
		act(p, mas.get(1), 4, "0");
		act(p, mas.get(1), 4);
		assertFalse(dir.resolve("test/a.alt").toFile().exists());
		assertEquals("[r, c]", p.getModelAlternatives(null).toString());

		// Reopening reads the files back: c kept the copied locations and r the renamed
		// description.
		p.openProject(new Project("P", dir.toString()));
		assertEquals("[c, r]", p.getModelAlternatives(null).toString());
		assertEquals("copy", p.getAlt("c").getDescription());
		assertEquals("Gage", p.getAlt("c").in.get(0).getName());
		assertEquals("renamed", p.getAlt("r").getDescription());
	}

	@Test
	void unboundActionsTakeTheContentTreeSelection() throws Exception
	{
		Plugin p = open("a", "b");
		BrowserFrame frame = new BrowserFrame();
		Browser.setBrowserFrame(frame);
		ContentTree tree = frame.getContentTree();
		// A node for alternative a is added to the tree and selected, so actions given no model
		// alternative act on it.
		ModelAltContentNode node = new ModelAltContentNode(p.getModelAlternatives(null).get(0));
		((DefaultMutableTreeNode) tree.getModel().getRoot()).add(node);
		tree.updateContentTree();
		tree.setSelectedNode(node);
		act(p, null, 0);
		assertSame(p.getAlt("a"), p.edited);
		// Deleting through the selection also takes the node out of the tree.
		act(p, null, 4, "0");
		assertNull(node.getParent());
		assertEquals("[b]", p.getModelAlternatives(null).toString());

		// Pointing b's file at a folder makes saving end in an option pane, answered with 0.
		p.getAlt("b").setFile(new RmaFile(dir.toString()));
		act(p, p.getModelAlternatives(null).get(0), 1, "0");
		// Creating an alternative from the dialog with name n and description new adds it to the
		// plugin.
		run(p::createModelAlt, "n|new|OK");
		assertNotNull(p.getAlt("n"));
	}

	@Test
	void simulationAltIsCopiedToTheRunFolderAndRecomputedWhenNewer() throws Exception
	{
		Plugin p = open("a");
		ModelAlternative ma = p.getModelAlternatives(null).get(0);
		// With F part RUN and a run folder set, the simulation copy lives at run/test/a.alt and is
		// named a(RUN).
		ma.setFpart("RUN");
		ma.getComputeOptions().setRunDirectory(dir.resolve("run").toString());
		File base = dir.resolve("test/a.alt").toFile(), copy = dir.resolve("run/test/a.alt").toFile();
		Alt sim = p.getSimulationAlt(ma);
		assertEquals("a(RUN)", sim.getName());
		assertEquals("desc a", sim.getDescription());
		sim.setDescription("run");
		sim.saveData();
		// A copy as new as the base is reused and keeps the run description; one two seconds older
		// is replaced from the base.
		copy.setLastModified(base.lastModified());
		assertEquals("run", p.getSimulationAlt(ma).getDescription());
		copy.setLastModified(base.lastModified() - 2000);
		assertEquals("desc a", p.getSimulationAlt(ma).getDescription());

		// A compute is needed when the last run is older than the base file, not when their times
		// are equal.
		HecTime run = new HecTime();
		run.setTimeInMillis(base.lastModified() - 1000);
		assertTrue(p.needToCompute(ma, run));
		run.setTimeInMillis(base.lastModified());
		assertFalse(p.needToCompute(ma, run));

		// Closing without saving leaves the save count at 0 with or without a current project;
		// closing with save calls saveProject once.
		assertTrue(p.close(false));
		assertEquals(0, p.saves);
		Project.setCurrentProject(new Project("P", dir.toString()));
		assertTrue(p.close(false));
		assertEquals(0, p.saves);
		assertTrue(p.close(true));
		assertEquals(1, p.saves);
	}

	@Test
	void fixupFpartTakesTheFirstLinkageThatChangesThePart()
	{
		ProgramOrderItem poi = new ProgramOrderItem();
		poi.setName("Res");
		List<DynamicLinkage> links = new ArrayList<>();
		links.add(null);
		for (String[] s : new String[][] {{"Other", "A"}, {"Flow", "B"}, {"Flow", "C"}})
		{
			DynamicLinkage dl = new DynamicLinkage();
			dl.setExistingModel(s[0], "Old");
			ModelAlternative ma = new ModelAlternative();
			ma.setName(s[1]);
			dl.setNewModel(new ModelLinkPair(poi, ma));
			links.add(dl);
		}
		Alt a = new Alt("a");
		// The null entry and the linkage for another model are skipped; of the two Flow-Old
		// linkages the first wins, turning Flow-Old into Res-B.
		assertEquals("r:ap:Res-B", a.fixupFpart("r:ap:Flow-Old", links));
		// Null comes back when no linkage names the F part's model and alternative, or when there
		// are no linkages at all.
		assertNull(a.fixupFpart("r:ap:Flow-New", links));
		assertNull(a.fixupFpart("r:ap:Flow-Old", null));
	}

	/** Runs action i of the plugin's actions bound to ma while the dialogs it opens are answered. */
	private static void act(Plugin p, ModelAlternative ma, int i, String... answers) throws Exception
	{
		// The action runs on the calling thread, so each modal dialog it opens blocks here until
		// the helper thread in run answers it.
		run(() -> p.getActions(ma).get(i).actionPerformed(null), answers);
	}

	/**
	 * Runs the action while another thread answers the dialogs it opens in turn: "name|description|
	 * button" fills the text fields and presses the button; a number answers an option pane.
	 */
	private static void run(Runnable action, String... steps) throws Exception
	{
		// Each step waits for a showing dialog, answers it on the event thread and waits for it to
		// close before the next; the task returns the number of steps done.
		FutureTask<Integer> f = new FutureTask<>(() -> {
			for (String step : steps)
			{
				JDialog[] d = new JDialog[1];
				// The match stores the dialog it finds as a side effect of the stream test, for
				// use by the later steps.
				until(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof JDialog && (d[0] = (JDialog) w) != null));
				String[] v = step.split("\\|");
				Thread.sleep(100); // an option pane clears its value when its shown event arrives
				EventQueue.invokeLater(() -> press(d[0], v));
				until(() -> !d[0].isShowing());
			}
			return steps.length;
		});
		// The helper must start first, because the action blocks on its first modal dialog until
		// that dialog is answered.
		new Thread(f).start();
		action.run();
		// Fails when a step is still unfinished after 10 seconds or the helper threw.
		assertEquals(steps.length, f.get(10, TimeUnit.SECONDS));
	}

	private static void until(BooleanSupplier ok) throws InterruptedException
	{
		// Polls every 20 ms and gives up after 5 seconds.
		for (long end = System.currentTimeMillis() + 5000; !ok.getAsBoolean(); Thread.sleep(20))
			if (System.currentTimeMillis() > end)
				throw new IllegalStateException("dialog not shown or not closed");
	}

	private static void press(JDialog d, String[] v)
	{
		// Walks the components depth first: an option pane takes the number as its value and ends
		// the walk; otherwise text fields are filled in turn from every item but the last, and the
		// button labelled with the last item is clicked, so "c|copy|OK" sets two fields and
		// presses OK.
		List<Component> all = new ArrayList<>();
		collect(d, all);
		AbstractButton button = null;
		int i = 0;
		for (Component c : all)
		{
			if (c instanceof JOptionPane)
			{
				((JOptionPane) c).setValue(Integer.valueOf(v[0]));
				return;
			}
			if (c instanceof JTextField && i < v.length - 1)
				((JTextField) c).setText(v[i++]);
			if (c instanceof AbstractButton && ((AbstractButton) c).getText().equals(v[v.length - 1]))
				button = (AbstractButton) c;
		}
		button.doClick();
	}

	private static void collect(Component c, List<Component> all)
	{
		// Each component is added before its children, so fields come in container order.
		all.add(c);
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				collect(k, all);
	}
}
