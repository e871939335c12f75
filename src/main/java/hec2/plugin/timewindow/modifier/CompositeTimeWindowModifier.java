/*
 * Builds a new run time window by passing the start time through one filter and the end time
 * through another, leaving the rest of the copied window as it is. Both filters default to
 * NoOpTimeFilter. saveData writes each filter under its own Start or End child element. loadData
 * reads them back by creating each filter from the class named in that child's Class attribute and
 * then letting the filter load its own settings. clone copies the filters as well, so a copy can
 * be changed without touching the original.
 */
package hec2.plugin.timewindow.modifier;

import hec.lang.NamedType;
import hec.lang.annotation.Scriptable;
import hec.model.RunTimeWindow;

import hec2.plugin.timewindow.filter.NamedTimeFilter;
import hec2.plugin.timewindow.filter.NoOpTimeFilter;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;

/**
 * Applies two time filters to a window
 *
 */
@Scriptable
public class CompositeTimeWindowModifier extends NamedType implements TimeWindowModifier {

    private final static String START = "Start";
    private final static String END = "End";
    /**
     * Filters applied to the window start and end; subclasses read and replace them directly.
     */
    protected NamedTimeFilter _startFilter = new NoOpTimeFilter();
    protected NamedTimeFilter _endFilter = new NoOpTimeFilter();

    public CompositeTimeWindowModifier() {
    }

    public CompositeTimeWindowModifier(NamedTimeFilter startFilter, NamedTimeFilter endFilter) {
        _startFilter = startFilter;
        _endFilter = endFilter;
    }

    public void setStartFilter(NamedTimeFilter filter){
        _startFilter = filter;
    }
    public void setEndFilter(NamedTimeFilter filter){
        _endFilter = filter;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append(_startFilter.toString());
        sb.append(", ");
        sb.append(_endFilter.toString());

        return sb.toString();
    }


    /**
     * Copies the input window, then replaces only its start and end with the filtered times; the
     * input window itself is not changed.
     */
    public RunTimeWindow apply(RunTimeWindow window) {
        RunTimeWindow rtw = new RunTimeWindow(window);
        rtw.setStartTime(_startFilter.apply(window.getStartTime()));
        rtw.setEndTime(_endFilter.apply(window.getEndTime()));
        return rtw;
    }

    /**
     * The Class attribute names this modifier's type; each filter then writes into its own child
     * element, which is where loadData looks for it.
     */
    public void saveData(Element element) {
        element.setAttribute("Class", getClass().getName());

        Element e = new Element(START);
        element.addContent(e);
        _startFilter.saveData(e);

        e = new Element(END);
        element.addContent(e);
        _endFilter.saveData(e);
    }

    public void loadData(Element element) {
        // Resetting first means that a missing or unusable Start or End child leaves the default
        // filter, not whatever filter this object held before; subclasses choose the defaults by
        // overriding initFilters.
        initFilters();

        if (element != null) {
            Element e = element.getChild(START);
            if (e != null) {
                // buildFilter returns null when the Class attribute is missing or the class cannot
                // be made; the default filter is kept then.
                NamedTimeFilter filter = buildFilter(e);
                if (filter != null) {
                    _startFilter = filter;
                    _startFilter.loadData(e);
                }
            }

            e = element.getChild(END);
            if (e != null) {
                NamedTimeFilter filter = buildFilter(e);
                if (filter != null) {
                    _endFilter = filter;
                    _endFilter.loadData(e);
                }
            }
        }
    }

    protected void initFilters() {
        _startFilter = new NoOpTimeFilter();
        _endFilter = new NoOpTimeFilter();
    }

    /**
     * returns Filter instance called out in the <code>element</code>
     * uses reflection to create the class that has the name that is the value of the
     * <code>Class</code> attribute of <code>element</code>
     */
    protected NamedTimeFilter buildFilter(Element element) {
        NamedTimeFilter filter = null;

        // Without a Class attribute no filter is created and null is returned.
        String className = element.getAttributeValue("Class");
        if (className != null) {
            try {
                // The named class is created through its no-argument constructor; if that fails
                // for any of the three caught reasons, the failure is logged and null is returned.
                filter = (NamedTimeFilter)Class.forName(className).newInstance();
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(CompositeTimeWindowModifier.class.getName()).log(Level.WARNING, "Caught ClassNotFoundException", ex);
            } catch (InstantiationException ex) {
                Logger.getLogger(CompositeTimeWindowModifier.class.getName()).log(Level.WARNING, "Caught InstantiationException", ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(CompositeTimeWindowModifier.class.getName()).log(Level.WARNING, "Caught IllegalAccessException", ex);
            }
        }

        return filter;
    }

    public NamedTimeFilter getStartFilter() {
        return _startFilter;
    }

    public NamedTimeFilter getEndFilter() {
        return _endFilter;
    }

    /**
     * super.clone gives a copy that shares the filter objects, so each non-null filter is cloned
     * in turn; on CloneNotSupportedException the message is printed and null is returned.
     */
    @Override
    public Object clone() {
        CompositeTimeWindowModifier copy = null;
        try {
            copy = (CompositeTimeWindowModifier) super.clone();
                    try {
                        if (_startFilter != null) {
                            copy._startFilter = (NamedTimeFilter) _startFilter.clone();
                        }
                    } catch (CloneNotSupportedException e) {
                        throw e;
                    }

                    try {
                        if (_endFilter != null) {
                            copy._endFilter = (NamedTimeFilter) _endFilter.clone();
                        }
                    } catch (CloneNotSupportedException e) {
                        throw e;
                    }

        } catch (CloneNotSupportedException e) {
            System.out.println("CloneNotSupportedException " + e);
        }

        return copy;
    }
}
