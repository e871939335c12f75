package hec2.plugin.timewindow.ui;

import com.rma.util.I18n;

import hec2.plugin.timewindow.TimeWindowI18n;
import hec2.plugin.timewindow.filter.RelativeTimeFilter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.SwingConstants;

import rma.swing.RmaJLabel;
import rma.swing.RmaJPanel;
import rma.swing.RmaJSpinner;
import rma.swing.RmaSpinnerNumberModel;

/**
 * This panel presents itself to the user as four labeled spinner controls with
 * values for days, hours, minutes, and seconds respectively. The user 
 * represents relative times by altering the values of the spinners.
 *
 */
public class RelativeFilterPanel extends RmaJPanel {

	/**
	 * Defaults to no sign constraint. The one-argument constructor replaces it before
	 * initSpinnerModels reads it.
	 */
	private Constraint _constraint = Constraint.NO_CONSTRAINT;

	public enum Constraint {
		ONLY_NEG, ONLY_POS, NO_CONSTRAINT
	}

	/**
	 * Days use a plain model. Hours, minutes and seconds use linked models so initSpinnerModels
	 * can chain each one to the next larger unit. The full int range set here is narrowed there
	 * for the three smaller units.
	 */
	private RmaSpinnerNumberModel _dayModel = new RmaSpinnerNumberModel(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1 );
	private LinkedSpinnerModel _hoursModel  = new LinkedSpinnerModel(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1 );
	private LinkedSpinnerModel _minutesModel   = new LinkedSpinnerModel(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1 );
	private LinkedSpinnerModel _secondsModel   = new LinkedSpinnerModel(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1 );

	private final RmaJSpinner _spinnerDays = new RmaJSpinner( _dayModel );
	private final RmaJSpinner _spinnerHours = new RmaJSpinner( _hoursModel );
	private final RmaJSpinner _spinnerMinutes = new RmaJSpinner( _minutesModel );
	private final RmaJSpinner _spinnerSeconds = new RmaJSpinner( _secondsModel );
	private final RmaJLabel _lblDays = new RmaJLabel("Days");
	private final RmaJLabel _lblHours = new RmaJLabel("Hours");
	private final RmaJLabel _lblMinutes = new RmaJLabel("Minutes");
	private final RmaJLabel _lblSeconds = new RmaJLabel("Seconds");
	private static final String DAYS = "Days";
	private static final String HOURS = "Hours";
	private static final String MINUTES = "Minutes";
	private static final String SECONDS = "Seconds";

	/**
	 * Both flags are read only in initComponents, which runs from the constructors. Only their
	 * values at that moment decide whether the minutes and seconds rows are laid out.
	 */
	private boolean shouldDisplayMinutes = false;
	private boolean shouldDisplaySeconds = false;

	public RelativeFilterPanel() {
		// The models are set up before the layout, and initSpinnerModels also resets every spinner
		// to 0.
		initSpinnerModels();
		initComponents();
		initListeners();
	}

	private void initListeners() {
	}

	/**
	 * @param c	the sign constraint applied to the spinner values.
	 */
	public RelativeFilterPanel(Constraint c)
	{
		// This must be assigned before initSpinnerModels, because the switch there picks the
		// bounds from it.
		_constraint = c;
		initSpinnerModels();
		initComponents();
		initListeners();
	}

	/**
	 * defines and interleaves the {@link RmaJSpinner} and {@link RmaJLabel} 
	 */
	private void initComponents() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		setLayout(gridBagLayout);

		_lblDays.setVerticalAlignment(SwingConstants.TOP);
		_lblDays.setName("_lblDays");
		GridBagConstraints gbc__lblDays = new GridBagConstraints();
		gbc__lblDays.anchor = GridBagConstraints.WEST;
		gbc__lblDays.insets = new Insets(0, 0, 5, 5);
		gbc__lblDays.gridx = 0;
		gbc__lblDays.gridy = 0;
		add(_lblDays, gbc__lblDays);
		_lblDays.setLabelFor(_spinnerDays);

		// The tooltips come from the plugin's "Relative.Filter.Spinner" messages, keyed by the
		// unit names below. The label texts stay fixed.
		I18n i18n = TimeWindowI18n.getI18n("Relative.Filter.Spinner");
		
		_spinnerDays.setToolTipText(i18n.format(DAYS));
		
		_spinnerDays.setName("_spinnerDays");
		GridBagConstraints gbc__spinnerDays = new GridBagConstraints();
		gbc__spinnerDays.weightx = 1.0;
		gbc__spinnerDays.fill = GridBagConstraints.HORIZONTAL;
		gbc__spinnerDays.insets = new Insets(0, 0, 5, 0);
		gbc__spinnerDays.gridx = 1;
		gbc__spinnerDays.gridy = 0;
		add(_spinnerDays, gbc__spinnerDays);

		_lblHours.setName("_lblHours");
		GridBagConstraints gbc__lblHours = new GridBagConstraints();
		gbc__lblHours.anchor = GridBagConstraints.WEST;
		gbc__lblHours.insets = new Insets(0, 0, 5, 5);
		gbc__lblHours.gridx = 0;
		gbc__lblHours.gridy = 1;
		add(_lblHours, gbc__lblHours);
		_lblHours.setLabelFor(_spinnerHours);


		_spinnerHours.setToolTipText(i18n.format(HOURS));
		_spinnerHours.setName("_spinnerHours");
		GridBagConstraints gbc__spinnerHours = new GridBagConstraints();
		gbc__spinnerHours.weightx = 1.0;
		gbc__spinnerHours.fill = GridBagConstraints.HORIZONTAL;
		gbc__spinnerHours.insets = new Insets(0, 0, 5, 0);
		gbc__spinnerHours.gridx = 1;
		gbc__spinnerHours.gridy = 1;
		add(_spinnerHours, gbc__spinnerHours);

		// The minutes and seconds rows keep grid rows 2 and 3 even when absent, so the days and
		// hours rows never move.
		if ( shouldDisplayMinutes ) {
			_lblMinutes.setName("_lblMinutes");
			GridBagConstraints gbc__lblMinutes = new GridBagConstraints();
			gbc__lblMinutes.anchor = GridBagConstraints.WEST;
			gbc__lblMinutes.insets = new Insets(0, 0, 5, 5);
			gbc__lblMinutes.gridx = 0;
			gbc__lblMinutes.gridy = 2;
			add(_lblMinutes, gbc__lblMinutes);
			_lblMinutes.setLabelFor(_spinnerMinutes);


			_spinnerMinutes.setToolTipText(i18n.format(MINUTES));
			_spinnerMinutes.setName("_spinnerMinutes");
			GridBagConstraints gbc__spinnerMinutes = new GridBagConstraints();
			gbc__spinnerMinutes.weightx = 1.0;
			gbc__spinnerMinutes.fill = GridBagConstraints.HORIZONTAL;
			gbc__spinnerMinutes.insets = new Insets(0, 0, 5, 0);
			gbc__spinnerMinutes.gridx = 1;
			gbc__spinnerMinutes.gridy = 2;
			add(_spinnerMinutes, gbc__spinnerMinutes);
		}

		if ( shouldDisplaySeconds ) {
			_lblSeconds.setName("_lblSeconds");
			GridBagConstraints gbc__lblSeconds = new GridBagConstraints();
			gbc__lblSeconds.anchor = GridBagConstraints.WEST;
			// The seconds row is the last row, so it gets no bottom inset.
			gbc__lblSeconds.insets = new Insets(0, 0, 0, 5);
			gbc__lblSeconds.gridx = 0;
			gbc__lblSeconds.gridy = 3;
			add(_lblSeconds, gbc__lblSeconds);
			_lblSeconds.setLabelFor(_spinnerSeconds);


			_spinnerSeconds.setToolTipText(i18n.format(SECONDS));
			_spinnerSeconds.setName("_spinnerSeconds");
			GridBagConstraints gbc__spinnerSeconds = new GridBagConstraints();
			gbc__spinnerSeconds.weightx = 1.0;
			gbc__spinnerSeconds.fill = GridBagConstraints.HORIZONTAL;
			gbc__spinnerSeconds.gridx = 1;
			gbc__spinnerSeconds.gridy = 3;
			add(_spinnerSeconds, gbc__spinnerSeconds);
		}

	}

	/**
	 * Initializes the spinner models and their bounds. Without a constraint days are unbounded
	 * and hours, minutes, and seconds are bounded (0-23, 0-59, 0-59) respectively.
	 * Because this panel can be constrained to represent times before or after 
	 * the target time, we have to do a little setup to handle that.
	 */
	protected void initSpinnerModels() {

		// Chain seconds to minutes, minutes to hours and hours to days. The chain ends at the days
		// model, which is not linked.
		_secondsModel.setLinkedModel( _minutesModel );
		_minutesModel.setLinkedModel( _hoursModel );
		_hoursModel.setLinkedModel( _dayModel );

		// The bounds give each unit one sign. ONLY_NEG allows -23..0 hours and -59..0 minutes and
		// seconds, so one day before is -1 days 0 hours. ONLY_POS and the default use 0..23 and
		// 0..59. Only ONLY_POS keeps days from going below 0.
		switch ( _constraint ) {
			case ONLY_NEG:
				_secondsModel.setMaximum(0);
				_secondsModel.setMinimum(-59);
				_minutesModel.setMaximum(0);
				_minutesModel.setMinimum(-59);
				_hoursModel.setMaximum(0);
				_hoursModel.setMinimum(-23);
				_dayModel.setMaximum(0);
				_dayModel.setMinimum(Integer.MIN_VALUE);
				break;
			case ONLY_POS:
				_secondsModel.setMaximum(59);
				_secondsModel.setMinimum(0);
				_minutesModel.setMaximum(59);
				_minutesModel.setMinimum(0);
				_hoursModel.setMaximum(23);
				_hoursModel.setMinimum(0);
				_dayModel.setMinimum(0);
				_dayModel.setMaximum(Integer.MAX_VALUE);
				break;
			default:
				_secondsModel.setMaximum(59);
				_secondsModel.setMinimum(0);
				_minutesModel.setMaximum(59);
				_minutesModel.setMinimum(0);
				_hoursModel.setMaximum(23);
				_hoursModel.setMinimum(0);
				_dayModel.setMinimum(Integer.MIN_VALUE);
				_dayModel.setMaximum(Integer.MAX_VALUE);
		}


		//default value is 0 for all spinners.
		_spinnerDays.setValue(0);
		_spinnerHours.setValue(0);
		_spinnerMinutes.setValue(0);
		_spinnerSeconds.setValue(0);
	}


	/**
	 * @return	the value of the days spinner.
	 */
	public int getDays() {
		// The cast assumes the model holds Integer values, as every value set in this class is an
		// int.
		return (Integer)_spinnerDays.getValue();
	}

	/**
	 * @return	the value of the hours spinner.
	 */
	public int getHours() {
		return (Integer)_spinnerHours.getValue();
	}

	/**
	 * @return	the value of the minutes spinner.
	 */
	public int getMinutes() {
		return (Integer)_spinnerMinutes.getValue();
	}

	/**
	 * @return	the value of the seconds spinner.
	 */
	public int getSeconds() {
		return (Integer)_spinnerSeconds.getValue();
	}


	/**
	 * Creates a new {@link RelativeTimeFilter} object based on panel values.
	 * 
	 * @return A new {@link RelativeTimeFilter} object.
	 */
	public RelativeTimeFilter buildTimeFilter()
	{
		// The argument order is days, hours, minutes, seconds, matching the getters of
		// RelativeTimeFilter used in fillPanel.
		return new RelativeTimeFilter( getDays(), getHours(), getMinutes(), getSeconds() );
	}


	/**
	 * Inverse of buildTimeFilter. Sets values of the panel based on
	 * properties of the passed {@link RelativeTimeFilter} object. If the object is
	 * null all values are set to zero.
	 * 
	 * @param filter	A {@link RelativeTimeFilter} to set the panel to.
	 */
	public void fillPanel(RelativeTimeFilter filter)
	{
		// Clearing first means a null filter leaves all four spinners at 0 instead of their
		// previous values.
		clearPanel();

		if ( filter != null ) {
			_spinnerDays.setValue(filter.getDays());
			_spinnerHours.setValue(filter.getHours());
			_spinnerMinutes.setValue(filter.getMinutes());
			_spinnerSeconds.setValue(filter.getSeconds());
		}
	}


	/**
	 * Sets all panel values to zero
	 */
	public void clearPanel()
	{
		_spinnerDays.setValue(0);
		_spinnerHours.setValue(0);
		_spinnerMinutes.setValue(0);
		_spinnerSeconds.setValue(0);
	}
}
