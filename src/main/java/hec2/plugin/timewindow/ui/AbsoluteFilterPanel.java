/*
 * Lets a user edit an AbsoluteTimeFilter through a single date-and-time picker: fillPanel copies a
 * filter's time into the picker, and buildTimeFilter reads the picker back into a new filter.
 */
package hec2.plugin.timewindow.ui;

import hec.heclib.util.HecTime;

import hec2.plugin.timewindow.filter.AbsoluteTimeFilter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.TimeZone;

import rma.swing.DateTimePanel;
import rma.swing.RmaJPanel;

/**
 * UI for an absolute time filter.
 */
public class AbsoluteFilterPanel extends RmaJPanel {
	private DateTimePanel _datePanel;

	public AbsoluteFilterPanel() {
		buildLayout();
	}

	private void buildLayout() {
		setLayout(new GridBagLayout());
		
		_datePanel = new DateTimePanel(0, "Date", "Time", "DDMMMYYYY");
		// The picker is given the JVM default time zone both here and in fillPanel, so the layout
		// and a later fill use the same zone.
		TimeZone zone = TimeZone.getDefault();
		_datePanel.setDateTime(new HecTime(), zone);
		
		GridBagConstraints gbc1 = new GridBagConstraints();
		gbc1.weightx = 1;
		gbc1.insets = new Insets(0, 0, 5, 0);
		gbc1.fill = GridBagConstraints.BOTH;
		gbc1.gridx = 1;
		gbc1.gridy = 0;
		add(_datePanel, gbc1);
		
	}
	
	public AbsoluteTimeFilter buildTimeFilter() {
		// Only the first element of the picker's value becomes the filter's time.
		HecTime startHectime = _datePanel.getDateTime().element(0);
		return new AbsoluteTimeFilter(startHectime);
	}
	
	public void fillPanel(AbsoluteTimeFilter timeFilter) {
		_datePanel.setDateTime(timeFilter.getTime(), TimeZone.getDefault());
	}
}
