/*
 * A standalone host-side walk-through. It creates a temporary project whose example folder holds
 * Wet.alt and Dry.alt, opens it with a minimal self-contained plugin, and prints each model
 * alternative's program, name and file-held description. It then sets a simulation window and a
 * composite modifier for the Wet alternative, prints both windows, and deletes what it created.
 */
package hec2.plugin.example;

import com.rma.factories.NewObjectFactory;
import com.rma.model.Project;

import hec.heclib.util.HecTime;
import hec.model.RunTimeWindow;

import hec2.model.ProgramOrderItem;
import hec2.plugin.model.ModelAlternative;
import hec2.plugin.selfcontained.AbstractSelfContainedPlugin;
import hec2.plugin.selfcontained.SelfContainedPluginAlt;
import hec2.plugin.timewindow.TimeWindowManagerImpl;
import hec2.plugin.timewindow.filter.RelativeTimeFilter;
import hec2.plugin.timewindow.modifier.CompositeTimeWindowModifier;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** The host's part: open a project with a self-contained plugin, list its alternatives, time one. */
public class HostExample
{
	/** An alternative whose file holds its description. */
	static class Alt extends SelfContainedPluginAlt
	{
		Alt(String name) { super(name); }
		/**
		 * The whole file content becomes the description. `IOException` is rethrown unchecked
		 * because `readData` declares no checked exception.
		 */
		@Override public boolean readData()
		{
			try { setDescription(Files.readString(getFile().toPath())); return true; }
			catch (IOException e) { throw new UncheckedIOException(e); }
		}
	}

	/** A plugin keeping its alternatives as <project>/example/*.alt files. */
	static class Plugin extends AbstractSelfContainedPlugin<Alt>
	{
		Plugin()
		{
			ProgramOrderItem poi = new ProgramOrderItem();
			poi.setName("Example Model");
			setProgramOrderItem(poi);
		}
		@Override protected Alt newAlternative(String name) { return new Alt(name); }
		@Override protected String getAltFileExtension() { return ".alt"; }
		/**
		 * This folder name matches the example directory `main` creates under the project.
		 */
		@Override public String getPluginDirectory() { return "example"; }
		@Override public void editAlternative(Alt alt) { }
		@Override protected NewObjectFactory getAltObjectFactory() { return null; }
		@Override public boolean saveProject() { return true; }
	}

	public static void main(String[] args) throws IOException
	{
		Path dir = Files.createTempDirectory("project"), alts = Files.createDirectory(dir.resolve("example"));
		Path wet = Files.writeString(alts.resolve("Wet.alt"), "wet year"), dry = Files.writeString(alts.resolve("Dry.alt"), "dry year");
		Project project = new Project("Example", dir.toString());
		Project.setCurrentProject(project);

		Plugin plugin = new Plugin();
		plugin.openProject(project);
		List<ModelAlternative> mas = plugin.getModelAlternatives(null);
		for (ModelAlternative ma : mas)
			System.out.println(ma.getProgram() + " alternative " + ma.getName() + ": " + ma.getDescription());

		// The simulation runs 1-5 Jan 2020; Wet starts a day earlier and ends 12 hours later.
		RunTimeWindow sim = new RunTimeWindow();
		sim.setStartTime(new HecTime("01Jan2020 0000", 1));
		sim.setEndTime(new HecTime("05Jan2020 0000", 1));
		TimeWindowManagerImpl windows = new TimeWindowManagerImpl();
		windows.setSimWindow(sim);
		ModelAlternative wetAlt = mas.get(1); // in file-name order: Dry, Wet
		// The modifier is registered for this plugin's program order item and the Wet alternative.
		// `getModifiedWindow` is asked for the same pair.
		windows.setModifier(plugin.getProgramOrderItem(), wetAlt,
			new CompositeTimeWindowModifier(new RelativeTimeFilter(-1, 0, 0, 0), new RelativeTimeFilter(0, 12, 0, 0)));
		System.out.println("Simulation window: " + sim);
		System.out.println(wetAlt.getName() + " window: " + windows.getModifiedWindow(plugin.getProgramOrderItem(), wetAlt));

		// Files are deleted before their folders because `Files.delete` fails on a non-empty
		// directory.
		for (Path p : new Path[] {wet, dry, alts, dir})
			Files.delete(p);
	}
}
