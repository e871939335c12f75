/*
 * Tests PathPartUtil's short program names and F-part model parts, and DynamicLinkage rewriting an
 * "existing model" part into a new model's part.
 */
package hec2.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import hec2.model.ProgramOrderItem;
import hec2.plugin.editors.modellinking.ModelLinkPair;
import hec2.plugin.model.ModelAlternative;

import org.junit.jupiter.api.Test;

/** F-part model naming and the dynamic-linkage rewrite. */
class DynamicLinkageTest
{
	@Test
	void shortensNamesAndRewritesTheModelPart()
	{
		assertEquals("ReserSimul", PathPartUtil.getWatShortProgramName("Reservoir Simulation"));
		assertEquals("HMSv4.12", PathPartUtil.getWatShortProgramName("HMS v4.12 beta"));
		assertEquals("Hydrologic", PathPartUtil.getWatShortProgramName("HydrologicModel"));
		// The alternative is cut to 22 characters: "FlowModel-" plus "abcdefghijklmnopqrstuv"
		// gives 32.
		assertEquals("FlowModel-abcdefghijklmnopqrstuv",
				PathPartUtil.getWatFPartModelPart("FlowModel", "abcdefghijklmnopqrstuvwxyz"));

		DynamicLinkage dl = new DynamicLinkage();
		dl.setExistingModel("Flow", "Old");
		ProgramOrderItem item = new ProgramOrderItem();
		item.setName("Reservoir Simulation");
		ModelAlternative alt = new ModelAlternative();
		alt.setName("Wet Year");
		dl.setNewModel(new ModelLinkPair(item, alt));
		// The match ignores case ("FLOW-old" matches Flow/Old), and text before the model part is
		// kept.
		assertEquals("run:ap:ReserSimul-Wet Year", dl.fixPathPart("run:ap:FLOW-old"));
		assertEquals("c:7|run:ap:ReserSimul-Wet Year", dl.fixPathPart("c:7|run:ap:Flow-Old"));
		// A different alternative, or a part without the "run:ap:" prefix, is not rewritten and
		// gives null.
		assertNull(dl.fixPathPart("run:ap:Flow-Other"));
		assertNull(dl.fixPathPart("Flow-Old"));
	}
}
