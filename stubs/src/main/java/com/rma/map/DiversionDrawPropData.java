// Stand-in for the host application's DiversionDrawPropData: how diversions are drawn at a map scale.
package com.rma.map;

import java.awt.Color;

public class DiversionDrawPropData
{
	public double diversionWidth = 4;
	public Color fillColor = Color.cyan;
	public Color conColor = Color.blue;
	public Color disConColor = Color.gray;
	public Color outlineColor = Color.black;
}
