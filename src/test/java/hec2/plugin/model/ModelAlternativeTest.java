/*
 * Checks that a model alternative keeps its name, program, file, description and dynamic linkages
 * through saving to and loading from an XML element, and how set, copyDynamicLinkages and clone
 * share or copy that state. Equality is exercised with case differences and with differing compute
 * options, together with matching hash codes. Compute options cloning and breach location XML
 * round trips, equality and defaults are tested on their own. The current project is shared static
 * state, so it is cleared after each test.
 */
package hec2.plugin.model;

import static org.junit.jupiter.api.Assertions.*;

import com.rma.model.Project;

import hec.heclib.util.HecTime;
import hec.model.RunTimeWindow;

import hec2.model.ProgramOrderItem;
import hec2.plugin.DynamicLinkage;
import hec2.plugin.editors.modellinking.ModelLinkPair;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jdom.Element;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Model alternative persistence and identity. */
class ModelAlternativeTest
{
	/**
	 * Runs even when an assertion fails, so a project opened by one test never carries over into
	 * the next.
	 */
	@AfterEach
	void closeProject()
	{
		Project.setCurrentProject(null);
	}

	@Test
	void savesLoadsCopiesAndCompares(@TempDir Path dir)
	{
		// The project folder is what the absolute filename is made relative to when it is loaded
		// back.
		Project.setCurrentProject(new Project("P", dir.toString()));
		ModelAlternative a = new ModelAlternative();
		a.setName("Base");
		a.setProgram("ResSim");
		a.setFilename(dir.resolve("rss/base.xml").toString());
		a.setDescription("wet year");
		DynamicLinkage dl = new DynamicLinkage();
		dl.setExistingModel("Flow", "Old");
		ProgramOrderItem poi = new ProgramOrderItem();
		poi.setName("HMS");
		// The linkage's new side pairs program order item HMS with alternative a itself, which is
		// why its text ends in HMS:Base.
		dl.setNewModel(new ModelLinkPair(poi, a));
		a.getDynamicLinkages().add(dl);
		Element e = new Element("ModelAlternative");
		assertTrue(a.saveData(e));

		ModelAlternative b = new ModelAlternative();
		assertTrue(b.loadData(e));
		// Loading the same element twice must still leave one linkage, so a load replaces the list
		// rather than adding to it.
		assertTrue(b.loadData(e));
		assertEquals("Base", b.getName());
		assertEquals("ResSim", b.getProgram());
		// Stored relative to the project folder, with the platform's separator.
		assertEquals("rss" + File.separator + "base.xml", b.getFilename());
		assertEquals("wet year", b.getDescription());
		assertEquals(1, b.getDynamicLinkages().size());
		assertEquals("Flow:Old=>HMS:Base", b.getDynamicLinkages().get(0).toString());

		ModelAlternative c = new ModelAlternative();
		// set copies the fields; the linkages come over through copyDynamicLinkages, which gives
		// new linkage objects with the same text.
		c.set(b);
		c.copyDynamicLinkages(b);
		assertEquals(b, c);
		assertEquals("rss" + File.separator + "base.xml", c.getFilename());
		assertNotSame(b.getDynamicLinkages().get(0), c.getDynamicLinkages().get(0));
		assertEquals("Flow:Old=>HMS:Base", c.getDynamicLinkages().get(0).toString());
		// clone, unlike copyDynamicLinkages, hands back the very same linkage list.
		assertSame(b.getDynamicLinkages(), b.clone().getDynamicLinkages());

		ModelAlternative other = new ModelAlternative();
		other.setName("Base");
		other.setProgram("ResSim");
		other.setComputeOptions(new ComputeOptions());
		other.getComputeOptions().setSimulationName("S1");
		b.setComputeOptions(new ComputeOptions());
		b.getComputeOptions().setSimulationName("S2");
		// Matching name and program is not enough when the compute options' simulation names
		// differ.
		assertNotEquals(b, other);
		// set(null) clears the fields, leaving the filename null.
		c.set(null);
		assertNull(c.getFilename());
	}

	@Test
	void equalAlternativesHashAlike()
	{
		ModelAlternative a = new ModelAlternative();
		a.setName("Base");
		a.setProgram("ResSim");
		ModelAlternative b = new ModelAlternative();
		b.setName("BASE");
		b.setProgram("ressim");
		// Names and programs compare without regard to case, and the hash codes must match as
		// well.
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
	}

	@Test
	void computeOptionsCloneCopiesWindowAndLinkages()
	{
		ComputeOptions co = new ComputeOptions();
		RunTimeWindow rtw = new RunTimeWindow();
		HecTime t = new HecTime();
		// Any non-default start time will do; the test only needs the copy to hold an equal but
		// separate time object.
		t.set(1440);
		rtw.setStartTime(t);
		co.setRunTimeWindow(rtw);
		co.setDynamicLinkages(new ArrayList<>(List.of(new DynamicLinkage())));
		ComputeOptions copy = co.clone();
		assertEquals(co.getRunTimeWindow(), copy.getRunTimeWindow());
		assertNotSame(co.getRunTimeWindow(), copy.getRunTimeWindow());
		assertNotSame(co.getRunTimeWindow().getStartTime(), copy.getRunTimeWindow().getStartTime());
		assertNotSame(co.getDynamicLinkages().get(0), copy.getDynamicLinkages().get(0));
		// A null linkage list stays null in the clone.
		assertNull(new ComputeOptions().clone().getDynamicLinkages());
	}

	@Test
	void breachLocationsRoundTrip()
	{
		BreachLocation river = new BreachLocation("White", "Upper", 1200.5, "Levee A", 420.0);
		river.setEnabled(false);
		river.setTriggerDuration(30);
		BreachLocation r2 = new BreachLocation();
		assertTrue(r2.setXMLElement(river.getXMLElement()));
		assertEquals(river, r2);
		assertEquals(30, r2.getTriggerDuration());
		// Same river and reach apart from case and the same station, but another name and trigger
		// stage: equality and hashing ignore those, so the set keeps one entry.
		BreachLocation same = new BreachLocation("WHITE", "upper", 1200.5, "Levee B", 0);
		assertEquals(Set.of(river), new HashSet<>(List.of(river, same)));
		// toString joins the name and the station with @.
		assertEquals("Levee A@1200.5", r2.toString());
		assertEquals("WSE", r2.getTriggerMode());
		assertEquals(420.0, r2.getTriggerWS());
		assertFalse(r2.isEnabled());
		// The station is part of identity, so changing it breaks equality.
		r2.setRiverStation(1300);
		assertNotEquals(river, r2);

		// A storage area breach round trips its flag, connection name and enabled state.
		BreachLocation sa = new BreachLocation();
		sa.setStorageAreaBreach(true);
		sa.setConnectionName("SA1-SA2");
		sa.setEnabled(true);
		BreachLocation s2 = new BreachLocation();
		assertTrue(s2.setXMLElement(sa.getXMLElement()));
		assertTrue(s2.isStorageAreaBreach());
		assertEquals(sa, s2);
		assertTrue(s2.isEnabled());
		// An element with another name is refused and reported as false.
		assertFalse(s2.setXMLElement(new Element("Other")));
	}
}
