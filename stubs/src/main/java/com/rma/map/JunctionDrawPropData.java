// Stand-in for the host application's JunctionDrawPropData: how junctions are drawn at a map scale.
package com.rma.map;

import java.awt.Color;

public class JunctionDrawPropData
{
	public int junctionWidth = 10;
	public Color fillColor = Color.red;
	public Color outlineColor = Color.black;
}
