/*
 * Clamps a window so it lies inside a guide window: a start earlier than the guide's start is
 * moved up to it, and an end later than the guide's end is moved back to it. The work is done on a
 * copy, so the caller's window is left alone. The guide is stored as a CropGuide element holding
 * Start and End children as XML date-time text, and loadData reads that element back. apply,
 * saveData and clone all read the guide, so it has to be set first through the constructor,
 * setCropGuide or loadData.
 */
package hec2.plugin.timewindow.modifier;

import hec.heclib.util.HecTime;
import hec.lang.annotation.Scriptable;
import hec.model.RunTimeWindow;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;

@Scriptable
public class CropGuideWindowModifier implements TimeWindowModifier {

    /**
     * Element names shared by saveData and loadData; changing one stops previously saved elements
     * from being read.
     */
    final private static String startTag = "Start";
    final private static String endTag = "End";
    final private static String cropGuideTag = "CropGuide";

    private RunTimeWindow cropGuide;

    public CropGuideWindowModifier() {
    }

    public CropGuideWindowModifier (RunTimeWindow cropGuide){
        this.cropGuide = cropGuide;
    }
    
    public String toString(){
        // super here is Object, so the text starts with the class name and hash code.
        StringBuilder sb = new StringBuilder(super.toString());
        if (isCropped()){
            appendCropDescription(sb);
        }

        return sb.toString();
    }
    private void appendCropDescription(StringBuilder sb){
        if (isStartCropped()){
            sb.append("cropped start to:");
            String startDesc = new String("(startDesc implement me.)");
            sb.append(startDesc);
        }
        if (isEndCropped()){
            sb.append(" cropped end to:");
            String endDesc = "endDesc implement me.";
            sb.append(endDesc);
        }
    }
    private boolean isEndCropped() {//TODO implement me
        return false;
    }

    private boolean isStartCropped() {//TODO implement me
        return false;
    }
    private boolean isCropped() {
        return isStartCropped() || isEndCropped();
    }

    /**
     * For example, a window from day 1 to day 10 with a guide from day 3 to day 8 becomes day 3 to
     * day 8, while a window from day 4 to day 6 comes back unchanged.
     */
    public RunTimeWindow apply(RunTimeWindow window) {
        RunTimeWindow newWindow = new RunTimeWindow(window);
        cropWindow(newWindow);
        return newWindow;
    }

    private void cropWindow(RunTimeWindow window) {
        RunTimeWindow guide = getCropGuide();
        cropStart(window, guide);
        cropEnd(window, guide);
    }

    protected void cropEnd(RunTimeWindow window, RunTimeWindow guide) {
        HecTime guideEnd = guide.getEndTime(); 
        // Only an end past the guide end is moved; an earlier end is kept, so cropping never
        // lengthens the window.
        boolean compare = 0 < window.getEndTime().compareTo(guideEnd); //window ends later than guideEnd
        if (compare) {
            window.setEndTime(guideEnd);
        }
    }

    protected void cropStart(RunTimeWindow window, RunTimeWindow guide) {
        HecTime guideStart = guide.getStartTime();
        boolean compare = 0 > window.getStartTime().compareTo(guideStart); //window starts earlier than guideStart

        if (compare) {
            window.setStartTime(guideStart);
        }
    }

    private RunTimeWindow getCropGuide() {
        return cropGuide;
    }

    public void setCropGuide(RunTimeWindow cropGuide) {
        this.cropGuide = cropGuide;
    }

    public void saveData(Element element) {
        element.setAttribute("Class", getClass().getName());
        Element cg = new Element(cropGuideTag);
        saveCropGuideTimes(cg, getCropGuide());
        element.addContent(cg);
    }
    private void saveCropGuideTimes(Element element, RunTimeWindow cg){
        addHecTime(element, cg.getStartTime(), startTag);
        addHecTime(element, cg.getEndTime(), endTag);
    }

    protected void addHecTime(Element cropGuide, HecTime time, String key){
        Element e = new Element(key);
        String timeString = time.getXMLDateTime(0);
        e.addContent(timeString);
        cropGuide.addContent(e);
    }
    /**
     * A null element leaves the current guide in place; a missing CropGuide child replaces it with
     * an empty RunTimeWindow.
     */
    public void loadData(Element element) {
        if (element != null){
            setCropGuide(loadCropGuide(element.getChild(cropGuideTag)));
        }
    }

    private RunTimeWindow loadCropGuide(Element element){
        RunTimeWindow cropGuide = new RunTimeWindow();
        if (element != null){
            // Start and end are parsed separately, so a bad start time is logged and the end is
            // still read.
            try {
                cropGuide.setStartTime(parseHecTime(element.getChild(startTag)));
            } catch (IOException ex) {
                Logger.getLogger(CropGuideWindowModifier.class.getName()).log(Level.WARNING, "Caught IOException", ex);
            }
            try {
                cropGuide.setEndTime(parseHecTime(element.getChild(endTag)));
            } catch (IOException ex) {
                Logger.getLogger(CropGuideWindowModifier.class.getName()).log(Level.WARNING, "Caught IOException", ex);
            }
        }

        return cropGuide;
    }
    private HecTime parseHecTime(Element child) throws IOException {
        HecTime rv = new HecTime();
        // getTextNormalize trims the text and collapses inner whitespace before HecTime parses it.
        String normString = child.getTextNormalize();
        rv.set(normString);
        return rv;
    }

    @Override
    public Object clone() {
        CropGuideWindowModifier copy = null;
        try {
            // The guide is cloned so the copy and the original can be changed independently.
            copy = (CropGuideWindowModifier) super.clone();
          copy.cropGuide = cropGuide.clone();
        } catch (CloneNotSupportedException e) {
          System.out.println("CloneNotSupportedException " + e);
        }

        return copy;
    }
    
}
