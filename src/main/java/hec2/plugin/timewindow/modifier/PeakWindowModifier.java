/*
 * Derives a window around the peak of a time series. A peak finder locates the peak time inside
 * the input window. One threshold-crossing search then runs over the span from the window start to
 * the peak to give the new start, and another runs over the span from the peak to the window end
 * to give the new end. Thresholds are either plain values or percents of the largest value inside
 * the input window. The peak finder's time series container is handed to both crossing searches,
 * so they read the same data; if either crossing is not found, the result is null.
 */
package hec2.plugin.timewindow.modifier;

import com.rma.util.XmlUtil;

import hec.data.DataSetIllegalArgumentException;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.data.Units;
import hec.heclib.util.HecTime;
import hec.hecmath.HecMathException;
import hec.hecmath.TimeSeriesMath;
import hec.io.TimeSeriesContainer;
import hec.lang.annotation.Scriptable;
import hec.model.RunTimeWindow;

import hec2.model.DataLocation;
import hec2.plugin.timewindow.calculation.DataLocationCalculation;
import hec2.plugin.timewindow.calculation.PeakTimeCalculation;
import hec2.plugin.timewindow.calculation.ThresholdCrossingCalculation;
import hec2.plugin.timewindow.calculation.TimeSeriesCalculation;
import hec2.plugin.timewindow.calculation.TimeWindowCalculation;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;

import rma.services.ServiceLookup;

@Scriptable
public class PeakWindowModifier implements TimeWindowModifier {

    /**
     * Thresholds for the start search (before the peak) and the end search (after it), read as
     * plain values or as percents according to thresholdIsPercent.
     */
    private double prePeakThreshold;
    private double postPeakThreshold;
    protected DataLocation _location;
    /**
     * Selects which pair of flags each ThresholdCrossingCalculation is built with.
     */
    private boolean searchFromPeak = true;
    private boolean thresholdIsPercent = false;
    /**
     * Finds the peak time and supplies the series that the maximum and the crossing searches
     * reuse.
     */
    protected TimeSeriesCalculation<HecTime, RunTimeWindow> _peakFinder;

    public PeakWindowModifier(TimeSeriesCalculation<HecTime, RunTimeWindow> peakFinder, double prePeakThresh, double postPeakThresh, DataLocation location, boolean searchFromPeak, boolean percent) {
        this(peakFinder);
        prePeakThreshold = prePeakThresh;
        postPeakThreshold = postPeakThresh;
        _location = location;
        this.searchFromPeak = searchFromPeak;
        thresholdIsPercent = percent;
    }

    public PeakWindowModifier() {
        this(new PeakTimeCalculation());
    }

    public PeakWindowModifier(TimeSeriesCalculation<HecTime, RunTimeWindow> peakFinder) {
        _peakFinder = peakFinder;
    }

    public RunTimeWindow apply(RunTimeWindow window) {
        // A location-based finder that has neither a location nor a series is given this
        // modifier's location so it has data to read; a finder already holding either is left as
        // set.
        if (_peakFinder instanceof DataLocationCalculation) {
            try {
                DataLocationCalculation loc = (DataLocationCalculation)_peakFinder;
                if (loc.getLocation() == null && loc.getTimeSeriesContainer() == null) {
                    loc.setLocation(_location);
                }
            } catch (HecMathException ex) {
                throw ex;
            }
        }

        // The peak is found first; the maximum and both crossing searches below then use the
        // finder's series.
        HecTime peakTime = _peakFinder.calculate(window);

        RunTimeWindow newWindow = null;
        try {
            // The maximum is computed even for plain thresholds; a HecMathException here is logged
            // and null is returned.
            Double maxInWindow = maxValueInWindow(_peakFinder.getTimeSeriesContainer(), window);
            newWindow = getNewRunTimeWindow(window, peakTime, maxInWindow);
        } catch (HecMathException ex) {
            Logger.getLogger(PeakWindowModifier.class.getName()).log(Level.WARNING, "Caught HecMathException", ex);
        }
        return newWindow;
    }
    private double maxValueInWindow(TimeSeriesContainer tsc, RunTimeWindow window) throws HecMathException {
        // Trimming to the window first makes the percent relative to the largest value inside the
        // window, not across the whole series.
        TimeSeriesMath tsm = new TimeSeriesMath(tsc);
        tsm = TimeWindowCalculation.trimTimeSeries(tsm, window);

        return tsm.max();
    }
    protected RunTimeWindow getNewRunTimeWindow(RunTimeWindow window, HecTime peakTime, Double maxInWindow) {
        HecTime start = getStartTime(window, peakTime, maxInWindow);
        HecTime end = getEndTime(window, peakTime, maxInWindow);
        RunTimeWindow newWindow = null;

        // A window is built only when both crossings are found; a missing start or end gives null.
        if (start == null && end == null){
            newWindow = null;
        } else if (start != null && end != null){
            newWindow = new RunTimeWindow();
            newWindow.setStartTime(start);
            newWindow.setEndTime(end);
        } else {
            newWindow = null;
        }

        return newWindow;
    }

    protected HecTime getEndTime(RunTimeWindow window, HecTime peakTime, Double maxInWindow) {
        ThresholdCrossingCalculation tcc;
        if (thresholdIsPercent) {
            tcc = percentEndFinder(maxInWindow);
        } else {
            tcc = getEndFinder();
        }

        // The end search covers the span from the peak to the original end.
        RunTimeWindow rtw = new RunTimeWindow();
        rtw.setStartTime(peakTime);
        rtw.setEndTime(window.getEndTime());
        
        // A finder that could not be built finds no crossing.
        return tcc == null ? null : tcc.calculate(rtw);
    }

    protected ThresholdCrossingCalculation getEndFinder() {
        ThresholdCrossingCalculation tcc = null;
        try {
            // The threshold is tagged with the series parameter and with the unit system from the
            // display units service.
            String parameter = getParameter();
            Parameter p = new Parameter(parameter);
            int displayUnitsSystem = ServiceLookup.getUnitsDisplayService().getDisplayUnitsSystem();
            ParamDouble threshold = new ParamDouble(postPeakThreshold, p.getParameterId(), displayUnitsSystem);

            // For the end search, searchFromPeak gives the flags true,false and otherwise
            // false,true; the start finder uses false,false and true,true instead.
            if (searchFromPeak) {
                tcc = new ThresholdCrossingCalculation(_location, threshold, true, false);
            } else {
                tcc = new ThresholdCrossingCalculation(_location, threshold, false, true);
            }

            try {
                if (_peakFinder != null) {
                    tcc.setTimeSeriesContainer(_peakFinder.getTimeSeriesContainer());
                }
            } catch (DataSetIllegalArgumentException ex) {
                throw ex;
            }
        } catch (DataSetIllegalArgumentException ex) {
            Logger.getLogger(PeakWindowModifier.class.getName()).log(Level.WARNING, "Caught DataSetIllegalArgumentException", ex);
        }

        return tcc;
    }

    /**
     * Takes the parameter from the finder's series, else from the location, else uses an empty
     * string.
     */
    protected String getParameter() {
        String parameter = "";
        TimeSeriesContainer tsc = _peakFinder.getTimeSeriesContainer();
        if (tsc != null) {
            parameter = tsc.parameter;
        } else if (_location != null) {
            parameter = _location.getParameter();
        }

        return parameter;
    }
    protected HecTime getStartTime(RunTimeWindow window, HecTime peakTime, double maxInWindow) {
        ThresholdCrossingCalculation tcc;
        if (thresholdIsPercent) {
            tcc = percentStartFinder(maxInWindow);
        } else {
            tcc = getStartFinder();
        }
        
        // The start search covers the span from the original start to the peak.
        RunTimeWindow rtw = new RunTimeWindow();
        rtw.setStartTime(window.getStartTime());
        rtw.setEndTime(peakTime);
        
        return tcc == null ? null : tcc.calculate(rtw);
    }

    /**
     * Builds the plain start finder, then swaps its threshold for the percent-scaled one; a finder
     * that could not be built gives null.
     */
    private ThresholdCrossingCalculation percentStartFinder(double maxInWindow) {
        ThresholdCrossingCalculation tcc = getStartFinder();
        if (tcc == null)
            return null;
        ParamDouble threshold = tcc.getThreshold();
        threshold = scaleThreshold(maxInWindow, threshold, _peakFinder.getTimeSeriesContainer());
        tcc.setThreshold(threshold);

        return tcc;
    }
    /**
     * Same as percentStartFinder, but for the end search and postPeakThreshold.
     */
    private ThresholdCrossingCalculation percentEndFinder(double maxInWindow) {
        ThresholdCrossingCalculation tcc = getEndFinder();
        if (tcc == null)
            return null;
        ParamDouble threshold = tcc.getThreshold();
        threshold = scaleThreshold(maxInWindow, threshold, _peakFinder.getTimeSeriesContainer());
        tcc.setThreshold(threshold);

        return tcc;
    }

    protected ThresholdCrossingCalculation getStartFinder() {
        ThresholdCrossingCalculation tcc = null;
        try {
            String parameter = getParameter();
            Parameter p = new Parameter(parameter);
            int displayUnitsSystem = ServiceLookup.getUnitsDisplayService().getDisplayUnitsSystem();
            ParamDouble threshold = new ParamDouble(prePeakThreshold, p.getParameterId(), displayUnitsSystem);
            if (searchFromPeak) {
                tcc = new ThresholdCrossingCalculation(_location, threshold, false, false);
            } else {
                tcc = new ThresholdCrossingCalculation(_location, threshold, true, true);
            }

            try {
                if (_peakFinder != null) {
                    tcc.setTimeSeriesContainer(_peakFinder.getTimeSeriesContainer());
                }
            } catch (DataSetIllegalArgumentException ex) {
                throw ex;
            }
        } catch (DataSetIllegalArgumentException ex) {
            Logger.getLogger(PeakWindowModifier.class.getName()).log(Level.WARNING, "Caught DataSetIllegalArgumentException", ex);
        }

        return tcc;
    }
    
    /**
     * The threshold is a percent of the window maximum: 25 with a maximum of 800 gives 0.25 × 800
     * = 200, in the series' own units, so it is labelled with the series' unit system.
     */
    private static ParamDouble scaleThreshold(double maxInWindow, ParamDouble threshold, TimeSeriesContainer tsc) {
        double value = threshold.getValue() * .01 * maxInWindow;
        return new ParamDouble(value, threshold.getParameterId(), Units.getUnitSystemForUnits(tsc.units));
    }


    /**
     * Only the two thresholds and the two flags are stored; the location and the peak finder are
     * not, so loadData restores just these.
     */
    public void saveData(Element element) {
        XmlUtil.setAttributeValueAsDouble(element, "prePeak", prePeakThreshold);
        XmlUtil.setAttributeValueAsDouble(element, "postPeak", postPeakThreshold);
        element.setAttribute("fromPeak", Boolean.toString(searchFromPeak));
        element.setAttribute("isPercent", Boolean.toString(thresholdIsPercent));
    }

    public void loadData(Element element) {
        // A null element changes nothing; missing attributes fall back to 0.0 thresholds,
        // searching from the peak, and plain values.
        if (element != null) {
            prePeakThreshold = XmlUtil.getAttributeValueAsDouble(element, "prePeak", 0.0);
            postPeakThreshold = XmlUtil.getAttributeValueAsDouble(element, "postPeak", 0.0);
            searchFromPeak = XmlUtil.getAttributeValueAsBoolean(element, "fromPeak", true);
            thresholdIsPercent = XmlUtil.getAttributeValueAsBoolean(element, "isPercent", false);
        }
    }

    public double getPrePeakThreshold() {
        return prePeakThreshold;
    }

    public void setPrePeakThreshold(double prePeakThreshold) {
        this.prePeakThreshold = prePeakThreshold;
    }

    public double getPostPeakThreshold() {
        return postPeakThreshold;
    }

    public void setPostPeakThreshold(double postPeakThreshold) {
        this.postPeakThreshold = postPeakThreshold;
    }

    public DataLocation getLocation() {
        return _location;
    }
    public void setLocation(DataLocation location) {
        // The location is also given to a location-based finder, so the finder and this modifier
        // use the same location.
        _location = location;
        if (_peakFinder instanceof DataLocationCalculation) {
            ((DataLocationCalculation)_peakFinder).setLocation(_location);
        }
    }

    public boolean isSearchFromPeak() {
        return searchFromPeak;
    }

    public void setSearchFromPeak(boolean searchFromPeak) {
        this.searchFromPeak = searchFromPeak;
    }


  /**
   * super.clone already copies every field; the peak finder is then cloned so the copies don't
   * share it, while the location object stays shared. A CloneNotSupportedException is logged and
   * null is returned.
   */
  @Override
    public Object clone() {
  PeakWindowModifier copy = null;
        try {
          copy = (PeakWindowModifier) super.clone();
                    try {
                        if (_peakFinder != null) {
                            copy._peakFinder = (TimeSeriesCalculation<HecTime, RunTimeWindow>) _peakFinder.clone();
                        }
                    } catch (RuntimeException e) {
                        throw e;
                    }

          copy._location = _location;
          copy.searchFromPeak = searchFromPeak;
          copy.prePeakThreshold = prePeakThreshold;
          copy.postPeakThreshold = postPeakThreshold;
        } catch (CloneNotSupportedException e) {
            Logger.getLogger(PeakWindowModifier.class.getName()).log(Level.WARNING, "Caught CloneNotSupportedException", e);
          copy = null;
        }

        return copy;
    }

  public void setThresholdIsPercent(boolean isPercent) {
    thresholdIsPercent = isPercent ;
  }
  
  public boolean getThresholdIsPercent() {
    return thresholdIsPercent ;
  }
}
