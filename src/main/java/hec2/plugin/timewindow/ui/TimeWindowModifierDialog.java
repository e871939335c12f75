/*
 * Modal dialog that hosts a CompositeTimeModifierPanel above a ButtonCmdPanel. Each constructor
 * builds the controls first and then attaches a TimeWindowButtonListener to the command panel. The
 * constructors that take an object fill the composite panel from a CompositeTimeWindowModifier
 * while modified events are ignored. Callers check isCanceled and then read the result through
 * getTimeWindowModifier, which builds a new modifier from the panel's current state.
 */
package hec2.plugin.timewindow.ui;

import com.rma.editors.ge;

import hec2.plugin.timewindow.modifier.CompositeTimeWindowModifier;
import hec2.plugin.timewindow.modifier.TimeWindowModifier;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJPanel;

@SuppressWarnings("serial")
public class TimeWindowModifierDialog extends ge {

	@SuppressWarnings("unused")
	private static final long serialVersionUID = -3777982637076348212L;
	private final RmaJPanel _contentPanel = new RmaJPanel();
	private ButtonCmdPanel _cmdPanel;
	/**
	 * Starts true, so the dialog counts as cancelled unless a save is confirmed in askToSave or
	 * setCancelled(false) is called.
	 */
	private boolean _isCancelled = true;
	/**
	 * Null until initControls runs, so fillPanel and savePanel calls depend on initControls having
	 * run first.
	 */
	private CompositeTimeModifierPanel _compositePanel;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			TimeWindowModifierDialog dialog = new TimeWindowModifierDialog();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public TimeWindowModifierDialog() {
		// initControls must precede initCmdPanelListener, because the listener is added to
		// _cmdPanel, which initControls creates.
		setModal(true);
		setTitle("Time Window Modifier Editor");
		initControls();
		initCmdPanelListener();
	}
	public TimeWindowModifierDialog(Dialog parent)
	{
		super(parent);
		setModal(true);
		setTitle("Time Window Modifier Editor");
		initControls();
		initCmdPanelListener();
	}

	/**
	 * Creates a modifier window from a CompositeTimeWindowModifier
	 * @param object A CompositeTimeWindowModifier
	 */
	public TimeWindowModifierDialog( Object object )
	{
		// Delegating to the no-argument constructor guarantees _compositePanel exists before it is
		// filled.
		this();
		// Null or any other type leaves the panel at its defaults.
		if( object instanceof CompositeTimeWindowModifier ){
			CompositeTimeWindowModifier m = (CompositeTimeWindowModifier)object;
			// The previous flag is captured and restored in the finally block, so it returns to
			// its earlier value even if fillPanel throws.
			final boolean isIgnore = this.isIgnoreModifiedEvents();
			try{
				setIgnoreModifiedEvents( true );
				_compositePanel.fillPanel( m );
			}
			finally{
				setIgnoreModifiedEvents( isIgnore );
			}
		}
	}
	public TimeWindowModifierDialog(Dialog parent, Object object )
	{
		// Same loading steps as the one-argument constructor, with the dialog owned by the given
		// parent.
		this( parent );
		if( object instanceof CompositeTimeWindowModifier ){
			CompositeTimeWindowModifier m = (CompositeTimeWindowModifier)object;
			final boolean isIgnore = this.isIgnoreModifiedEvents();
			try{
				setIgnoreModifiedEvents( true );
				_compositePanel.fillPanel( m );
			}
			finally{
				setIgnoreModifiedEvents( isIgnore );
			}
		}
	}

	private void initCmdPanelListener() {
		_cmdPanel.addCmdPanelListener( new TimeWindowButtonListener(this) );
	}

	public void askToSave() {
		// An unmodified dialog skips the prompt and leaves _isCancelled unchanged.
		if( this.isModified() )
		{
			switch( JOptionPane.showConfirmDialog( 
					this, "Time Window Modifier has changed.\nSave changes?", "Confirm Save", JOptionPane.YES_NO_OPTION ))
			{
					case JOptionPane.YES_OPTION:
					{
						_isCancelled = false;
						saveForm();
					} break;
					// "No" and closing the confirm box (CLOSED_OPTION) both mark the dialog
					// cancelled.
					default:
					{
						_isCancelled = true;
					} break;
			}
		}
	}

	public void saveForm() {
	}

	protected void initControls (){

		setBounds(100, 100, 450, 300);
		getContentPane().setLayout(new BorderLayout());
		_contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(_contentPanel, BorderLayout.CENTER);

		GridBagLayout gridBagLayout = new GridBagLayout();
		_contentPanel.setLayout(gridBagLayout);

		_compositePanel = new CompositeTimeModifierPanel();

		GridBagConstraints gbc__compositePanel = new GridBagConstraints();
		gbc__compositePanel.insets = new Insets(0, 0, 5, 0);
		// The composite panel takes nearly all extra space.
		gbc__compositePanel.weighty = 1.0;
		gbc__compositePanel.fill = GridBagConstraints.BOTH;
		gbc__compositePanel.weightx = 1.0;
		gbc__compositePanel.gridx = 0;
		gbc__compositePanel.gridy = 1;
		_contentPanel.add(_compositePanel, gbc__compositePanel);

		_cmdPanel = new ButtonCmdPanel(12);
		GridBagConstraints gbc__cmdPanel = new GridBagConstraints();
		gbc__cmdPanel.gridx = 0;
		gbc__cmdPanel.gridy = 2;
		gbc__cmdPanel.weightx = 1.0;
		// The tiny weight gives the command panel almost none of the extra height, so it stays
		// pinned to the bottom-left below the composite panel.
		gbc__cmdPanel.weighty = 0.0001;
		gbc__cmdPanel.anchor = GridBagConstraints.SOUTHWEST;
		gbc__cmdPanel.fill = GridBagConstraints.HORIZONTAL;
		_contentPanel.add(_cmdPanel, gbc__cmdPanel);

	}
	/**
	 * Returns true unless a save was confirmed or setCancelled(false) was called.
	 */
	public boolean isCanceled()
	{
		return _isCancelled;
	}
	public TimeWindowModifier getTimeWindowModifier()
	{
		// The local subclass captures whatever savePanel passes to set, so the panel's result can
		// be read back afterwards.
		class MyNamedSetable extends NamedSetable< CompositeTimeWindowModifier >
		{
			CompositeTimeWindowModifier mod = null;
			MyNamedSetable()
			{
				super();
			}

			@Override
			public void set(CompositeTimeWindowModifier object) {
				mod = object;
			}
			public CompositeTimeWindowModifier get() {
				return mod;
			}
		}
		MyNamedSetable setable = new MyNamedSetable();
		_compositePanel.savePanel( setable );
		// Returns null if savePanel never calls set on the setable.
		return setable.get();
	}

	// lets the button listener record whether the dialog was cancelled
	void setCancelled(boolean cancelled)
	{
		_isCancelled = cancelled;
	}
}
