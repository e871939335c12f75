/*
 * Checks that a data location linked to a DSS-file location reads its series from a text file
 * named relative to the current project's folder. The file holds records of path, parameter, units
 * and time;value lines, separated by a blank line, and a path with no matching record gives null.
 */
package hec2.plugin.timewindow.calculation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.rma.model.Project;

import hec2.model.DataLocation;
import hec2.model.DssDataLocation;
import hec2.plugin.model.ModelAlternative;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataLocationCalculationTest
{
	@AfterEach
	void closeProject()
	{
		Project.setCurrentProject(null);
	}

	@Test
	void readsALinkedFileRelativeToTheProject(@TempDir Path dir) throws Exception
	{
		// Two records with different B parts; both spellings of the timestamp are read.
		Files.writeString(dir.resolve("in.txt"), "/A/B/FLOW//1HOUR/F/\nFlow\ncfs\n01Jan2020, 01:00;3\n01Jan2020 0200;4\n\n/A/C/FLOW//1HOUR/F/\nFlow\ncfs\n01Jan2020, 01:00;9\n");
		Project.setCurrentProject(new Project("P", dir.toString()));
		DssDataLocation linked = new DssDataLocation(new ModelAlternative(), "In", "Flow");
		linked.set_dssFile("in.txt");
		DataLocation loc = new DataLocation(new ModelAlternative(), "Loc", "Flow");
		// Lower case and a filled D part still match /A/B/FLOW//1HOUR/F/, giving its values 3 and
		// 4.
		loc.setDssPath("/a/b/flow/01JAN2020/1HOUR/F/");
		loc.setModelToLinkTo("DSS File");
		loc.setLinkedToLocation(linked);
		assertArrayEquals(new double[] {3, 4}, DataLocationCalculation.getTimeSeriesContainer(loc).values);
		// No record has B part X, so null is returned.
		loc.setDssPath("/A/X/FLOW//1HOUR/F/");
		assertNull(DataLocationCalculation.getTimeSeriesContainer(loc));
	}
}
