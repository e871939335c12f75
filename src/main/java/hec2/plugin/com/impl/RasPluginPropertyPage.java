/*
 * Builds a one-checkbox properties tab that shows and edits the debugger's XML debug flag.
 * fillPanel copies the flag from the debugger into the checkbox, and savePanel writes the checkbox
 * state back and always reports success. Edits therefore reach the debugger only when the page is
 * saved.
 */
package hec2.plugin.com.impl;

import com.rma.c.y;
import com.rma.client.PropertiesPage;
import com.rma.model.Project;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import rma.swing.RmaInsets;
import rma.swing.RmaJCheckBox;

public class RasPluginPropertyPage extends PropertiesPage
{

	private RmaJCheckBox _debugXmlFlagChk;

	// Instance of the underlying RasDebugger object.
	private RasDebugger _debugger;

	public RasPluginPropertyPage(RasDebugger debugger, y manager)
	{
		super(new GridBagLayout());
		_debugger = debugger;
		setCommandManager(manager);
		buildControls();
		// Must follow buildControls, since addListeners uses the checkbox that buildControls
		// creates.
		addListeners();
	}

	protected void buildControls()
	{
		_debugXmlFlagChk = new RmaJCheckBox("Debug XML calls to RAS");
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		gbc.weighty = 0.001;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;

		add(_debugXmlFlagChk, gbc);
	}

	protected void addListeners()
	{
		_debugXmlFlagChk.addActionListener(new DebugFlagListener(this));
	}

	protected void debugFlagCheckAction()
	{
	}

	public void fillPanel(Project prj)
	{
		_debugXmlFlagChk.setSelected(_debugger.isDebugXml());
	}

	public boolean savePanel(Project proj)
	{
		_debugger.setDebugXml(_debugXmlFlagChk.isSelected());
		return true;
	}

	public String getTabName()
	{
		return "RAS Plugin";
	}

}
