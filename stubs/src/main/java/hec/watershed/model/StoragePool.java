// Stand-in for the host application's StoragePool: a study region that stores water.
package hec.watershed.model;

import hec.map.WorldPt;
import hec.map.WorldRegion;

public class StoragePool extends StudyRegion
{
	public StoragePool(String name, WorldRegion region, WorldPt referencePt)
	{
		super(name, region, referencePt);
	}
}
