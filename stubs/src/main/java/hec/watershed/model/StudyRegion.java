// Stand-in for the host application's StudyRegion: a named area of the watershed.
package hec.watershed.model;

import hec.map.WorldPt;
import hec.map.WorldRegion;

public class StudyRegion
{
	private final String _name;
	private final WorldRegion _region;
	private final WorldPt _referencePt;

	/** @param referencePt the point its label is placed from */
	public StudyRegion(String name, WorldRegion region, WorldPt referencePt)
	{
		_name = name;
		_region = region;
		_referencePt = referencePt;
	}

	public String getName()
	{
		return _name;
	}

	public WorldRegion getRegion()
	{
		return _region;
	}

	public WorldPt getReferencePt()
	{
		return _referencePt;
	}
}
