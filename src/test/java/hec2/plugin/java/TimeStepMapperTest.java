/*
 * A time-step mapper reads and writes `TimeStepInfo` per model alternative in
 * rss/timestepMapping.xml under the project directory. The first test saves a mapping and reads it
 * back through a second mapper. The second test checks that entries lacking a time step or a
 * numeric lookback are ignored.
 */
package hec2.plugin.java;

import static org.junit.jupiter.api.Assertions.*;

import com.rma.model.Project;

import hec2.plugin.model.ModelAlternative;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Time step mapping per alternative. */
class TimeStepMapperTest
{
	/**
	 * Each call builds a new alternative, so lookups succeed only by name, not by object identity.
	 */
	private static ModelAlternative alt(String name)
	{
		ModelAlternative a = new ModelAlternative();
		a.setName(name);
		return a;
	}

	@Test
	void savesAndReadsBackTheMapping(@TempDir Path dir)
	{
		Project p = new Project("P", dir.toString());
		TimeStepMapper m = new TimeStepMapper();
		m.setProject(p);
		// A project with no mapping file yet gives null. The non-ASCII name checks that such names
		// survive the save and the reload.
		assertNull(m.getMapping(alt("Été 2021")));
		m.setTimeStepInfo(alt("Été 2021"), new TimeStepInfo("1HOUR", 24));
		m.save();
		assertTrue(Files.exists(dir.resolve("rss/timestepMapping.xml")));

		TimeStepMapper m2 = new TimeStepMapper();
		m2.setProject(p);
		TimeStepInfo info = m2.getMapping(alt("Été 2021"));
		assertEquals("1HOUR", info.getTimeStep());
		assertEquals(24, info.getLookbackLength());
		// A mapper that has only loaded from disk is expected to report no modification.
		assertFalse(m2.isModified());
	}

	@Test
	void skipsEntriesWithoutTimeStepOrLookback(@TempDir Path dir) throws Exception
	{
		Files.createDirectories(dir.resolve("rss"));
		// A lacks TimeStep, B lacks Lookback and C has a non-numeric Lookback, so only D yields a
		// mapping.
		Files.writeString(dir.resolve("rss/timestepMapping.xml"), "<ResSimTimeStepMap>"
				+ "<TimeStepInfo ModelAlternative=\"A\" Lookback=\"3\"/>"
				+ "<TimeStepInfo ModelAlternative=\"B\" TimeStep=\"1DAY\"/>"
				+ "<TimeStepInfo ModelAlternative=\"C\" TimeStep=\"1DAY\" Lookback=\"x\"/>"
				+ "<TimeStepInfo ModelAlternative=\"D\" TimeStep=\"6HOUR\" Lookback=\"2\"/>"
				+ "</ResSimTimeStepMap>");
		TimeStepMapper m = new TimeStepMapper();
		m.setProject(new Project("P", dir.toString()));
		assertNull(m.getMapping(alt("A")));
		assertNull(m.getMapping(alt("B")));
		assertNull(m.getMapping(alt("C")));
		assertEquals("6HOUR", m.getMapping(alt("D")).getTimeStep());
	}
}
