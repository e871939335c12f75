// Stand-in for the host application's ReachDrawPropData: how reaches are drawn at a map scale.
package com.rma.map;

import java.awt.Color;

public class ReachDrawPropData
{
	public double reachWidth = 4;
	public Color outlineColor = Color.blue;
}
