package hec2.plugin.timewindow.modifier;

import hec.lang.annotation.Scriptable;
import hec.model.RunTimeWindow;

import org.jdom.Element;

/**
 * Widens the applied window so that it covers this instance of RunTimeWindow.
 * The startTime of the applied window will be moved back to the start time
 * of this instance if the applied start time is > this startTime.
 * Likewise the endTime of the applied window will be moved forward to the end time
 * of this instance if the applied end time is < this endTime.
 * A null window yields a copy of this instance.
 *
 */
@Scriptable
public class BoundedWindowModifier implements TimeWindowModifier {

    private RunTimeWindow bounds;

    public BoundedWindowModifier(RunTimeWindow bounds) {
        this.bounds = bounds;
    }

    /**
     * Example: bounds from 2 to 8 and a window from 4 to 6 give 2 to 8; a window from 1 to 9 stays
     * 1 to 9.
     */
    public RunTimeWindow apply(RunTimeWindow window) {
        RunTimeWindow newWindow;
        if (window == null) {
            newWindow = bounds.clone();
        } else {
            newWindow = window.clone();
            // The comparisons read the input window, while changes go to the copy.
            boolean compare = 0 < window.getStartTime().compareTo(bounds.getStartTime()); //window starts later than bounds

            if (compare) {
                newWindow.setStartTime(bounds.getStartTime());
            }

            compare = 0 > window.getEndTime().compareTo(bounds.getEndTime()); //window ends earlier than bounds

            if (compare) {
                newWindow.setEndTime(bounds.getEndTime());
            }
        }

        return newWindow;
    }

    /**
     * Nothing is stored, so bounds given at construction are not saved or restored.
     */
    public void saveData(Element element) {}

    public void loadData(Element element) {}

    @Override
    public BoundedWindowModifier clone() {
        BoundedWindowModifier copy = null;
        try {
            copy = (BoundedWindowModifier) super.clone();
          copy.bounds = bounds.clone();
        } catch (CloneNotSupportedException e) {
          System.out.println("CloneNotSupportedException " + e);
        }

        return copy;
    }
}
