/*
 * Lets a user choose which of year, month, day, hour, minute and second a PartialOverrideFilter
 * sets. Each field has a check box and a spinner, and an unchecked box yields null for that field.
 * The constructor builds the layout, attaches the toggle listeners and then clears the panel; the
 * listeners reach the widgets through the package-private accessors. buildTimeFilter reads only
 * the checked fields, and fillPanel resets everything before checking and filling each non-null
 * field of a filter.
 */
package hec2.plugin.timewindow.ui;

import hec2.plugin.timewindow.filter.PartialOverrideFilter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import rma.swing.RmaJCheckBox;
import rma.swing.RmaJPanel;
import rma.swing.RmaJSpinner;
import rma.swing.RmaSpinnerNumberModel;

/**
 * A user interface which lets you partially define a filter.
 */
public class PartialOverrideFilterPanel extends RmaJPanel {
	private RmaJCheckBox _cbYear;
	private RmaJCheckBox _cbMonth;
	private RmaJCheckBox _cbDay;
	private RmaJCheckBox _cbHour;
	private RmaJCheckBox _cbMinute;
	private RmaJCheckBox _cbSecond;
	private RmaJSpinner _spYear;
	private RmaJSpinner _spMonth;
	private RmaJSpinner _spDay;
	private RmaJSpinner _spHour;
	private RmaJSpinner _spMinute;
	private RmaJSpinner _spSecond;
	/**
	 * The year spinner spans the whole int range, while the others limit month to 1–12, day to
	 * 1–31, hour to 0–23, and minute and second to 0–59. Day is not checked against the month, so
	 * 31 can be chosen for any month.
	 */
	private RmaSpinnerNumberModel _yearModel = new RmaSpinnerNumberModel(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1);
	private RmaSpinnerNumberModel _monthModel = new RmaSpinnerNumberModel(0, 1, 12, 1);
	private RmaSpinnerNumberModel _dayModel = new RmaSpinnerNumberModel(0, 1, 31, 1);
	private RmaSpinnerNumberModel _hourModel = new RmaSpinnerNumberModel(0, 0, 23, 1);
	private RmaSpinnerNumberModel _minuteModel = new RmaSpinnerNumberModel(0, 0, 59, 1);
	private RmaSpinnerNumberModel _secondModel = new RmaSpinnerNumberModel(0, 0, 59, 1);
	
	/**
	 * clearPanel has to follow buildLayout because it uses every widget. It calls setSelected,
	 * which fires no action events, so the listeners added just before it do not run.
	 */
	public PartialOverrideFilterPanel() {
		buildLayout();
		addListeners();
		clearPanel();
	}

	private void addListeners() {
		_cbYear.addActionListener(new PartialOverrideYearToggleListener(this));
		_cbMonth.addActionListener(new PartialOverrideMonthToggleListener(this));
		_cbDay.addActionListener(new PartialOverrideDayToggleListener(this));
		_cbHour.addActionListener(new PartialOverrideHourToggleListener(this));
		_cbMinute.addActionListener(new PartialOverrideMinuteToggleListener(this));
		_cbSecond.addActionListener(new PartialOverrideSecondToggleListener(this));
	}

	/**
	 * Six rows, year through second, each with a check box in column 0 and its disabled spinner in
	 * column 1. Only the year spinner carries horizontal weight, which widens all of column 1, and
	 * the last row drops the 5-pixel bottom inset.
	 */
	private void buildLayout() {
		setLayout(new GridBagLayout());
		GridBagConstraints gbc;
		
		_cbYear = new RmaJCheckBox("Year");
		_cbYear.setName("_cbYear");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 0;
		add(_cbYear, gbc);
		_spYear = new RmaJSpinner(_yearModel);
		_spYear.setEnabled(false);
		_spYear.setName("_spYear");
		gbc = new GridBagConstraints();
		gbc.weightx = .5;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 0);
		gbc.gridx = 1;
		gbc.gridy = 0;
		add(_spYear, gbc);
		
		_cbMonth = new RmaJCheckBox("Month");
		_cbMonth.setName("_cbMonth");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 1;
		add(_cbMonth, gbc);
		_spMonth = new RmaJSpinner(_monthModel);
		_spMonth.setEnabled(false);
		_spMonth.setName("_spMonth");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 0);
		gbc.gridx = 1;
		gbc.gridy = 1;
		add(_spMonth, gbc);
		
		_cbDay = new RmaJCheckBox("Day");
		_cbDay.setName("_cbDay");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 2;
		add(_cbDay, gbc);
		_spDay = new RmaJSpinner(_dayModel);
		_spDay.setEnabled(false);
		_spDay.setName("_spDay");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 0);
		gbc.gridx = 1;
		gbc.gridy = 2;
		add(_spDay, gbc);
		
		_cbHour = new RmaJCheckBox("Hour");
		_cbHour.setName("_cbHour");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 3;
		add(_cbHour, gbc);
		_spHour = new RmaJSpinner(_hourModel);
		_spHour.setEnabled(false);
		_spHour.setName("_spHour");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 0);
		gbc.gridx = 1;
		gbc.gridy = 3;
		add(_spHour, gbc);

		_cbMinute = new RmaJCheckBox("Minute");
		_cbMinute.setName("_cbMinute");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 4;
		add(_cbMinute, gbc);
		_spMinute = new RmaJSpinner(_minuteModel);
		_spMinute.setEnabled(false);
		_spMinute.setName("_spMinute");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 0);
		gbc.gridx = 1;
		gbc.gridy = 4;
		add(_spMinute, gbc);
		
		_cbSecond = new RmaJCheckBox("Second");
		_cbSecond.setName("_cbSecond");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 0, 5);
		gbc.gridx = 0;
		gbc.gridy = 5;
		add(_cbSecond, gbc);
		_spSecond = new RmaJSpinner(_secondModel);
		_spSecond.setEnabled(false);
		_spSecond.setName("_spSecond");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 1;
		gbc.gridy = 5;
		add(_spSecond, gbc);
	}
	
	/**
	 * Each argument is the spinner value when its box is checked and null otherwise. For example,
	 * with only Month checked at 3 the call gets (null, 3, null, null, null, null).
	 */
	public PartialOverrideFilter buildTimeFilter() {
		return new PartialOverrideFilter(yearOrNull(), monthOrNull(), dayOrNull(), hourOrNull(), minuteOrNull(), secondOrNull());
	}

	private Integer yearOrNull() {
		Integer year = null;
		if (_cbYear.isSelected()) {
			// The cast expects the spinner to hold an Integer, as the int values given in
			// clearPanel and fillPanel do.
			year = (Integer)_spYear.getValue();
		}
		return year;
	}

	private Integer monthOrNull() {
		Integer month = null;
		if (_cbMonth.isSelected()) {
			month = (Integer)_spMonth.getValue();
		}
		return month;
	}

	private Integer dayOrNull() {
		Integer day = null;
		if (_cbDay.isSelected()) {
			day = (Integer)_spDay.getValue();
		}
		return day;
	}

	private Integer hourOrNull() {
		Integer hour = null;
		if (_cbHour.isSelected()) {
			hour = (Integer)_spHour.getValue();
		}
		return hour;
	}

	private Integer minuteOrNull() {
		Integer minute = null;
		if (_cbMinute.isSelected()) {
			minute = (Integer)_spMinute.getValue();
		}
		return minute;
	}

	private Integer secondOrNull() {
		Integer second = null;
		if (_cbSecond.isSelected()) {
			second = (Integer)_spSecond.getValue();
		}
		return second;
	}

	public void fillPanel(PartialOverrideFilter filter) {
		// Clearing first means a field the filter leaves null ends up unchecked at its default,
		// instead of keeping the previous filter's value. A null filter leaves the panel cleared.
		clearPanel();
		if (filter != null) {
			setYearValue(filter.getYear());
			setMonthValue(filter.getMonth());
			setDayValue(filter.getDay());
			setHourValue(filter.getHour());
			setMinuteValue(filter.getMinute());
			setSecondValue(filter.getSecond());
		}
	}

	private void setSecondValue(Integer second) {
		// The value is set before the box is toggled, and a null keeps the default from
		// clearPanel.
		if (second != null) {
			_spSecond.setValue(second);
		}
		boolean desiredState = (second != null);
		// doClick is used instead of setSelected so the registered toggle listener runs as if
		// clicked, and only on a mismatch, so a box already in the right state is never flipped.
		if (_cbSecond.isSelected() != desiredState) {
			_cbSecond.doClick();
		}
	}

	private void setMinuteValue(Integer minute) {
		// Same set-then-toggle order as setSecondValue.
		if (minute != null) {
			_spMinute.setValue(minute);
		}
		boolean desiredState = (minute != null);
		if (_cbMinute.isSelected() != desiredState) {
			_cbMinute.doClick();
		}
	}

	private void setHourValue(Integer hour) {
		if (hour != null) {
			_spHour.setValue(hour);
		}
		boolean desiredState = (hour != null);
		if (_cbHour.isSelected() != desiredState) {
			_cbHour.doClick();
		}
	}

	private void setDayValue(Integer day) {
		// Same set-then-toggle order as setSecondValue, with no check of the day against the
		// month.
		if (day != null) {
			_spDay.setValue(day);
		}
		boolean desiredState = (day != null);
		if (_cbDay.isSelected() != desiredState) {
			_cbDay.doClick();
		}
	}

	private void setMonthValue(Integer month) {
		if (month != null) {
			_spMonth.setValue(month);
		}
		boolean desiredState = (month != null);
		if (_cbMonth.isSelected() != desiredState) {
			_cbMonth.doClick();
		}
	}

	private void setYearValue(Integer year) {
		if (year != null) {
			_spYear.setValue(year);
		}
		boolean desiredState = (year != null);
		if (_cbYear.isSelected() != desiredState) {
			_cbYear.doClick();
		}
	}

	/**
	 * Resets every field to unchecked with a disabled spinner: year defaults to 2000, month and
	 * day to 1, and the time fields to 0. Because setSelected fires no action events, the spinners
	 * are disabled directly here instead.
	 */
	public void clearPanel() {
		_spYear.setValue(2000);
		_spYear.setEnabled(false);
		_cbYear.setSelected(false);
		_spMonth.setEnabled(false);
		_spMonth.setValue(1);
		_cbMonth.setSelected(false);
		_spDay.setEnabled(false);
		_spDay.setValue(1);
		_cbDay.setSelected(false);
		_spHour.setEnabled(false);
		_spHour.setValue(0);
		_cbHour.setSelected(false);
		_spMinute.setEnabled(false);
		_spMinute.setValue(0);
		_cbMinute.setSelected(false);
		_spSecond.setEnabled(false);
		_spSecond.setValue(0);
		_cbSecond.setSelected(false);
	}

	/**
	 * Accessors let the toggle listener classes reach the private checkboxes and spinners.
	 */
	RmaJCheckBox yearCheckBox() {
		return _cbYear;
	}

	RmaJSpinner yearSpinner() {
		return _spYear;
	}

	RmaJCheckBox monthCheckBox() {
		return _cbMonth;
	}

	RmaJSpinner monthSpinner() {
		return _spMonth;
	}

	RmaJCheckBox dayCheckBox() {
		return _cbDay;
	}

	RmaJSpinner daySpinner() {
		return _spDay;
	}

	RmaJCheckBox hourCheckBox() {
		return _cbHour;
	}

	RmaJSpinner hourSpinner() {
		return _spHour;
	}

	RmaJCheckBox minuteCheckBox() {
		return _cbMinute;
	}

	RmaJSpinner minuteSpinner() {
		return _spMinute;
	}

	RmaJCheckBox secondCheckBox() {
		return _cbSecond;
	}

	RmaJSpinner secondSpinner() {
		return _spSecond;
	}
}
