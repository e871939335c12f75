/*
 * Master-detail editor for the install records of a plugin's application. The left list shows an
 * AppMapListModel, and the right form edits one RegistryInfo. fillForm(InstallablePlugin) builds
 * that model with FindHecApp, or reuses one cached per plugin. The small listener classes send
 * Add, Delete, Save, Set Active and list selection back to this panel's action methods. Form edits
 * reach the model only through saveData, which marks the model modified. writeData later writes
 * each modified model to its file, and pending form edits are saved automatically before the list
 * selection or the plugin changes.
 */
package hec2.plugin.ui;

import com.rma.swing.RmaFileChooserField;

import hec2.plugin.InstallablePlugin;
import hec2.plugin.editors.InstallLocationEditor;
import hec2.util.FindHecApp;
import hec2.util.RegistryInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import rma.swing.EnabledJPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJList;
import rma.swing.RmaJPanel;
import rma.swing.RmaJTextField;

/**
 * Panel class for use with the InstallLocationEditor class
 * This class is used for displaying the registry information from all
 * installed versions of a plugin's application.  The user can select one
 * version to be the "active" version.
 *
 */
public class InstallLocationPanel extends RmaJPanel
{
	private RmaJList _installLocList;
	private RmaJTextField _versionNameFld;
    private RmaJTextField _versionNumberFld;
    private RmaFileChooserField _locationFld;

	private JLabel _installLocLabel;
	private JButton _addButton;
	private JButton _deleteButton;

	private InstallablePlugin _plugin;
	private AppMapListModel _listModel;
	private JPanel _rightPanel;
	/**
	 * The entry shown in the right-hand form. It is null when nothing is shown, and saveData then
	 * does nothing.
	 */
	private RegistryInfo _currentRegInfo;
	private JButton _saveButton;
	/**
	 * True while the form shows an entry made by Add that is not yet in the list model; saveData
	 * appends it and resets this.
	 */
	private boolean _newRegInfo;
	/**
	 * One list model per plugin shown so far, so unsaved-to-file edits survive switching plugins
	 * and writeData can reach all of them.
	 */
	private Map<InstallablePlugin, AppMapListModel> _pluginToModelMap =
		new HashMap<InstallablePlugin, AppMapListModel>();
	private JButton _setActiveButton;
	private InstallLocationEditor _parent;

	/**
	 * Constructor.
	 * Builds the controls for this panel and adds listeners
	 */
  public InstallLocationPanel(InstallLocationEditor parent)
  {
		super(new GridBagLayout());
		this.buildControls();
		// Must follow buildControls, because the listeners are attached to buttons created there.
		// _parent is only needed later, by setActiveVersionAction.
		this.addListeners();
		_parent = parent;
  }

  /**
   * Builds the controls used in this panel.
   * The panel consists of a master-detail type
   * display.  The left half of the panel displays a list of the
   * versions and the right hand side displays information about the
   * currently selected version.
   */
  protected void buildControls(){
		JPanel leftPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		JLabel installLabel = new JLabel("<html>Available<br>" +
				"Installations:</html>");
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = 1;
		gbc.weightx = .0;
		gbc.weighty = .0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		leftPanel.add(installLabel, gbc);
		_installLocList = new RmaJList();
		installLabel.setLabelFor(_installLocList);

		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		// With RELATIVE placement, a REMAINDER width ends the row, so each label of width 1
		// followed by a REMAINDER component forms one two-column row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RmaInsets.INSETS5505;
		leftPanel.add(new JScrollPane(_installLocList), gbc);

		// The empty label fills the first column, so the button panel that follows lines up under
		// the list.
		JLabel blankRow = new JLabel("");
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = 1;
		gbc.weightx = .0;
		gbc.weighty = .0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		leftPanel.add(blankRow, gbc);

		JPanel buttonPanel = new JPanel(new GridBagLayout());
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS0500;
		leftPanel.add(buttonPanel, gbc);

		_addButton = new JButton("Add");
		// Add stays disabled until fillForm(InstallablePlugin) is given a plugin.
		_addButton.setEnabled(false);
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = 1;
		gbc.weightx = .0;
		gbc.weighty = .0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		buttonPanel.add(_addButton, gbc);

		_deleteButton = new JButton("Delete");
		_deleteButton.setEnabled(false);
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = .0;
		gbc.weighty = .0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		buttonPanel.add(_deleteButton, gbc);


		_rightPanel = new EnabledJPanel(new GridBagLayout());
		JLabel versionLabel = new JLabel("Version Name:");
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = 1;
		gbc.weightx = .0;
		gbc.weighty = .0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		_rightPanel.add(versionLabel, gbc);
		_versionNameFld = new RmaJTextField();
		versionLabel.setLabelFor(_versionNameFld);

		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = .0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		_rightPanel.add(_versionNameFld, gbc);

		JLabel versionNumLabel = new JLabel("Version Number:");
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = 1;
		gbc.weightx = .0;
		gbc.weighty = .0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		_rightPanel.add(versionNumLabel, gbc);
		_versionNumberFld = new RmaJTextField();
		versionNumLabel.setLabelFor(_versionNumberFld);

		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = .0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		_rightPanel.add(_versionNumberFld, gbc);

		JLabel locationVerLabel = new JLabel("Location:");
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = 1;
		gbc.weightx = .0;
		gbc.weighty = .0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		_rightPanel.add(locationVerLabel, gbc);

		_locationFld = new RmaFileChooserField();
		_locationFld.setOpenDirectory();
		locationVerLabel.setLabelFor(_locationFld);
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbc.weighty = .0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        _rightPanel.add(_locationFld,gbc);

		_saveButton = new JButton("Save");
		_saveButton.setEnabled(false);
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = .0;
		// Every other row has weight 0, so these two small weights give the spare height to the
		// button rows. The NORTH anchor keeps the buttons just under the fields.
		gbc.weighty = .01;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		_rightPanel.add(_saveButton, gbc);

		_setActiveButton = new JButton("Set Active Version");
		_setActiveButton.setEnabled(false);
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = .0;
		gbc.weighty = .01;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		_rightPanel.add(_setActiveButton, gbc);

		JPanel topPanel = new JPanel(new GridBagLayout());
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = .0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS0000;
		add(topPanel, gbc);

		JLabel locLabel = new JLabel("Install Information File:");
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = 1;
		gbc.weightx = .0;
		gbc.weighty = .0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		topPanel.add(locLabel, gbc);
		_installLocLabel = new JLabel();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = .0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		topPanel.add(_installLocLabel, gbc);

		JSplitPane topSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				leftPanel, _rightPanel);
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RmaInsets.INSETS0000;
		add(topSplit, gbc);

		// The form stays disabled until fillForm(RegistryInfo) shows an entry.
		_rightPanel.setEnabled(false);
  }

  protected void addListeners(){
		_addButton.addActionListener(new AddLocationListener(this));
		_deleteButton.addActionListener(new DeleteLocationListener(this));
		_installLocList.addListSelectionListener(new LocationSelectionListener(this));
		_saveButton.addActionListener(new SaveDataListener(this));
		_setActiveButton.addActionListener(new SetActiveVersionListener(this));
  }

  protected void setActiveVersionAction() {
		// A null current entry makes the version panel blank its field. Then tab index 1 of the
		// parent's tabbed pane is selected.
		_parent.getVersionPanel().setActiveRegInfo(_currentRegInfo);
		_parent.getTabbedPane().setSelectedIndex(1);
  }

  protected void deleteLocationAction(){
		// With nothing shown, there is nothing to delete, so the button is turned off.
		if(_currentRegInfo == null){
			_deleteButton.setEnabled(false);
			return;
		}

		int resp = JOptionPane.showConfirmDialog(this,
				"Ok to delete install information for " +
				_currentRegInfo.getAppName() + "?",
				"Confirm Delete", JOptionPane.YES_NO_OPTION);

		if(resp != JOptionPane.YES_OPTION)
			return;

		// Removes the row of _currentRegInfo. A new entry not yet saved has no row (-1, which
		// deleteRegInfo ignores) and is only dropped; no edit is left pending either way.
		_newRegInfo = false;
		setModified(false);
		_listModel.deleteRegInfo(_listModel.getRegistryInfoList().indexOf(_currentRegInfo));
		clearForm();
  }

  /**
   * The new entry lives only in the form until it is saved. Because the panel is now marked
   * modified, selecting another list row or plugin saves it automatically.
   */
  protected void addLocationAction(){
		RegistryInfo regInfo = new RegistryInfo();
		regInfo.setAppName("Untitled");
		_newRegInfo = true;
		setModified(true);
		fillForm(regInfo);
  }

  protected void installLocationListSelected(){
  	if(_listModel == null){
  		_rightPanel.setEnabled(false);
  		return;
  	}
  	// This must run before fillForm below, while _currentRegInfo is still the entry being left;
  	// otherwise its edits would be lost.
  	if(isModified()){
  		saveData();
  	}
  	// No selection gives -1, for which getInfoFor returns null, so the form is cleared.
  	int sel = _installLocList.getSelectedIndex();
  	RegistryInfo info = _listModel.getInfoFor(sel);
  	fillForm(info);
  }

  public void saveData(){
  	if(_currentRegInfo == null){
  		setModified(false);
  		return;
  	}

  	String newVersion = _versionNameFld.getText();
  	String newVerNum = _versionNumberFld.getText();
  	String newLocation = _locationFld.getPath();

  	// An empty field leaves the stored value unchanged, so a value cannot be cleared to blank from
  	// this form.
  	if(!newVersion.isEmpty())
  		_currentRegInfo.setAppName(newVersion);
  	if(!newVerNum.isEmpty())
  		_currentRegInfo.setAppVersion(newVerNum);
  	if(!newLocation.isEmpty())
  		_currentRegInfo.setAppLocation(newLocation);

  	// A new entry is appended, so with three entries it becomes index 3. An existing one is
  	// refreshed at its own index. Both paths mark the model as needing to be written.
  	if(_newRegInfo)
  		_listModel.addRegInfo(_currentRegInfo);
  	else
  		_listModel.fireReginfoChanged(_listModel.getRegistryInfoList().indexOf(_currentRegInfo));
  	_newRegInfo = false;
  	setModified(false);
  }


  protected void fillForm(RegistryInfo info){
    // This is set even for null, so a later saveData does nothing.
    _currentRegInfo = info;
  	if(info == null){
  		clearForm();
  		return;
  	}
  	_setActiveButton.setEnabled(true);
  	_rightPanel.setEnabled(true);
  	// Save is enabled only if edits are pending, as they are right after Add.
  	_saveButton.setEnabled(isModified());
  	_deleteButton.setEnabled(true);
  	_versionNameFld.setText(info.getAppName());
  	_versionNumberFld.setText(info.getAppVersion());
  	_locationFld.setText(info.getAppLocation());
  }

  /**
   * Keeps the Save button in step with the panel's flag for unsaved form edits, which is separate
   * from the model's flag for changes not yet written to file.
   */
  public void setModified(boolean mod){
  	super.setModified(mod);
  	_saveButton.setEnabled(mod);
  }

  /**
   * Disables the buttons that act on one entry and empties the three fields.
   */
  private void clearForm(){
  	_setActiveButton.setEnabled(false);
  	_saveButton.setEnabled(false);
  	_deleteButton.setEnabled(false);
  	_versionNameFld.clearPerformed();
  	_versionNumberFld.clearPerformed();
  	_locationFld.clearPerformed();
  }

  /**
   * Get the label for this panel
   * @return the panel title
   */
  public String getTitle()
  {
	  return "Install Locations";
  }

  /**
   * Fill the form using data from the specified
   * plugin.
   * @param plugin     Plugin to use data from.
   */
  public void fillForm(InstallablePlugin plugin)
  {
    _plugin = plugin;

    // This runs before _listModel is replaced, so pending edits go to the previous plugin's model.
    if(_listModel != null && isModified()){
    	saveData();
    }
    _listModel = _pluginToModelMap.get(plugin);
    // This branch runs only on a plugin's first visit: its install info is read, and the model is
    // cached along with the file name that writeData uses.
    if(_listModel == null){
    	FindHecApp appFinder = new FindHecApp(_plugin.getAppRegistryName());
    	appFinder.findInfo();
    	Map appMap = appFinder.getAppMap();
    	_listModel = new AppMapListModel(appMap);
    	_pluginToModelMap.put(plugin, _listModel);
    	_listModel.setFileName(appFinder.getFileName());
    }
    _installLocList.setModel(_listModel);
    _installLocLabel.setText(_listModel.getFileName());

    _addButton.setEnabled(_plugin != null);

  }

  /** Write the modified install information of every plugin shown so far.
   */
  public void writeData()
  {
  	// Only models marked modified are written. Each model's flag is cleared only when its write
  	// succeeds, so a failed write is tried again on the next call.
  	Set<InstallablePlugin> plugins = _pluginToModelMap.keySet();
  	for(InstallablePlugin plug : plugins){
  		AppMapListModel listModel = _pluginToModelMap.get(plug);
  		if(listModel.isModified()){
  			boolean success = FindHecApp.writeData(
  					listModel.getRegistryInfoList(),
  					listModel.getFileName(),
  					plug.toString());
  			if(success)
  				listModel.setModified(false);
  		}
  	}
  }
  
  /**
   * Returns the current model's live list, or null before any plugin has been shown.
   */
  public List<RegistryInfo> getRegistryInfoList(){
  	if(_listModel != null)
  		return _listModel.getRegistryInfoList();
  	return null;
  }

  /**
   * List model over one plugin's RegistryInfo entries that displays each entry by its app name.
   * _modified is set by every add, delete or change and is cleared only after a successful write.
   */
  public class AppMapListModel extends AbstractListModel
  {

	private List<RegistryInfo> _regInfoList;
	private String _fileName;
	private boolean _modified;

	public AppMapListModel(Map appMap){
		super();
		Collection values = appMap.values();
		_regInfoList = new ArrayList<RegistryInfo>();
		// The map's values are copied into a new list in the map's iteration order, so adding or
		// removing entries here does not change the map.
		_regInfoList.addAll(values);
	}

	public void setModified(boolean mod){
		_modified = mod;
	}

	public boolean isModified(){
		return _modified;
	}

	public List<RegistryInfo> getRegistryInfoList(){
		return _regInfoList;
	}

	public String getFileName(){
		return _fileName;
	}

	public void setFileName(String fileName){
		_fileName = fileName;
	}

	public RegistryInfo getInfoFor(int index){
		// Any out-of-range index, including the -1 for no selection, gives null instead of an
		// exception.
		if(index >= 0 && index < _regInfoList.size()){
			return _regInfoList.get(index);
		}
		else
			return null;
	}

	public int getSize() {
		if(_regInfoList == null || _regInfoList.size() == 0)
			return 0;
		return _regInfoList.size();
	}

	public Object getElementAt(int index) {
		RegistryInfo regInfo = _regInfoList.get(index);
		return regInfo.getAppName();
	}

	public void fireReginfoChanged(int index){
		_modified = true;
		this.fireContentsChanged(this, index, index);
	}

	/**
	 * Indexes out of range, such as -1 from indexOf on an unsaved entry, are ignored and leave the
	 * flag unset.
	 */
	public void deleteRegInfo(int index){
		if(index < 0 || index >= getSize())
			return;
		_regInfoList.remove(index);
		_modified = true;
		this.fireIntervalRemoved(this, index, index);
	}

	public void addRegInfo(RegistryInfo info){
		_regInfoList.add(info);
		_modified = true;
		// After the append, the new item is the last one: adding to three entries gives getSize 4,
		// so rows 3 to 3 are reported as added.
		this.fireIntervalAdded(this, getSize() - 1, getSize() - 1);
	}
  }

}
