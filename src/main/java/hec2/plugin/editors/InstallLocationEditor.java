/*
 * Swing frame for editing plug-in install information. A combo picks the plug-in, a location tab
 * and a version tab edit it, and a command panel saves or closes. Selecting a plug-in refills both
 * tabs, and switching to the second tab copies the location tab's registry list into the version
 * tab so it sees unsaved edits. Saving writes both tabs and clears the modified flag, and closing
 * asks to save first while that flag is set. The listener classes in this package only forward
 * events back into these protected methods.
 */
package hec2.plugin.editors;

import hec2.plugin.InstallablePlugin;
import hec2.plugin.ui.InstallLocationPanel;
import hec2.plugin.ui.InstallVersionPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJFrame;
import rma.swing.list.RmaListModel;

public class InstallLocationEditor extends RmaJFrame
{
	private RmaJComboBox _pluginCombo;
	private JTabbedPane _tabbedPane;
	private ButtonCmdPanel _cmdPanel;
	
	private InstallLocationPanel _installLocationPanel;
	private InstallVersionPanel _versionPanel;
	
	/**
	 * Controls must exist before listeners are attached, and pack runs last so the frame is sized
	 * to the finished layout; passing null centres it on screen.
	 */
	public InstallLocationEditor()
	{
		buildControls();
		addListeners();
		
		pack();
		setLocationRelativeTo(null);
	}

	protected void buildControls()
	{
		setTitle("Install Location Editor");
		getContentPane().setLayout(new GridBagLayout());
		
		JLabel l = new JLabel("Plug-in:");
		GridBagConstraints constraints = new GridBagConstraints();
		
		constraints.gridx = GridBagConstraints.RELATIVE;
		constraints.gridy = GridBagConstraints.RELATIVE;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = RmaInsets.INSETS5505;
		getContentPane().add(l, constraints);
		
		_pluginCombo = new RmaJComboBox();
		l.setLabelFor(_pluginCombo);
		
		constraints.gridx = GridBagConstraints.RELATIVE;
		constraints.gridy = GridBagConstraints.RELATIVE;
		// REMAINDER ends the first row and weightx 1 lets the combo take all extra width, while
		// the label keeps its natural size.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 1.0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = RmaInsets.INSETS5505;
		getContentPane().add(_pluginCombo, constraints);
		
		_tabbedPane = new JTabbedPane();
		constraints.gridx = GridBagConstraints.RELATIVE;
		constraints.gridy = GridBagConstraints.RELATIVE;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 1.0;
		// The tabbed pane is the only component with weighty 1, so it alone grows vertically when
		// the frame is resized.
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = RmaInsets.INSETS5505;
		getContentPane().add(_tabbedPane, constraints);
		
		_installLocationPanel = new InstallLocationPanel(this);
		// Tab order fixes the indexes, location 0 and version 1, which tabbedPaneChanged relies
		// on.
		_tabbedPane.addTab(_installLocationPanel.getTitle(), _installLocationPanel);
		
		_versionPanel = new InstallVersionPanel(this);
		_tabbedPane.addTab(_versionPanel.getTitle(), _versionPanel);
		
		_cmdPanel = new ButtonCmdPanel(272);
		constraints.gridx = GridBagConstraints.RELATIVE;
		constraints.gridy = GridBagConstraints.RELATIVE;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 1.0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.SOUTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = RmaInsets.INSETS5555;
		getContentPane().add(_cmdPanel, constraints);
	}
	
	protected void addListeners()
	{
		_pluginCombo.addItemListener(new PluginComboItemListener(this));
		_cmdPanel.addCmdPanelListener(new CmdPanelActionListener(this));
		_tabbedPane.addChangeListener(new TabChangeListener(this));
		addWindowListener(new InstallLocationWindowListener(this));
	}

	/**
	 * Hides rather than disposes the frame; it stays open only when there are changes and the user
	 * cancels the save prompt.
	 */
	protected void windowClosingAction()
	{
		if (isModified() && !askToSave())
		{
			return;
		}

		setVisible(false);
	}
	
	protected void tabbedPaneChanged()
	{
		// Refreshing on every switch to the version tab keeps its registry list in step with edits
		// made on the location tab.
		if (_tabbedPane.getSelectedIndex() == 1)
		{
			List registryInfoList = _installLocationPanel.getRegistryInfoList();
			_versionPanel.setRegistryInfoList(registryInfoList);
		}
	}

	protected boolean askToSave()
	{
		if (isModified())
		{
			// Yes saves and continues, No continues without saving, and Cancel or closing the
			// dialog (CLOSED_OPTION) falls to the final else and aborts.
			int answer = JOptionPane.showConfirmDialog(this, "Install Information has changed.\nDo you want to save it?", "Save Data?", JOptionPane.YES_NO_CANCEL_OPTION);

			if (answer == JOptionPane.YES_OPTION)
			{
				saveForm();
				return true;
			}
			else if (answer == JOptionPane.NO_OPTION)
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		return true;
	}
	
	public void fillForm(List<InstallablePlugin> plugins)
	{
		RmaListModel model = new RmaListModel(true, plugins);
		_pluginCombo.setModel(model);
	}
	
	protected void saveForm()
	{
		// Both panels write before the flag is cleared, so an exception from either write leaves
		// the frame marked modified.
		_installLocationPanel.writeData();
		_versionPanel.writeData();
		setModified(false);
	}
	
	protected void pluginComboChanged()
	{
		// Both tabs are refilled from the same selection so they always show the same plug-in.
		InstallablePlugin installablePlugin = (InstallablePlugin)_pluginCombo.getSelectedItem();
		_installLocationPanel.fillForm(installablePlugin);
		_versionPanel.fillForm(installablePlugin);
	}
	
	
	public static void main(String[] args)
	{
		// fillForm is never called on this path, so the combo starts empty.
		InstallLocationEditor ilc = new InstallLocationEditor();
		ilc.setVisible(true);
	}

	public InstallVersionPanel getVersionPanel()
	{
		return _versionPanel;
	}

	public InstallLocationPanel getLocationPanel()
	{
		return _installLocationPanel;
	}

	public JTabbedPane getTabbedPane()
	{
		return _tabbedPane;
	}
}
