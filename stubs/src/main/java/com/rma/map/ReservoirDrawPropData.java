// Stand-in for the host application's ReservoirDrawPropData: how reservoirs are drawn at a map scale.
package com.rma.map;

import java.awt.Color;

public class ReservoirDrawPropData
{
	public Color fillColor = Color.cyan;
	public Color outlineColor = Color.blue;
	public boolean drawRPolygon = true;
}
