/*
 * Edits the version string that a plugin's application should use, stored in that plugin's version
 * file. The text shown for each plugin is remembered when the user switches plugins, so edits
 * survive moving away and back. InstallLocationPanel.setActiveVersionAction fills the field from a
 * chosen install entry through setActiveRegInfo. writeData writes the field's text to the current
 * plugin's version file only.
 */
package hec2.plugin.ui;

import hec2.plugin.InstallablePlugin;
import hec2.plugin.editors.InstallLocationEditor;
import hec2.util.RegistryInfo;
import hec2.version.VersionFile;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

import rma.swing.RmaInsets;
import rma.swing.RmaJTextField;
import rma.swing.list.RmaListModel;

public class InstallVersionPanel extends JPanel {

	private RmaJTextField _versionFld;
	private JLabel _versionFileLabel;
	private InstallablePlugin _currentPlugin;
	/**
	 * Holds the last field text per plugin, taken from the version file on a plugin's first visit
	 * and updated each time the user leaves that plugin.
	 */
	private Map<InstallablePlugin, Object> _pluginToSelectionMap =
		new HashMap<InstallablePlugin, Object>();
	private InstallLocationEditor _parent;


	public InstallVersionPanel(InstallLocationEditor parent){
		super(new GridBagLayout());
		buildControls();
		addListeners();
		_parent = parent;
	}

	protected void buildControls(){
		JLabel versionLabel = new JLabel("Version to use:");
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = 1;
		gbc.weightx = .0;
		gbc.weighty = .0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		add(versionLabel, gbc);

		_versionFld = new RmaJTextField();
		versionLabel.setLabelFor(_versionFld);
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = .01;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		add(_versionFld, gbc);

		JLabel fileLabel = new JLabel("Version Information File:");
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = 1;
		gbc.weightx = .0;
		gbc.weighty = .0;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		add(fileLabel, gbc);

		_versionFileLabel = new JLabel();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = .0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		add(_versionFileLabel, gbc);

	}

	protected void addListeners(){

	}

	public String getTitle(){
		return "Active Version";
	}

	/**
	 * The field's text is kept for the plugin shown before; a plugin shown again gets its kept text
	 * back, otherwise its version file is read.
	 */
	public void fillForm(InstallablePlugin plugin){
		// Keeps the text of the plugin being left, including edits not yet written.
		if(_currentPlugin != null)
			_pluginToSelectionMap.put(_currentPlugin, _versionFld.getText());
		_currentPlugin = plugin;
		String prevVer = (String)_pluginToSelectionMap.get(_currentPlugin);
		String fname = _currentPlugin.getAppVersionFile();
		if(prevVer != null){
			_versionFld.setText(prevVer);
		}
		else{
			// On a plugin's first visit, the version is read from its file and remembered, so
			// later visits skip the read.
			VersionFile verFile = new VersionFile(fname);
			String version = verFile.getVersion();
			_versionFld.setText(version);
			_pluginToSelectionMap.put(_currentPlugin, version);
		}

		_versionFileLabel.setText(fname);
	}

	/**
	 * Only the current plugin's file is written; text remembered for other plugins is not saved
	 * here.
	 */
	public void writeData() {
		if(_currentPlugin == null)
			return;

		String version = _versionFld.getText();
		// The file is opened fresh and given the field's text, so the text is written even if
		// unchanged.
		String fileName = _currentPlugin.getAppVersionFile();
		VersionFile vFile = new VersionFile(fileName);
		vFile.setVersion(version);
		vFile.writeVersionFile();
	}

	public void setRegistryInfoList(List<RegistryInfo> infoList) {
	}

	/**
	 * Only the field changes; the remembered text for the plugin is updated when fillForm next
	 * switches away.
	 */
	public void setActiveRegInfo(RegistryInfo activeRegInfo){
		if(activeRegInfo == null){
			_versionFld.setText("");
		}else{
			_versionFld.setText(activeRegInfo.getAppVersion());
		}
	}

	/**
	 * List model that shows each RegistryInfo item by its app name and any other item as it is.
	 */
	public class VersionComboModel extends RmaListModel {

		@SuppressWarnings("unchecked")
		public VersionComboModel(List infoList) {
			super(false, infoList);
		}

		public Object getElementAt(int index) {
			Object obj = super.getElementAt(index);

			if(obj instanceof RegistryInfo){
				return ((RegistryInfo)obj).getAppName();
			}

			return obj;
		}

	}

}
