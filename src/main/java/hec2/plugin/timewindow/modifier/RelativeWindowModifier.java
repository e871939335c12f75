/*
 * Builds a window from one computed time: _calc works out a time from the input window, by default
 * the peak time, and the start and end filters each turn that time into one end of the new window.
 * Both filters are RelativeTimeFilter, also after loadData, because initFilters is overridden.
 * isEmpty reports whether both filters are no-op filters or relative filters with all four
 * components zero.
 */
package hec2.plugin.timewindow.modifier;

import hec.heclib.util.HecTime;
import hec.model.RunTimeWindow;

import hec2.plugin.timewindow.calculation.Calculation;
import hec2.plugin.timewindow.calculation.PeakTimeCalculation;
import hec2.plugin.timewindow.filter.NoOpTimeFilter;
import hec2.plugin.timewindow.filter.RelativeTimeFilter;
import hec2.plugin.timewindow.filter.TimeFilter;

public class RelativeWindowModifier extends CompositeTimeWindowModifier {

    private final static long serialVersionUID = -7662845409281155693L;
    private Calculation<HecTime, RunTimeWindow> _calc;

    public RelativeWindowModifier(Calculation<HecTime, RunTimeWindow> calc) {
        super(new RelativeTimeFilter(), new RelativeTimeFilter());
        _calc = calc;
    }

    public RelativeWindowModifier() {
        super( new RelativeTimeFilter(), new RelativeTimeFilter());
        _calc = new PeakTimeCalculation();
    }

    @Override
    protected void initFilters(){
        // loadData calls this before reading, so a missing Start or End child leaves a
        // RelativeTimeFilter rather than a NoOpTimeFilter.
        _startFilter = new RelativeTimeFilter();
        _endFilter = new RelativeTimeFilter();
    }

    @Override
    public RunTimeWindow apply(RunTimeWindow window) {
        // Unlike the parent, the input window only feeds the calculation; the start and end both
        // come from the one computed time.
        HecTime hecTime = _calc.calculate(window);
        HecTime start = getStartFilter().apply(hecTime);
        HecTime end = getEndFilter().apply(hecTime);
        RunTimeWindow rtw = new RunTimeWindow();
        rtw.setStartTime(start);
        rtw.setEndTime(end);
        return rtw;
    }

    public Calculation<HecTime, RunTimeWindow> getCalc() {
        return _calc;
    }

    public void setCalc(Calculation<HecTime, RunTimeWindow> calc) {
        this._calc = calc;
    }

    @Override
    public Object clone() {
        // The parent clone already copies the filters; the calculation is cloned as well so the
        // copies don't share it.
        RelativeWindowModifier copy = (RelativeWindowModifier) super.clone();
        if (_calc != null){
            copy._calc = (Calculation<HecTime, RunTimeWindow>) _calc.clone();
        }
        return copy;
    }

    public boolean isEmpty(){
        return isEmpty(_startFilter) && isEmpty(_endFilter);
    }

    protected static boolean isEmpty(TimeFilter filter){
        // Any filter type other than these two counts as not empty.
        boolean isEmpty = false;
        if(filter instanceof NoOpTimeFilter){
            isEmpty = true;
        }
        else if (filter instanceof RelativeTimeFilter){
            RelativeTimeFilter relative = (RelativeTimeFilter) filter;
            if (relative.getDays() == 0 && relative.getHours() == 0 && relative.getMinutes() == 0 && relative.getSeconds() == 0){
                isEmpty = true;
            }
        }
        return isEmpty;
    }
}
