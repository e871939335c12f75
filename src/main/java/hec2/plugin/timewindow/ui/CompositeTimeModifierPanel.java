/*
 * Edits a CompositeTimeWindowModifier through two TimeFilterPanel editors placed side by side, one
 * for the start filter and one for the end filter. fillPanel pushes the modifier's two filters
 * into the editors while modified events are suppressed. savePanel builds a fresh modifier from
 * what the editors report and hands it to the target through GenericSetable, rather than changing
 * the object passed in.
 */
package hec2.plugin.timewindow.ui;

import hec.gui.AbstractEditorPanel;
import hec.lang.NamedType;

import hec2.plugin.timewindow.GenericSetable;
import hec2.plugin.timewindow.filter.NamedTimeFilter;
import hec2.plugin.timewindow.modifier.CompositeTimeWindowModifier;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class CompositeTimeModifierPanel extends AbstractEditorPanel {
	private final TimeFilterPanel endPanel = new TimeFilterPanel();
	private final TimeFilterPanel startPanel = new TimeFilterPanel();
	
	public CompositeTimeModifierPanel() {
		buildLayout();
	}

	private void buildLayout() {
		setLayout(new GridBagLayout());

		startPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Start", TitledBorder.LEADING, TitledBorder.TOP, null, Color.BLACK));
		startPanel.setName("startPanel");
		GridBagConstraints gbc1 = new GridBagConstraints();
		gbc1.weighty = 1;
		gbc1.weightx = 1;
		// The 5-pixel right inset leaves a gap between the start and end panels, so the end panel
		// needs no inset of its own.
		gbc1.insets = new Insets(0, 0, 0, 5);
		gbc1.fill = GridBagConstraints.BOTH;
		gbc1.gridx = 0;
		gbc1.gridy = 0;
		add(startPanel, gbc1);
		
		endPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "End", TitledBorder.LEADING, TitledBorder.TOP, null, Color.BLACK));
		endPanel.setName("endPanel");
		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.weighty = 1;
		gbc2.weightx = 1;
		gbc2.fill = GridBagConstraints.BOTH;
		gbc2.gridx = 1;
		gbc2.gridy = 0;
		add(endPanel, gbc2);
	}

	public CompositeTimeWindowModifier buildTimeModifier() {
		return new CompositeTimeWindowModifier(startPanel.buildTimeFilter(), endPanel.buildTimeFilter());
	}

	public String getTabname() {
		return null;
	}

	public void fillPanel(NamedType namedType) {
		if (namedType instanceof CompositeTimeWindowModifier) {
			CompositeTimeWindowModifier ctwModifier = (CompositeTimeWindowModifier)namedType;
			// The previous ignore flag is restored in finally rather than forced off. A caller
			// that was already ignoring events keeps doing so, and an exception while filling
			// still puts the flag back.
			boolean wasIgnoring = isIgnoringModifiedEvents();
			try {
				setIgnoreModifiedEvents(true);
				fillFilters(ctwModifier);
			} finally {
				setIgnoreModifiedEvents(wasIgnoring);
			}
		}
	}

	private void fillFilters(CompositeTimeWindowModifier ctwModifier) {
		NamedTimeFilter startFilter = ctwModifier.getStartFilter();
		startPanel.fillPanel(startFilter);
		NamedTimeFilter endFilter = ctwModifier.getEndFilter();
		endPanel.fillPanel(endFilter);
	}

	/**
	 * Returns false and does nothing unless the target is a GenericSetable. Otherwise the target
	 * receives a new modifier whose start and end filters are whatever each sub-panel passes to
	 * its callback, and true is returned whatever the sub-panels did.
	 */
	public boolean savePanel(NamedType namedType) {
		boolean anOK = false;
		if (namedType instanceof GenericSetable) {
			GenericSetable asTypeSetable = (GenericSetable)namedType;
			final CompositeTimeWindowModifier ctwm = new CompositeTimeWindowModifier();
			startPanel.savePanel(new NamedSetable<NamedTimeFilter>() {
				public void set(NamedTimeFilter obj) {
					ctwm.setStartFilter(obj);
				}
			});
			endPanel.savePanel(new NamedSetable<NamedTimeFilter>() {
				public void set(NamedTimeFilter obj) {
					ctwm.setEndFilter(obj);
				}
			});
			asTypeSetable.set(ctwm);
			anOK = true;
		}
		return anOK;
	}
}
