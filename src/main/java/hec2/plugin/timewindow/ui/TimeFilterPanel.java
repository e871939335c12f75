/*
 * Lets the user pick a filter kind from a combo box and edit it on a matching card below. Each
 * card is named by a TimeFilterEnum's toString, and TimeFilterItemListener shows the card named
 * after the newly selected item. fillPanel loads an existing filter into its sub-panel and selects
 * the matching kind. buildTimeFilter reads a new filter back from the sub-panel for the current
 * selection, and savePanel hands that filter to a GenericSetable.
 */
package hec2.plugin.timewindow.ui;

import hec.gui.AbstractEditorPanel;
import hec.lang.NamedType;

import hec2.plugin.timewindow.GenericSetable;
import hec2.plugin.timewindow.filter.AbsoluteTimeFilter;
import hec2.plugin.timewindow.filter.NamedTimeFilter;
import hec2.plugin.timewindow.filter.NoOpTimeFilter;
import hec2.plugin.timewindow.filter.PartialOverrideFilter;
import hec2.plugin.timewindow.filter.RelativeTimeFilter;
import hec2.plugin.timewindow.filter.TimeFilterEnum;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;

import rma.swing.RmaJComboBox;
import rma.swing.RmaJPanel;

/**
 * This class represents the panel of controls that lets the user choose which {@link NamedTimeFilter}
 * will be applied.
 * 
 *
 */
@SuppressWarnings("serial")
public class TimeFilterPanel  extends AbstractEditorPanel {
	/**
	 * The selection here decides both which card is shown and which sub-panel buildTimeFilter
	 * reads.
	 */
	private final RmaJComboBox comboBox = new RmaJComboBox();
	private RmaJPanel _cards;

	/**
	 * Sub-panels are created once and kept, so switching kinds only changes the visible card and
	 * each hidden sub-panel keeps its values.
	 */
	private RmaJPanel noopPanel;
	private AbsoluteFilterPanel absolutePanel;
	private RelativeFilterPanel relativePanel;
	private PartialOverrideFilterPanel partialPanel;

	/**
	 * Create the panel.
	 */
	public TimeFilterPanel() {
		this._cards = new RmaJPanel( new CardLayout() );
		this.noopPanel = new RmaJPanel();
		this.absolutePanel = new AbsoluteFilterPanel();
		this.relativePanel = new RelativeFilterPanel();
		this.partialPanel = new PartialOverrideFilterPanel();
		// Must run after the sub-panels exist, because initComponents adds them as cards.
		initComponents();
	}

	private void initComponents() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Row 1, which holds the cards, takes all extra vertical space, so the combo box stays at
		// its preferred height.
		gridBagLayout.rowWeights = new double[]{0.0, 1.0};
		gridBagLayout.columnWeights = new double[]{1.0};
		setLayout(gridBagLayout);

		//========= combobox for how-time-filter-should-behave selection.
		//========= put the panel with cardlayout below it.
		comboBox.addItemListener(new TimeFilterItemListener(this));
		comboBox.setName("comboBox");
		// Lists every TimeFilterEnum constant in declaration order, and the model selects the
		// first one.
		comboBox.setModel(new DefaultComboBoxModel<TimeFilterEnum>(TimeFilterEnum.values()));
		GridBagConstraints gbc_comboBox = new GridBagConstraints();
		gbc_comboBox.insets = new Insets(0, 0, 5, 0);
		gbc_comboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox.gridx = 0;
		gbc_comboBox.gridy = 0;
		add(comboBox, gbc_comboBox);

		_cards.setName("panel");
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 1;
		add(_cards, gbc_panel);

		// add cards to the panel
		_cards.add(noopPanel, TimeFilterEnum.NoOp.toString());
		_cards.add(absolutePanel, TimeFilterEnum.Absolute.toString());
		_cards.add(relativePanel, TimeFilterEnum.Relative.toString());
		_cards.add(partialPanel, TimeFilterEnum.PartialOverride.toString());
	}

	/**
	 * @return a new {@link NamedTimeFilter} object based on the panel's state.  
	 */
	public NamedTimeFilter buildTimeFilter() {
	    NamedTimeFilter filter;

	    Object selectedCombo = this.comboBox.getSelectedItem();
	    // A null selection or a non-enum item falls back to a NoOpTimeFilter.
	    if( selectedCombo instanceof TimeFilterEnum ){
		TimeFilterEnum selected = (TimeFilterEnum)selectedCombo;
		switch( selected ){
		    case Absolute: {
			filter = absolutePanel.buildTimeFilter();
		    } break;
		    case Relative: {
			filter = relativePanel.buildTimeFilter();
		    } break;
		    case PartialOverride: {
			filter = partialPanel.buildTimeFilter();
		    } break;
		    default: {
			filter = new NoOpTimeFilter();
		    } break;
		}
	    }
	    else{
		filter = new NoOpTimeFilter();
	    }
	    return filter;
	}

@Override
	public String getTabname() {
		return null;
	}

	@Override
	public void fillPanel(NamedType object) {
		// Null or any object that is not a NamedTimeFilter leaves the panel untouched.
		if( object instanceof NamedTimeFilter ){
			NamedTimeFilter tf = (NamedTimeFilter)object;
			TimeFilterEnum theType;

			// Only the sub-panel matching the filter's type is filled; the other sub-panels keep
			// their earlier values.
			if( tf instanceof AbsoluteTimeFilter ){
				AbsoluteTimeFilter absTF = (AbsoluteTimeFilter)tf;
				absolutePanel.fillPanel(absTF);
				theType = TimeFilterEnum.Absolute;
			}
			else if( tf instanceof RelativeTimeFilter ){
				RelativeTimeFilter relTF = (RelativeTimeFilter)tf;
				relativePanel.fillPanel(relTF);
				theType = TimeFilterEnum.Relative;
			}
			else if( tf instanceof PartialOverrideFilter ){
				PartialOverrideFilter override = (PartialOverrideFilter)tf;
				partialPanel.fillPanel(override);
				theType = TimeFilterEnum.PartialOverride;
			}
			else{
				// Any other NamedTimeFilter subclass, such as NoOpTimeFilter, maps to the NoOp
				// card.
				theType = TimeFilterEnum.NoOp;
			}

			// Changing the selection fires the item listener, which then flips the card.
			comboBox.setSelectedItem(theType);
		}
	}

	@Override
	public boolean savePanel(NamedType object) {
		// Each save builds a fresh filter; objects that are not GenericSetable are not touched and
		// the method returns false.
		if( object instanceof GenericSetable ){
			((GenericSetable)object).set(buildTimeFilter());
			return true;
		}

		return false;
	}

	// gives the item listener access to the card panel
	RmaJPanel getCards() {
		return _cards;
	}
}
