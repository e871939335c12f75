// Stand-in for the host application's ImpactArea: a study region whose damages are assessed, with its label place.
package hec.watershed.model;

import hec.map.WorldPt;
import hec.map.WorldRegion;

public class ImpactArea extends StudyRegion
{
	private final WorldPt _labelPositionPoint;
	private final int _labelPosition;

	public ImpactArea(String name, WorldRegion region, WorldPt referencePt, WorldPt labelPositionPoint, int labelPosition)
	{
		super(name, region, referencePt);
		_labelPositionPoint = labelPositionPoint;
		_labelPosition = labelPosition;
	}

	public WorldPt getLabelPositionPoint()
	{
		return _labelPositionPoint;
	}

	/** Where the label sits relative to its point. */
	public int getLabelPosition()
	{
		return _labelPosition;
	}
}
