/*
 * Mutable pair of a program-order item and a model alternative, with value equality over both
 * members and null-tolerant toString, hashCode and equals.
 */
package hec2.plugin.editors.modellinking;

import hec2.model.ProgramOrderItem;
import hec2.plugin.model.ModelAlternative;

public class ModelLinkPair
{
	public ProgramOrderItem programOrderItem;
	public ModelAlternative alternative;

	public ModelLinkPair(ProgramOrderItem progItem, ModelAlternative alt)
	{
		programOrderItem = progItem; 
		alternative = alt;
	}

	@Override
	public String toString()
	{
		// Example: an item printing as "Run" with alternative "Base" gives "Run-Base", without an
		// alternative just "Run", and a null item prints as "null".
		String altString = "";
		if (alternative != null)
		{
			altString = "-" + alternative.getName();
		}
		return programOrderItem + altString;
	}
	
	
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// A both-null pair hashes to 31*(31*1+0)+0 = 961; since the public fields feed the hash,
		// changing a pair held in a hash set strands it under its old hash.
		result = prime * result + ((alternative == null) ? 0 : alternative.hashCode());
		result = prime * result + ((programOrderItem == null) ? 0 : programOrderItem.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		// getClass rather than instanceof, so a subclass instance never equals a plain pair.
		if (getClass() != obj.getClass()) return false;
		ModelLinkPair other = (ModelLinkPair)obj;
		if (alternative == null)
		{
			if (other.alternative != null) return false;
		}
		else if (!alternative.equals(other.alternative)) return false;
		if (programOrderItem == null)
		{
			if (other.programOrderItem != null) return false;
		}
		else if (!programOrderItem.equals(other.programOrderItem)) return false;
		return true;
	}
}
