/*
 * Reads a RAS mapper XML written to a temp directory and checks which result layers the reader
 * reports for plan P1. The first test captures what `main` prints. The second test checks the
 * reader's file and location lists directly, and checks that a missing map file gives empty lists.
 */
package hec2.plugin.com.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Map output lookup for a plan. */
class RasMapOutputReaderTest
{
	/**
	 * In this text block each \\ becomes one backslash in the written file. The tests expect only
	 * P1's Depth (Max) and WSE layers back: the Terrain layer, the Velocity layer marked
	 * Stored="False", the Geometry layer and P2's layer are not listed.
	 */
	private static final String MAP = """
			<RASMapper>
			  <RASPlans><RASPlan><Name>P1</Name><Terrain>Terrain\\T1</Terrain></RASPlan></RASPlans>
			  <Layer Name="Terrain\\T1"><Source Filename="t1.tif"/><Source Filename="t2.tif"/></Layer>
			  <Layer Name="Results\\P1\\Depth (Max)"><Source Filename="P1\\Depth (Max).vrt"/><Source Filename="P1\\d.tif"/></Layer>
			  <Layer Name="Results\\P1\\Velocity" Stored="False"><Source Filename="P1\\v.vrt"/></Layer>
			  <Layer Name="Results\\P1\\Geometry"><Source Filename="g.hdf"/></Layer>
			  <Layer Name="Results\\P2\\WSE"><Source Filename="P2\\wse.tif"/></Layer>
			  <Layer Name="Results\\P1\\WSE"><Source Filename="/data/wse.tif"/></Layer>
			</RASMapper>
			""";

	@Test
	void programPrintsTheExpectedGridNames(@TempDir Path dir) throws Exception
	{
		Path map = Files.writeString(dir.resolve("m.rasmap"), MAP);
		// `System.out` is swapped for a buffer and restored in the finally block, so a throwing
		// `main` cannot leave later output going into the buffer.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try
		{
			RasMapOutputReader.main(new String[] {map.toString(), "P1"});
		}
		finally
		{
			System.setOut(old);
		}
		// Only lines starting with "main:" are compared, so anything else `main` prints does not
		// affect the result.
		assertEquals(List.of("main:Depth0.tms", "main:Depth1.tms"),
				out.toString().lines().filter(l -> l.startsWith("main:")).collect(Collectors.toList()));
	}

	@Test
	void listsHoldThePlansStoredResultFiles(@TempDir Path dir) throws Exception
	{
		Path map = Files.writeString(dir.resolve("m.rasmap"), MAP);
		RasMapOutputReader reader = new RasMapOutputReader(map.toString(), "P1");
		// Relative Source names come back resolved against the map file's directory, with the
		// backslash read as a separator. The absolute /data/wse.tif comes back unchanged, and the
		// list keeps the layers' file order.
		assertEquals(List.of(dir.resolve("P1/Depth (Max).vrt").toString(), dir.resolve("P1/d.tif").toString(),
				"/data/wse.tif"), reader.getOutputFileNameList());
		assertEquals(List.of("Depth (Max)", "WSE"),
				reader.getLocationList().stream().map(OutputGroup::getName).collect(Collectors.toList()));

		RasMapOutputReader missing = new RasMapOutputReader(dir.resolve("none.rasmap").toString(), "P1");
		assertEquals(List.of(), missing.getOutputFileNameList());
		assertEquals(List.of(), missing.getLocationList());
	}
}
