/*
 * Renders map elements such as reaches, reservoirs, junctions, levees, diversions, cross sections,
 * impact areas and study regions onto an AWT Graphics in local pixel coordinates, and finds which
 * elements lie under a world point for selection and tooltips. The draw methods convert world
 * points through the supplied MapScale and mostly take colors and sizes from draw-property
 * objects, which the shorter overloads fetch from the PluginMapGlyph for the current scale. Reach
 * geometry comes from the glyph's stream alignment by mapping upstream and downstream stations to
 * stream coordinates, and the resulting line is cached on the ReachElement for later hit testing.
 * findObjects walks the glyph's element list from last to first, marks matching secondary elements
 * as found and filters by the glyph's shown attributes. getToolTipText then reads those found
 * flags through getAllElementNames, which keeps header state in two fields that getToolTipText
 * clears when it finishes.
 */
package hec2.plugin.map;

import com.rma.map.DiversionDrawPropData;
import com.rma.map.JunctionDrawPropData;
import com.rma.map.ReachDrawPropData;
import com.rma.map.ReservoirDrawPropData;
import com.rma.model.StreamAlignmentContainer;

import hec.lang.NamedType;
import hec.map.LocalPt;
import hec.map.MapGlyph;
import hec.map.MapLabelItem;
import hec.map.MapPanel;
import hec.map.MapScale;
import hec.map.WorldLine;
import hec.map.WorldPt;
import hec.map.WorldRegion;
import hec.map.streamAlignment.StreamAlignmentGlyph;
import hec.map.streamAlignment.StreamAlignmentIfc;
import hec.model.StreamElement;
import hec.model.StreamPolyLine;
import hec.watershed.client.ImpactAreaDrawPropData;
import hec.watershed.client.LeveeDrawPropData;
import hec.watershed.model.ImpactArea;
import hec.watershed.model.StoragePool;
import hec.watershed.model.StudyRegion;

import hec2.map.GraphicElement;
import hec2.map.graphicElements.DiversionElement;
import hec2.map.graphicElements.DivertedOutletElement;
import hec2.map.graphicElements.IconElement;
import hec2.map.graphicElements.ImpactAreaElement;
import hec2.map.graphicElements.JunctionElement;
import hec2.map.graphicElements.LeveeElement;
import hec2.map.graphicElements.LineElement;
import hec2.map.graphicElements.MapGlyphElement;
import hec2.map.graphicElements.PointElement;
import hec2.map.graphicElements.ReachElement;
import hec2.map.graphicElements.ReservoirElement;
import hec2.map.graphicElements.WatStreamSegment;
import hec2.map.graphicElements.XSectionElement;
import hec2.plugin.model.ModelAlternative;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rma.util.RMAIO;

/**
 * Handles drawing of WAT plugin graphic elements, and finding names under mouse cursor.
 */

public class PluginMapDrawer {

    /**
     * Static and not final, so it is shared by all instances and reassigning it changes the XOR
     * partner color for every drawer; used when drawReservoir paints in XOR mode and when
     * drawRegion fills without a Graphics2D.
     */
    protected static Color XOR_COLOR = Color.WHITE;
    /**
     * Map panel whose viewport receives label items and which supplies the scale that findObjects
     * uses to derive its pixel-based tolerance.
     */
    private MapPanel panel;
    /**
     * Owning glyph; source of per-scale draw properties, stream elements, the graphic element
     * list, child glyphs and the shown-attribute checks used for filtering.
     */
    private PluginMapGlyph glyph;

    public PluginMapDrawer (MapPanel mp, PluginMapGlyph glyph){
        panel = mp;
        this.glyph = glyph;
    }

    /**
     * Drawing is delegated to the element itself, which applies its own styling rather than the
     * glyph's per-scale properties.
     */
    public void drawImpactArea(Graphics g, MapScale scale, ImpactAreaElement impactAreaElement) {
        impactAreaElement.draw(g, scale);
    }

    /**
     * Same delegation, passing the selection flag so the element can choose its highlighted style.
     */
    public void drawImpactArea(Graphics g, MapScale scale, ImpactAreaElement impactAreaElement, boolean isSelected) {
        impactAreaElement.draw(g, scale, isSelected);
    }

    public void drawCrossSection(Graphics g, MapScale scale, XSectionElement crossSectionElement ){
        // Overloads without explicit properties take the glyph's reach and junction data for the
        // current scale and default to unselected.
        drawCrossSection(g, scale, crossSectionElement, false, this.glyph.getReachDataForCurrentScale(), this.glyph.getJunctionDataForCurrentScale() );
    }
    public void drawCrossSection(Graphics g, MapScale scale, XSectionElement crossSectionElement, boolean isSelected ) {
        drawCrossSection(g, scale, crossSectionElement, isSelected, this.glyph.getReachDataForCurrentScale(), this.glyph.getJunctionDataForCurrentScale() );
    }
    /**
     * Draws the cross-section line with a fixed width of 3 in dark green, or yellow when selected,
     * through the glyph's drawLine with no outline color. A null element or one without a line
     * draws nothing.
     */
    public void drawCrossSection(Graphics g, MapScale scale, XSectionElement crossSectionElement,
                                 boolean isSelected, ReachDrawPropData reachProps, JunctionDrawPropData junctionProps  ) {
        if (crossSectionElement == null) {
            return;
        }
        WorldLine wll = crossSectionElement.getLine();
        if (wll == null) {
            return;
        }

        double width = 3;
        Color color = Color.green.darker();
        if( isSelected ) {
            color = Color.yellow;
        }
        this.glyph.drawLine(g,wll,scale,width,color,null);
    }

    public void drawLevee(Graphics g, MapScale scale, LeveeElement leveeElement ) {
        // Defaults to unselected with the glyph's levee properties for the current scale.
        drawLevee(g, scale, leveeElement, false, this.glyph.getLeveeDataForCurrentScale() );
    }
    public void drawLevee(Graphics g, MapScale scale, LeveeElement leveeElement, boolean isSelected ) {
        drawLevee(g, scale, leveeElement, isSelected, this.glyph.getLeveeDataForCurrentScale() );
    }

    /**
     * Returns without drawing when the element or its line is null; leveeDrawPropData must be
     * non-null because its width and colors are read unconditionally.
     */
    public void drawLevee(Graphics g, MapScale scale, LeveeElement leveeElement, boolean isSelected, LeveeDrawPropData leveeDrawPropData) {
        if (leveeElement == null) {
            return;
        }
        WorldLine wll = leveeElement.getLine();
        if (wll == null) {
            return;
        }

        final double width = leveeDrawPropData.getLeveeWidth();
        Color fillColor = leveeDrawPropData.getFillColor();
        if( isSelected ) {
            fillColor = Color.yellow;
        }
        // Half of the configured levee width is passed to drawLine, so a levee width of 6 is drawn
        // with a value of 3; diversions and reaches halve their widths the same way.
        double widthInWorldUnits = width / 2.0;
        this.glyph.drawLine(g,wll,scale,widthInWorldUnits,fillColor,leveeDrawPropData.getOutlineColor());
    }

    public void drawDiversion(Graphics g, MapScale scale, DiversionElement divElement ) {
        // Defaults to unselected with the glyph's diversion properties for the current scale.
        drawDiversion(g, scale, divElement, false, this.glyph.getDiversionDataForCurrentScale() );
    }
    public void drawDiversion(Graphics g, MapScale scale, DiversionElement divElement, boolean isSelected ) {
        drawDiversion(g, scale, divElement, isSelected, this.glyph.getDiversionDataForCurrentScale() );
    }
    /**
     * Draws the diversion as an outlined line, then a filled arrowhead at its last point that
     * follows the line's direction at its end.
     */
    public void drawDiversion(Graphics g, MapScale scale, DiversionElement divElement, boolean isSelected, DiversionDrawPropData divData ) {
        if (divElement == null) {
            return;
        }
        WorldLine wll = divElement.getLine();
        if (wll == null) {
            return;
        }
        double lineWidth = divData.diversionWidth / 2.0;
        Color fillColor = divData.fillColor;
        // With isConnected set to true here, an unselected diversion is filled with conColor and
        // the arrowhead takes the connected colors; fillColor is only the starting value.
        boolean isConnected = true;
        if( isSelected ) {
            fillColor = Color.yellow;
        } else if( isConnected ) {
            fillColor = divData.conColor;
        }
        this.glyph.drawLine(g,wll,scale,lineWidth,fillColor,divData.outlineColor);

        // getSlopeAtCoord fills both output points; only the direction vector is used, read at
        // coord 1.0, the end of the line, so the arrowhead lines up with the last stretch of the
        // diversion.
        WorldPt slopePoint = new WorldPt();
        WorldPt lineOffsetVector = new WorldPt();
        wll.getSlopeAtCoord(1.0, slopePoint, lineOffsetVector);

        drawEndArrow(g, scale, wll.getLastPt(), lineOffsetVector, isSelected, isConnected, divData);
    }

    /**
     * @param lineOffsetVector world unit offset to line (vector of direction and length in world units)
     */
    public void drawEndArrow(Graphics g, MapScale scale, WorldPt endArrowHereWP, WorldPt lineOffsetVector, boolean isSelected, boolean isConnected, DiversionDrawPropData divData){
        // arrow size derived from the diversion width
        double arrowLen = divData.diversionWidth * 2.5;
        // Arrowhead size scales with the diversion width: a width of 4 gives a head 10 long and 4
        // to each side of the axis, multiplied further by the length of lineOffsetVector.
        double arrowWidth = divData.diversionWidth;
        // heading is 1, so the first branch below builds the arrow with its tip on the end point.
        int heading = 1;

        // create a World Vector to determine rotation / translation
        WorldPt v = new WorldPt(lineOffsetVector);
        // Negating the north component turns the world direction into local pixel direction, where
        // y grows downward.
        v.n *= -1; // send south

        // Translate that to local point
        LocalPt originPoint = scale.wp2lp(endArrowHereWP);
        // All six coordinates start at the tip pixel; the first branch then shifts four of them to
        // the two base corners.
        int basePtRightE = originPoint.x;
        int basePtRightN = originPoint.y;
        int basePtLeftE = originPoint.x;
        int basePtLeftN = originPoint.y;
        int basePtE = originPoint.x;
        int basePtN = originPoint.y;

        Polygon poly = new Polygon();


        // Fill color is conColor when connected, yellow when selected but not connected, and
        // otherwise whatever color g already holds.
        if(isConnected){
            g.setColor(divData.conColor);
        }else if(isSelected){
            g.setColor(Color.yellow);
        }

        if(heading > 0){
            // These offsets put the base corners arrowLen back along the direction and arrowWidth
            // to either side. The pairing is crossed: (basePtLeftE, basePtRightN) is one corner
            // and (basePtRightE, basePtLeftN) the other. Example with an east-pointing unit vector
            // (1, 0) and width 4: corners (x-10, y+4) and (x-10, y-4), tip at (x, y).
            basePtLeftE += (int) (-v.n * arrowWidth - v.e * arrowLen); // Point up
            basePtRightN += (int) (v.e * arrowWidth - v.n * arrowLen);
            basePtRightE += (int) (v.n * arrowWidth - v.e * arrowLen); // Point down
            basePtLeftN += (int) (-v.e * arrowWidth - v.n * arrowLen);

            poly.addPoint(basePtLeftE, basePtRightN);
            poly.addPoint(basePtE, basePtN);
            poly.addPoint(basePtRightE, basePtLeftN);
            g.fillPolygon(poly);
            // The outline is outlineColor whenever the diversion is connected, selected or not,
            // and disConColor otherwise.
            if(isConnected && isSelected){
                g.setColor(divData.outlineColor);
            }else if(isConnected){
                g.setColor(divData.outlineColor);
            }else{
                g.setColor(divData.disConColor);
            }
            g.drawPolygon(poly);

        }else{ // Reverse, not currently used.
            // Subtracting the same offsets places the base ahead of the point instead of behind
            // it, and this triangle is drawn in black.
            basePtLeftE = basePtE - (int) (-v.n * arrowWidth - v.e * arrowLen); // Point up
            basePtRightN = basePtN - (int) (v.e * arrowWidth - v.n * arrowLen);
            basePtRightE = basePtE - (int) (v.n * arrowWidth - v.e * arrowLen); // Point down
            basePtLeftN = basePtN - (int) (-v.e * arrowWidth - v.n * arrowLen);

            poly.addPoint(basePtE, basePtN);
            poly.addPoint(basePtLeftE, basePtRightN);
            poly.addPoint(basePtRightE, basePtLeftN);

            // Draw
            g.setColor(Color.black);
            g.drawPolygon(poly);
            g.fillPolygon(poly);

        }
    }

    /**
     * Draws a line-style direction arrow beside a point rather than on it: a shaft offset to one
     * side of the point with two short barbs at one end. It is static and depends only on its
     * arguments, drawing in g's current color.
     */
    public static void drawArrow(Graphics g,
                                 MapScale scale,
                                 WorldPt ptOriginWP,
                                 WorldPt lineOffsetVector) {
        // Pixel lengths per unit of lineOffsetVector: headlen is the side offset of the shaft,
        // taillen its length, barblen how far each barb runs back and headwidth how far it
        // spreads.
        double headlen = 10;
        double taillen = 20;
        double barblen = 5;
        double headwidth = 3;

        WorldPt v = new WorldPt(lineOffsetVector);
        v.n *= -1; // send south

        // heading picks which side of the point the shaft sits on; tailbase picks which shaft end
        // carries the barbs, and with -1 the else branch puts them on basePtLeft, the end lying
        // against the direction vector.
        int heading = 1;
        int tailbase = -1;

        LocalPt originPoint = scale.wp2lp(ptOriginWP);
        int ptOriginLPE = originPoint.x;
        int ptOriginLPN = originPoint.y;
        // Shaft start is offset headlen perpendicular to the direction and taillen/2 back along
        // it. Example with unit vector (1, 0) at pixel (100, 50): the shaft runs from (90, 60) to
        // (110, 60).
        int basePtLeftE = ptOriginLPE + (int) (heading * -v.n * headlen - v.e * taillen / 2.0);
        int basePtLeftN = ptOriginLPN + (int) (heading * v.e * headlen - v.n * taillen / 2.0);

        int basePtE = ptOriginLPE + (int) (heading * -v.n * headlen + v.e * taillen / 2.0);
        int basePtN = ptOriginLPN + (int) (heading * v.e * headlen + v.n * taillen / 2.0);

        g.drawLine(basePtLeftE,basePtLeftN,basePtE,basePtN);

        int basePtRightE;
        int basePtRightN;
        if(tailbase > 0){
            basePtRightE = basePtE + (int) (-v.n * headwidth - v.e * barblen);
            basePtRightN = basePtN + (int) (v.e * headwidth - v.n * barblen);

            g.drawLine(basePtRightE,basePtRightN,basePtE,basePtN);

            basePtRightE = basePtE + (int) (v.n * headwidth - v.e * barblen);
            basePtRightN = basePtN + (int) (-v.e * headwidth - v.n * barblen);

            g.drawLine(basePtRightE,basePtRightN,basePtE,basePtN);
        }else{
            // Each barb runs from basePtLeft to a point barblen forward along the direction and
            // headwidth to one side. Continuing the example, the barbs end at (95, 57) and (95,
            // 63), so the arrowhead points west, against the vector.
            basePtRightE = basePtLeftE - (int) (-v.n * headwidth - v.e * barblen);
            basePtRightN = basePtLeftN - (int) (v.e * headwidth - v.n * barblen);

            g.drawLine(basePtLeftE,basePtLeftN,basePtRightE,basePtRightN);

            basePtRightE = basePtLeftE - (int) (v.n * headwidth - v.e * barblen);
            basePtRightN = basePtLeftN - (int) (-v.e * headwidth - v.n * barblen);

            g.drawLine(basePtLeftE,basePtLeftN,basePtRightE,basePtRightN);
        }
    }

    /**
     * Queues the label on the panel's viewport instead of painting it, carrying g's current font
     * and color, so callers set the color before calling.
     */
    private void drawLabel(Graphics g, String name, int xpos, int ypos, float gLevel){
        this.panel.viewport().addMapLabelItem(new MapLabelItem(name, xpos, ypos, gLevel, g.getFont(), g.getColor(), null, g));
    }
    
    public void drawJunction(Graphics g, MapScale scale, JunctionElement junctionElement ) {
        // Shorter overloads default to unselected, no end markers, and the glyph's junction data
        // for the current scale.
        drawJunction(g, scale, junctionElement, false, false, this.glyph.getJunctionDataForCurrentScale() );
    }
    public void drawJunction(Graphics g, MapScale scale, JunctionElement junctionElement, boolean isSelected) {
        drawJunction(g, scale, junctionElement, isSelected, false, this.glyph.getJunctionDataForCurrentScale() );
    }
    public void drawJunction(Graphics g, MapScale scale, JunctionElement junctionElement, boolean isSelected, JunctionDrawPropData junctionProps ) {
        drawJunction(g, scale, junctionElement, isSelected, false, junctionProps);
    }

    /**
     * Draws layers in order, each over the previous: optional light-gray square, optional white
     * halo, the filled circle, then optional corner markers. junctionElement and junctionProps
     * must be non-null since there is no null guard.
     */
    public void drawJunction(Graphics g, MapScale scale, JunctionElement junctionElement, boolean isSelected, boolean drawEndsOnly, JunctionDrawPropData junctionProps) {
        final WorldPt wp = junctionElement.getPoint();
        final LocalPt lp = scale.wp2lp(wp);

        final int x = lp.x;
        final int y = lp.y;

        final int width = junctionProps.junctionWidth;
        // The integer width is halved and truncated, so a width of 10 gives radius 5 and a width
        // of 9 gives radius 4.
        final int radius = (int) (width /2.0);

        if( junctionElement.hasSquare() ) {
            // The backdrop square extends 1.8 times the radius from the center: radius 5 gives
            // sqRadius 9 and an 18-pixel square.
            int sqRadius = (int)(radius * 1.8);
            int sqWidth = sqRadius*2;

            // square backdrop
            g.setColor(Color.LIGHT_GRAY);
            g.fillRect(x-sqRadius,y-sqRadius,sqWidth,sqWidth);

            g.setColor(junctionProps.outlineColor);
            g.drawRect(x-sqRadius,y-sqRadius,sqWidth,sqWidth);
        }

        if( junctionElement.hasHalo() ) {
            // Halo radius is 1.5 times the radius, truncated: radius 5 gives 7 and a 14-pixel
            // circle, just larger than the junction itself.
            int haloRadius = (int)(radius * 1.5);
            int haloWidth = haloRadius*2;

            g.setColor(Color.white);
            g.fillOval(x-haloRadius,y-haloRadius,haloWidth,haloWidth);

            g.setColor(junctionProps.outlineColor);
            g.drawOval(x-haloRadius,y-haloRadius,haloWidth,haloWidth);

        }

        if( isSelected ) {
            g.setColor(Color.yellow);
        } else {
            g.setColor(junctionProps.fillColor);
        }

        g.fillOval(x - radius, y - radius, width, width);
        g.setColor(junctionProps.outlineColor);
        g.drawOval(x - radius, y - radius, width, width);

        if (drawEndsOnly) {
            // creates a square of 4 dots at each corner generally, "drawEndsOnly"
            final int offset = (int) (junctionProps.junctionWidth / 2.0);
            g.setColor(Color.black);
            g.fillRect(x-offset-5, y-offset-5, 5, 5);
            g.fillRect(x-offset-5, y+offset, 5, 5);
            g.fillRect(x+offset, y-offset-5, 5, 5);
            g.fillRect(x+offset, y+offset, 5, 5);
        }
    }

    public void drawReach(Graphics g, MapScale scale, ReachElement reachElement ) {
        // Shorter overloads default to unselected and use the glyph's reach and junction data for
        // the current scale.
        drawReach(g, scale, reachElement, false, this.glyph.getReachDataForCurrentScale(), this.glyph.getJunctionDataForCurrentScale() );
    }
    public void drawReach(Graphics g, MapScale scale, ReachElement reachElement, boolean isSelected ) {
        drawReach(g, scale, reachElement, isSelected, this.glyph.getReachDataForCurrentScale(), this.glyph.getJunctionDataForCurrentScale() );
    }
    /**
     * Draws a reach as a wide line along its stream, then a direction arrow at its middle and its
     * name laid along the line. Returns early when the element, its stream in the glyph's
     * alignment, or its computed line is missing.
     */
    public void drawReach(Graphics g, MapScale scale, ReachElement reachElement, boolean isSelected, ReachDrawPropData drawPropData, JunctionDrawPropData junctProps) {
        if (reachElement == null) {
            return;
        }

        // This lookup only serves the station-to-coordinate conversion for the label position;
        // getReachLine repeats the lookup to build the geometry.
        StreamElement streamElement = this.glyph.getStreamElement(reachElement.getStreamName());

        if (streamElement == null) {
            System.out.println("drawReach:failed to find Stream in StreamAlignment for " + reachElement.getStreamName() );
            return;
        }
        
        //  Get the map coordinate for the Reach Element's start and end stations
        double upCoord = streamElement.getCoordByStation(reachElement.getUpstreamStation());
        double downCoord = streamElement.getCoordByStation(reachElement.getDownstreamStation());

        WorldLine wll = getReachLine(reachElement);
        if (wll == null) {
            return;
        }
        // Caching the line on the element lets findReach and the tooltip nearest-element check
        // reuse it without recomputing.
        reachElement.setLine(wll);

        final double width = drawPropData.reachWidth / 2.0;
        // Selection changes both the fill, to yellow, and the outline, to a brighter blue;
        // unselected reaches use outlineColor for both.
        this.glyph.drawLine(g,wll,scale,width, isSelected? Color.yellow : drawPropData.outlineColor, isSelected ? Color.blue.brighter() : drawPropData.outlineColor);
        g.setColor(drawPropData.outlineColor);

        // Get a point with an offset for the arrow parameters taking off the center of the reach
        WorldPt ptOriginWP = new WorldPt();
        WorldPt lineOffsetVector = new WorldPt();
        // Coord 0.5 is the middle of the reach line; drawArrow paints in g's color, which was just
        // set to outlineColor.
        wll.getSlopeAtCoord(0.5, ptOriginWP, lineOffsetVector);
        drawArrow(g, scale, ptOriginWP, lineOffsetVector );

        // The label is centered at the average of the two stream coordinates; for coordinates 0.2
        // and 0.6 that is 0.4.
        double midCoord = (upCoord + downCoord) / 2;

        // set font, draw string, restore font
        Font f = g.getFont();
        g.setColor(drawPropData.outlineColor);
        // The label goes 0.4 above the glyph's level with the halved reach width passed as an int,
        // and the font held in g beforehand is put back afterward.
        this.glyph.drawConformingString(g, scale, wll, reachElement.getName(), midCoord, (int)width,
                g.getFont(), Color.BLUE, 1, this.glyph.getGlyphLevel() + 0.4f);
        g.setFont(f);
    }

    public void drawReservoir(Graphics g, MapScale scale, ReservoirElement reservoirElement) {
        // Both short overloads need the glyph's stream alignment and draw nothing when it is
        // absent; neither paints in XOR mode or shows vertices.
        StreamAlignmentIfc streamAlignment = this.glyph.getStreamAlignment();

        if (streamAlignment == null) {
            return;
        }

        drawReservoir(g, scale, reservoirElement, streamAlignment, false, false, false,this.glyph.getReservoirDataForCurrentScale());
    }

    public void drawReservoir(Graphics g, MapScale scale, ReservoirElement reservoirElement, boolean isSelected) {

        StreamAlignmentIfc streamAlignment = this.glyph.getStreamAlignment();
        if (streamAlignment == null) {
            return;
        }
        // The isSelected flag is passed as isInNodeSelectionMode, which turns the reservoir yellow
        // and drops its translucent fill.
        drawReservoir(g, scale, reservoirElement, streamAlignment, false, isSelected, false, this.glyph.getReservoirDataForCurrentScale());
    }
    
    /**
     * Draws the reservoir polygon, optional vertex markers and the stream segments tied to the
     * reservoir. Returns early for a null element, alignment or region, before any graphics mode
     * is changed.
     */
    public void drawReservoir(Graphics g, MapScale scale, ReservoirElement reservoirElement, StreamAlignmentIfc streamAlignment, boolean isForXORPainting, boolean isInNodeSelectionMode, boolean showVertices,
                              ReservoirDrawPropData reservoirDrawPropData ) {
        Object oldGraphicsProperty = null;
        Graphics2D g2 = null;

        if (reservoirElement == null) {
            return;
        }

        if(streamAlignment == null){
            return;
        }

        WorldRegion wr = reservoirElement.getRegion();
        if (wr == null) {
            return;
        }
        final int nSize = wr.pts.size();
        WorldPt wp;
        int X[] = new int[nSize];
        int Y[] = new int[nSize];
        LocalPt lp = new LocalPt();

        int nLpCount = 0;
        // Conversion stops at the first null vertex, so nLpCount is the number of leading non-null
        // vertices and later ones are ignored, although the arrays are sized for all of them.
        for (nLpCount = 0; nLpCount < nSize; nLpCount ++) {
            wp = (WorldPt)wr.pts.elementAt(nLpCount);
            if (wp == null) {
                break;
            }
            scale.wp2lp(wp, lp);
            X[nLpCount] = lp.x;
            Y[nLpCount] = lp.y;
        }

        if (nLpCount > 0) {

            AlphaComposite ac = null;
            Composite origComposite = null;
            // In selection mode g2 stays null, so the else branch below paints an opaque yellow
            // fill; otherwise the fill uses 60 percent source-over alpha.
            if (g instanceof Graphics2D && !isInNodeSelectionMode ) {
                g2 = (Graphics2D)g;
                origComposite = g2.getComposite();
                ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f);
            }

            // XOR mode stays on through the polygon, the vertex markers and the stream segments,
            // and setPaintMode at the end of the method turns it off.
            if (isForXORPainting) {
                g.setXORMode(this.XOR_COLOR);
            }

            if (isInNodeSelectionMode) {
                g.setColor(Color.YELLOW);
            } else {
                g.setColor(reservoirDrawPropData.fillColor);
            }

            if (g2 != null) {
                g2.setComposite(ac);
                // drawRPolygon controls only the fill; the outline is drawn either way.
                if( reservoirDrawPropData.drawRPolygon ) {
                    g2.fillPolygon(X, Y, nLpCount);
                }
                // The composite is restored before the outline so the outline is drawn at full
                // opacity.
                if (origComposite != null) {
                    g2.setComposite(origComposite);
                }
                g.setColor(reservoirDrawPropData.outlineColor);
                g.drawPolygon(X, Y, nLpCount);
            } else {
                if( reservoirDrawPropData.drawRPolygon ) {
                    g.fillPolygon(X, Y, nLpCount);
                }
                g.setColor(reservoirDrawPropData.outlineColor);
                g.drawPolygon(X, Y, nLpCount);
            }
        }

        // Markers are small diamonds reaching 3 pixels from each vertex, drawn in the color left
        // in g, which is the outline color when the polygon was drawn.
        if (showVertices) {
            int gx[] = new int[4];
            int gy[] = new int[4];

            // Vertex markers are drawn for the nLpCount converted points only.
            for (int i = 0; i < nLpCount; i++) {

                gx[0] = X[i] - 3;
                gy[0] = Y[i];

                gx[1] = X[i];
                gy[1] = Y[i] + 3;

                gx[2] = X[i] + 3;
                gy[2] = Y[i];

                gx[3] = X[i];
                gy[3] = Y[i] - 3;

                g.fillPolygon(gx, gy, 4);
            }
        }

        



        // draw stream links (the part of a stream that is connected to the reservoir)
        double streamLineWidth = 4.666666666666667;
        
        // Segments are drawn only for entries whose stream is found in the given alignment; null
        // entries, unknown streams, zero-length spans and null line segments are skipped.
        List streamSegmentList = reservoirElement.getStreamSegmentList();
        if (streamSegmentList != null) {
            int numSegmentsToDraw = streamSegmentList.size();
            int i;
            for (i = 0; i < numSegmentsToDraw; i++) {
                WatStreamSegment wsEntry = (WatStreamSegment)streamSegmentList.get(i);
                if (wsEntry == null) {
                    continue;
                }
                StreamElement streamElement = streamAlignment.findReach(wsEntry.streamName);
                if (streamElement == null) {
                    continue;
                }
                // Each end comes from its station converted by the stream element when the station
                // is set, and from the stored coordinate when the station is negative infinity.
                double streamSegStart;

                // These are the segment end and/or start coord if known.
                if (wsEntry.downstreamStation != Double.NEGATIVE_INFINITY) {
                    streamSegStart = streamElement.getCoordByStation(wsEntry.downstreamStation);
                } else {
                    streamSegStart = wsEntry.downstreamCoord;
                }

                double streamSegEnd;
                if (wsEntry.upstreamStation != Double.NEGATIVE_INFINITY) {
                    streamSegEnd = streamElement.getCoordByStation(wsEntry.upstreamStation);
                } else {
                    streamSegEnd = wsEntry.upstreamCoord;
                }

                // Equal start and end coordinates give no span to draw.
                if (streamSegStart != streamSegEnd) {
                    StreamPolyLine streamSegmentLine = streamElement.getLineSegment(streamSegStart, streamSegEnd);
                    if (streamSegmentLine == null) {
                        continue;
                    }
                    // Segments are filled with the reservoir fill color, or yellow in selection
                    // mode, and outlined with the reservoir outline color.
                    Color drawColor = reservoirDrawPropData.fillColor;
                    if (isInNodeSelectionMode) {
                        drawColor = Color.YELLOW;
                    }
                    this.glyph.drawLine(g,streamSegmentLine,scale,streamLineWidth,drawColor,reservoirDrawPropData.outlineColor);
                }
            }
        }
        if (isForXORPainting) {
            g.setPaintMode();
        }

    }

    /**
     * Draws a study region polygon with a fill and an opaque outline, then adds a label chosen by
     * the region's type. Once studyRegion is non-null, its region must be non-null too.
     */
    public void drawRegion(Graphics g, MapScale scale, StudyRegion studyRegion, Color fillColor, Color outlineColor) {
        if (studyRegion == null) {
            return;
        }

        WorldRegion wr = studyRegion.getRegion();
        if (studyRegion instanceof ImpactArea) {
            WorldPt refPt1 = ((ImpactArea) studyRegion).getLabelPositionPoint();
        }

        // As in drawReservoir, conversion stops at the first null vertex.
        final int nSize = wr.pts.size();
        WorldPt wp;
        int X[] = new int[nSize];
        int Y[] = new int[nSize];
        LocalPt lp = new LocalPt();

        int nLpCount = 0;
        for (nLpCount = 0; nLpCount < nSize; nLpCount ++) {
            wp = (WorldPt)wr.pts.elementAt(nLpCount);
            if (wp == null) {
                break;
            }
            scale.wp2lp(wp, lp);
            X[nLpCount] = lp.x;
            Y[nLpCount] = lp.y;
        }

        Graphics2D g2 = null;
        AlphaComposite ac = null;
        Composite origComposite = null;
        // On a Graphics2D the fill uses 60 percent source-over alpha; without one it is painted in
        // XOR mode against XOR_COLOR and normal painting resumes right after.
        if (g instanceof Graphics2D) {
            g2 = (Graphics2D)g;
            origComposite = g2.getComposite();
            ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f);
        }

        if (nLpCount > 0) {
            g.setColor(fillColor);
            if (g2 != null) {
                g2.setComposite(ac);
                g2.fillPolygon(X, Y, nLpCount);
                if (origComposite != null) {
                    g2.setComposite(origComposite);
                }
            } else {
                g.setXORMode(this.XOR_COLOR);
                g.fillPolygon(X, Y, nLpCount);
                g.setPaintMode();
            }
            g.setColor(outlineColor);
            g.drawPolygon(X, Y, nLpCount);
        }
        LocalPt refPt = scale.wp2lp(studyRegion.getReferencePt());
        int xpos = refPt.x;
        int ypos = refPt.y;
        int refPositionFlag = 9;
        g.setColor(outlineColor);

        // Read for every region but consulted only for impact areas, which get a label only when
        // isDrawName is set, placed at their own label position in their name font and black.
        ImpactAreaDrawPropData impactAreaDrawPropData = this.glyph.getImpactAreaDrawPropData();

        if (studyRegion instanceof StoragePool) {
            // storage pools get no label
        }else if (studyRegion instanceof ImpactArea) {
            if(impactAreaDrawPropData.isDrawName()){
                LocalPt refPt1 = scale.wp2lp(((ImpactArea) studyRegion).getLabelPositionPoint());
                int xpos1 = refPt1.x;
                int ypos1 = refPt1.y;
                this.panel.viewport().addMapLabelItem(new MapLabelItem(studyRegion.getName(), xpos1, ypos1, ((ImpactArea) studyRegion).getLabelPosition(), refPositionFlag, -1.0F, impactAreaDrawPropData.getNameFont(), Color.black, null, false, g));
            }
        }else {
            // Other regions are labeled 10 pixels right and 4 down from their reference point, in
            // the outline color set above, at the glyph's level.
            drawLabel(g, studyRegion.getName(), xpos + 10, ypos + 4,this.glyph.getGlyphLevel());
        }
    }
    
    private void drawReservoirPlaceholder(Graphics g, ReservoirElement reservoirElement, boolean isForXORPainting, double mapScaleWidth, StreamAlignmentGlyph streamAlignmentGlyph, Color inodeColor) {
        WorldPt wPt = new WorldPt();
        WorldPt slope = new WorldPt();
    }
    
    /**
     * Builds an HTML tooltip listing the elements under wp, falling back to the child glyphs when
     * nothing is found or every element gives empty text. Returns null for a null point.
     */
    public String getToolTipText(WorldPt wp, MouseEvent evt) {
        try {
            if (wp == null) {
                return null;
            }

            NamedType[] namedTypes = findObjects(wp, false);
            if (namedTypes == null || namedTypes.length < 1) {
                return getChildToolTipText(wp, evt);
            }

            StringBuffer sb = new StringBuffer();

            sb.append("<html>"); // include HTML bracketing
            boolean foundObject = false;

            // break up selectable objects and their element names
            for (int i = 0; i < namedTypes.length; i++) {
                NamedType n = namedTypes[i];

                // Only GraphicElement matches add text; each getAllElementNames call may add a
                // header and advances the grouping state.
                if (n instanceof GraphicElement) {
                    // get all sub-attributes
                    String allName = getAllElementNames((GraphicElement) n, wp);

                    if (allName.length() > 0) {
                        foundObject = true;
                        sb.append(allName);
                        // Entries are separated by a line break, with none after the last index.
                        if (i != namedTypes.length-1) {
                            sb.append("<br>");
                        }
                    }
                }
            }

            sb.append("</html>");

            if (foundObject) {
                return sb.toString();
            }

            return getChildToolTipText(wp, evt);
        } finally {
            // Clearing lastHeader makes the first entry of the next tooltip print its header, even
            // when it has the same type as the last entry here.
            lastHeader = null;
        }
    }

    /**
     * Asks each child glyph in list order and returns the first non-null tooltip, or null when
     * there are no children or none answers.
     */
    private String getChildToolTipText(WorldPt wp, MouseEvent evt) {
        List childGlyphs = glyph.getChildGlyphs();
        if (childGlyphs == null) {
            return null;
        }
        if (childGlyphs.size() > 0) {
            for (int i = 0; i < childGlyphs.size(); i++) {
                MapGlyph childGlyph = (MapGlyph)childGlyphs.get(i);
                String childToolTip = childGlyph.getToolTipText(wp, evt);
                if (childToolTip != null) {
                    return childToolTip;
                }
            }
        }
        return null;
    }

    // keeps track of all elements drawn at the same location for Tooltips text. Must be cleared at the end of each tooltip triggered.
    protected String getAllElementNames(GraphicElement ge, WorldPt wp) {
        // Returns tooltip text for one element and its found, shown secondaries under a bold type
        // header. The header is written only when the type differs from the previous call, and
        // from the fourth consecutive element of one type on, only that empty header part is
        // returned unless the GraphicElementToolTip.ShowAll system property is true. Example: five
        // reaches in a row give one header and three entries, then two empty strings.
        String dn = "";
        if (ge == null) {
            return dn;
        }

        ArrayList gecs = new ArrayList();
        // A primary whose program name is dummy, in any letter case, gets no line of its own, but
        // its found secondaries can still be listed.
        if (!ge.getProgramName().equalsIgnoreCase("dummy")) {
            gecs.add(ge);
        }

        String curHdr = "";
        // The header is a localized type name for the built-in element kinds, the icon type for
        // icons and the element name for map glyph elements; other types get an empty header.
        if (ge instanceof ReachElement) {
            curHdr = hec2.map.graphicElements.GraphicElementsI18n.getI18n("GeMouseHandler.Reach").getText();
        } else if (ge instanceof ReservoirElement) {
            curHdr = hec2.map.graphicElements.GraphicElementsI18n.getI18n("GeMouseHandler.Reservoir").getText();
        } else if (ge instanceof JunctionElement) {
            curHdr = hec2.map.graphicElements.GraphicElementsI18n.getI18n("GeMouseHandler.Junction").getText();
        } else if (ge instanceof XSectionElement) {
            curHdr = hec2.map.graphicElements.GraphicElementsI18n.getI18n("GeMouseHandler.CrossSection").getText();
        } else if (ge instanceof ImpactAreaElement) {
            curHdr = hec2.map.graphicElements.GraphicElementsI18n.getI18n("GeMouseHandler.ImpactArea").getText();
        } else if (ge instanceof DivertedOutletElement) {
            curHdr = hec2.map.graphicElements.GraphicElementsI18n.getI18n("GeMouseHandler.DivertedOutlet").getText();
        } else if (ge instanceof DiversionElement) {
            curHdr = hec2.map.graphicElements.GraphicElementsI18n.getI18n("GeMouseHandler.Diversion").getText();
        } else if (ge instanceof IconElement) {
            curHdr = ((IconElement) ge).getType();
        } else if (ge instanceof MapGlyphElement) {
            curHdr = ((MapGlyphElement)ge).getName();
        }

        // add the secondaries (if any) to the list of elements to test for name drawing
        List secondaryElementList = ge.getSecondaryElementList();
        // Secondaries are included only when findObjects marked them found and the glyph shows
        // their program name.
        if (secondaryElementList != null && secondaryElementList.size() > 0) {
            for (int j = 0; j < secondaryElementList.size(); j++) {
                GraphicElement se = (GraphicElement)secondaryElementList.get(j);
                if (se.isFound() && this.glyph.isAttributeShown(se.getProgramName())) {
                    gecs.add(se);
                }
            }
        }

        // Returning here, before the header logic, leaves lastHeader and groupCount unchanged.
        if (gecs.size() < 1) {
            return dn;
        }

        dn = "";

        StringBuffer sb = new StringBuffer();
        if (!curHdr.equals(lastHeader)) {
            sb.append("<b>"+curHdr+"</b>" +"<br>");
            groupCount=0;
        }
        lastHeader = curHdr;
        groupCount++;
        // Boolean.getBoolean reads a JVM system property, so the cap is lifted only when
        // GraphicElementToolTip.ShowAll is set to true.
        if (groupCount>=4 && !Boolean.getBoolean("GraphicElementToolTip.ShowAll")) {
            return sb.toString();
        }

        if (gecs.size() > 0) {   // List of graphic elements act as primary and secondary names

            for (int i = 0; i < gecs.size(); i++) {
                GraphicElement geq = (GraphicElement)gecs.get(i);
                if (i > 0) {   // This is a secondary graphic element
                    sb.append("<br>");
                }

                // Map glyph elements contribute their own tooltip text; other elements print as
                // program name, a colon, then the element name.
                if (geq instanceof MapGlyphElement) {
                    String toolTipText = ((MapGlyphElement)geq).getToolTipText(wp, null);
                    if (toolTipText != null) { // strip off the html tags
                        toolTipText = RMAIO.substring(toolTipText, "<html>", false);
                        toolTipText = RMAIO.substring(toolTipText, "</html>", true);
                        sb.append(toolTipText);
                    }
                } else {
                    sb.append(geq.getProgramName() + ": ");
                    sb.append(geq.getName());
                }
            }
            dn = sb.toString();
        } else {
            dn = sb.toString();
        }

        return dn;
    }
    /**
     * Grouping state shared between successive getAllElementNames calls within one tooltip;
     * getToolTipText resets lastHeader when it returns, while groupCount restarts whenever the
     * header changes.
     */
    private String lastHeader;
    private int groupCount;

    /**
     * Returns the selectable objects under the given point, or null if there are none.
     *
     * @param wp WorldPt
     * @param forTooltip if true, keeps only the nearest element of each class
     * @return NamedType[]
     */
    public NamedType[] findObjects(WorldPt wp, boolean forTooltip) {
        // search tolerance in world units, equivalent to 20 pixels
        double streamDistTolerance=0;
        // The tolerance is the world easting difference between the point and a pixel 20 to its
        // right at this glyph's scale; it stays 0 when the panel does not find a glyph of this
        // class.
        if (panel.findGlyphOfClass(glyph.getClass().getName(), true) != null) {
            MapScale mapScale = panel.scale(glyph);
            LocalPt lp1 = mapScale.wp2lp(wp);
            LocalPt lp2 = new LocalPt(lp1.x+20, lp1.y);
            WorldPt wp1 = mapScale.lp2wp(lp2);
            WorldPt wp2 = mapScale.lp2wp(lp1);
            streamDistTolerance = wp1.e-wp2.e;
        }

        // Without an element list nothing can be found and null is returned.
        List gges = glyph.getGraphicElements();
        if (gges == null) {
            return null;
        }

        List l = new ArrayList();
        int gesSize = gges.size();
        StreamAlignmentGlyph streamAlignmentGlyph = glyph.getStreamAlignmentGlyph();
        // iterate through all the graphic elements pre-layer and check if wp is found in the element
        for (int i = gesSize-1; i >= 0; i--) { // work back to front to start with 'top'
            // Elements hidden by shouldDrawElement are skipped before any hit test.
            GraphicElement ge = (GraphicElement)gges.get(i);
            if (!shouldDrawElement(ge)) {
                continue;
            }
            // Reaches use findReach, which also resolves their line and updates their secondaries'
            // found flags.
            if (ge instanceof ReachElement) {
                ReachElement reachElement = findReach((ReachElement)ge, wp, streamDistTolerance);
                if( reachElement != null ) {
                    l.add(ge);
                }
            } else if (ge instanceof ReservoirElement) {
                // Reservoir hits need the stream alignment, so without the alignment glyph no
                // reservoir matches.
                if (streamAlignmentGlyph == null) {
                    continue;
                }
                StreamAlignmentContainer streamAlignment = (StreamAlignmentContainer) streamAlignmentGlyph.getMap();
                ReservoirElement re = (ReservoirElement)ge;
                if (!re.contains(wp, streamDistTolerance, streamAlignment)) {
                    continue;
                }
                // Found this reservoir
                // Set this reservoir element's Found status to true (that is secondary element)
                List secondaryElementList = ge.getSecondaryElementList();
                // For reservoirs and junctions, every secondary is marked found once the primary
                // matches; other types test each secondary against the point. The secondary list
                // is read without a null check, so these types must supply one.
                for (int j = 0; j < secondaryElementList.size(); j++) {
                    GraphicElement re1 = (GraphicElement)secondaryElementList.get(j);
                    re1.setFound(true);
                }
                l.add(ge);
            } else if (ge instanceof JunctionElement) {
                if (ge.contains(wp, streamDistTolerance)) {
                    List secondaryElementList = ge.getSecondaryElementList();
                    for (int j = 0; j < secondaryElementList.size(); j++) {
                        GraphicElement je = (GraphicElement)secondaryElementList.get(j);
                        je.setFound(true);
                    }
                    l.add(ge);
                }
            } else {
                if (ge.contains(wp, streamDistTolerance)) {
                    List secondaryElementList = ge.getSecondaryElementList();
                    for (int j = 0; j < secondaryElementList.size(); j++) {
                        GraphicElement se = (GraphicElement)secondaryElementList.get(j);
                        se.setFound(se.contains(wp, streamDistTolerance));
                    }
                    l.add(ge);
                }
            }
        }

        NamedType[] namedType;
        int listSize = l.size();
        if (listSize > 0) {

            // remove elements from the list if we are not supposed to see it
            for (int i = listSize-1; i >=0 ; i--) {
                // Dummy elements stay regardless; others are removed unless the glyph shows their
                // bare program name, without the alternative suffix that shouldDrawElement uses.
                String programName = ((GraphicElement)l.get(i)).getProgramName();
                if ("dummy".equals(programName)) {
                    continue;
                }
                if (glyph.isAttributeShown(programName)) {
                    continue;
                }
                l.remove(i);
            }
            listSize = l.size();

            // Deduplication happens only when forTooltip is true, more than one element matched,
            // and the ShowAllElementsInMenu system property is not true.
            if (forTooltip && listSize > 1 && !Boolean.getBoolean("ShowAllElementsInMenu")) {
                Map map = new HashMap();

                WorldPt pt = new WorldPt();
                // keep only the closest element of each class
                for(int i=0; i < l.size(); i++) {

                    GraphicElement ge = (GraphicElement)l.get(i);
                    // Elements are keyed by class name; the first one seen, which is the topmost
                    // because of the back-to-front scan, is replaced only by a closer line or
                    // point element of the same class, and other types keep the first match. The
                    // array is built from HashMap values, so its order is unspecified.
                    GraphicElement geOld = (GraphicElement)map.get(ge.getClass().getName());
                    if (geOld == null) {
                        map.put(ge.getClass().getName(), ge);
                    } else if (ge instanceof LineElement) {
                        LineElement lne = (LineElement)ge;
                        // Both calls reuse pt as scratch output; only the returned values are
                        // compared, and the smaller one wins.
                        double neNew = lne.getLine().getNearestLocation(wp, pt);
                        LineElement lneOld = (LineElement)geOld;
                        double neOld = lneOld.getLine().getNearestLocation(wp, pt);
                        if (neNew < neOld) {
                            map.put(ge.getClass().getName(), ge);
                        }
                    } else if (ge instanceof PointElement) {
                        PointElement pte = (PointElement)ge;
                        double neNew = pte.getPoint().distToPoint(wp);
                        PointElement pteOld = (PointElement)geOld;
                        double neOld = pteOld.getPoint().distToPoint(wp);
                        if (neNew < neOld) {
                            map.put(ge.getClass().getName(), ge);
                        }
                    }
                }

                namedType = new NamedType[map.size()];
                namedType = (NamedType[])map.values().toArray(namedType);
            } else {
                namedType = new NamedType[listSize];
                l.toArray(namedType);
            }
            return namedType;
        }
        return null;
    }

    /**
     *
     * @param ge
     * @param wp
     * @param streamDistTolerance
     * @return The reach element if the point is near its line and a stream alignment is available,
     * else null. Secondary reaches containing the station at the point are marked as found.
     */
    protected ReachElement findReach(ReachElement ge, WorldPt wp, double streamDistTolerance) {
        // The line is computed and cached when missing, so a reach can be found even before it has
        // been drawn.
        if (ge.getLine() == null) {
            // set the line if not set.
            WorldLine reachLine = getReachLine(ge);
            ge.setLine(reachLine);
            if (ge.getLine() == null) {
                return null;
            }
        }

        // A point beyond the tolerance from the line ends the check before any stream lookup.
        if (!ge.getLine().nearPt(wp, streamDistTolerance)) {
            return null;
        }

        double nearestStation;
        // try the secondary reach (alternatives) in this primary
        StreamAlignmentGlyph streamAlignmentGlyph = glyph.getStreamAlignmentGlyph();
        // Without a stream alignment glyph the reach is reported as not found, even when the point
        // is near its line.
        if (streamAlignmentGlyph == null) {
            return null;
        }
        StreamAlignmentContainer streamAlignment = (StreamAlignmentContainer) streamAlignmentGlyph.getMap();

        // When the stream is missing from the alignment, the reach still counts as found but its
        // secondaries keep their previous found flags.
        StreamElement streamElement = streamAlignment.findReach(ge.getStreamName());
        if (streamElement != null) {
            nearestStation = streamElement.getStationByLocation(wp);
            // Try Alternative reaches
            List secondaryElementList = ge.getSecondaryElementList();
            for (int j = 0; j < secondaryElementList.size(); j++) {
                ReachElement secondaryReach = (ReachElement)secondaryElementList.get(j);
                // Each secondary is reset first so flags from an earlier query do not carry over;
                // hidden ones stay false, and shown ones are found when their station range
                // contains the station at wp.
                secondaryReach.setFound(false);
                if (!shouldDrawElement(secondaryReach)) {
                    continue;
                }
                // Check this alternative reach
                secondaryReach.setFound(secondaryReach.containsStation(nearestStation));
            }
        }
        return ge;
    }

    
    /**
     *  Get the line for the reach.
     *  For this method, we get an imported reach (map element) and figure out the
     *  portion of the stream alignment that the reach follows.
     * @param re
     * @return the polyline for the reach.
     */
    public WorldLine getReachLine(ReachElement re) {
        if (re == null) {
            return null;
        }

        // get the stream line for the reach
        String streamName = re.getStreamName();
        StreamElement streamElement;
        streamElement = this.glyph.getStreamElement(streamName);

        // Stations of negative infinity mean undefined; such a reach gets no line and a warning is
        // printed, whatever the stream lookup returned.
        if (re.getUpstreamStation() == Double.NEGATIVE_INFINITY || re.getDownstreamStation() == Double.NEGATIVE_INFINITY) {
            System.out.println("\nWarning, Up and/or Down stream stations undefined in reach " + re.getName()+"\n");

            return null;
        }

        StreamPolyLine streamLine = null;
        // A stream missing from the glyph's alignment yields null.
        if (streamElement != null) {
            double upstreamCoord = streamElement.getCoordByStation(re.getUpstreamStation());
            double downstreamCoord = streamElement.getCoordByStation(re.getDownstreamStation());
            // Coincident coordinates make a zero-length reach, which is reported and gets no line.
            if (upstreamCoord == downstreamCoord) {
                System.out.println("WatGlyph.getReachLine: Warning, reach" + re.getName() + " has zero length!");
                return null;
            }

            // getLineSegment always receives the smaller coordinate first: 0.8 upstream and 0.3
            // downstream give getLineSegment(0.3, 0.8).
            if (upstreamCoord > downstreamCoord) {
                streamLine = streamElement.getLineSegment(downstreamCoord, upstreamCoord);
            } else {
                streamLine = streamElement.getLineSegment(upstreamCoord, downstreamCoord);
            }
        }
        return streamLine;
    }

    /**
     * The visibility key is the program name and the model alternative joined by a colon, using
     * the alternative's string form. A dummy element is visible if any of its secondaries is; a
     * null element, or a dummy with a null or empty secondary list, is hidden.
     */
    public boolean shouldDrawElement(GraphicElement ge) {
        if (ge == null) {
            return false;
        }
        if ("dummy".equals(ge.getProgramName())) {
            List secondaryElementList = ge.getSecondaryElementList();
            if (secondaryElementList == null) {
                return false;
            }
            for (int i = 0; i < secondaryElementList.size(); i++) {
                GraphicElement secondaryElement = (GraphicElement)secondaryElementList.get(i);
                String programName = secondaryElement.getProgramName();
                ModelAlternative modelAlternative = secondaryElement.getModelAlternative();
                String modelName = programName + ":" + modelAlternative;
                if (this.glyph.isAttributeShown(modelName)) {
                    return true;
                }
            }
        } else {
            String programName = ge.getProgramName();
            ModelAlternative modelAlternative = ge.getModelAlternative();
            String modelName = programName + ":" + modelAlternative;
            return this.glyph.isAttributeShown(modelName);
        }
        return false;
    }

    /**
     *
     * For a GraphicElement with secondary ge, return the parent ge.
     * Limited to a PointElement.
     */
    public PointElement getParentElement(PointElement pointElement) {
        // Scans the glyph's elements in list order and returns the first point element that is the
        // argument itself or holds it in its secondary list, with membership decided by the list's
        // contains. Without an element list the argument is returned unchanged.
        if (pointElement == null) {
            return null;
        }
        List gges = glyph.getGraphicElements();
        if (gges == null) {
            return pointElement;
        }

        int gesSize = gges.size();

        for (int i = 0; i < gesSize; i++) {
            GraphicElement ge = (GraphicElement)gges.get(i);

            // Only checks points
            if( ge instanceof PointElement) {
                if (ge == pointElement) {
                    return (PointElement)ge;
                }
                List secondaryElementList = ge.getSecondaryElementList();
                if (secondaryElementList != null) {
                    if (secondaryElementList.contains(pointElement)) {
                        return (PointElement)ge;
                    }
                }
            }
        }

        // no parent found, the element is its own top element
        return pointElement;
    }

}
