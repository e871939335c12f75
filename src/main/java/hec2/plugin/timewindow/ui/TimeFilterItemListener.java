package hec2.plugin.timewindow.ui;

import hec2.plugin.timewindow.filter.TimeFilterEnum;

import java.awt.CardLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class TimeFilterItemListener implements ItemListener {
	/**
	 * The TimeFilterItemListener listens for the user changing selection on the TimeFilterPanel.
	 * When the user makes a change, the appropriate panel is shown.
	 * 	 
	 */
	final TimeFilterPanel panel;

	TimeFilterItemListener( TimeFilterPanel panel ){
		this.panel = panel;
	}

	@Override
	public void itemStateChanged(ItemEvent evt) {
			// An item event fires for both deselection and selection. Each shows the event's item,
			// so the selected one is shown last.
			CardLayout cl = (CardLayout)(panel.getCards().getLayout());
			TimeFilterEnum item = (TimeFilterEnum)evt.getItem();
			cl.show(panel.getCards(), item.toString());
		}
	}
