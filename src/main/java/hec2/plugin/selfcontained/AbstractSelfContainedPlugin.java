/*
 * Keeps an in-memory list of plugin alternatives, each stored as one file in a plugin folder under
 * the project directory, and offers edit, save, save-as, rename and delete actions for them in the
 * browser. openProject fills _altList by listing files with the subclass's extension and reading
 * each one. The getAlt overloads look entries up by name or by model alternative, and the action
 * handlers and getSimulationAlt all go through them. The five actions are built once in the
 * constructor and shared: getActions points each at a model alternative before returning them, so
 * an action works on whatever the latest getActions call set. Subclasses supply the extension, the
 * folder, the alternative factory and the editor.
 */
package hec2.plugin.selfcontained;

import com.rma.client.Browser;
import com.rma.client.BrowserFrame;
import com.rma.client.NewObjectDialog;
import com.rma.editors.RenameDlg;
import com.rma.editors.SaveAsDialog;
import com.rma.factories.NewObjectFactory;
import com.rma.io.FileManagerImpl;
import com.rma.io.RmaFile;
import com.rma.model.Project;
import com.rma.ui.ContentTree;

import hec.heclib.util.HecTime;
import hec.watershed.model.Condition;

import hec2.plugin.AbstractComputablePlugin;
import hec2.plugin.ComputablePlugin;
import hec2.plugin.DisplayablePlugin;
import hec2.plugin.model.ComputeOptions;
import hec2.plugin.model.ModelAlternative;
import hec2.plugin.ui.ModelAltContentNode;
import hec2.util.Hec2I18n;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

import rma.util.RMAIO;
import rma.util.WildCardFileFilter;

/**
 * E is the concrete alternative type; subclasses create it in newAlternative and open it in
 * editAlternative.
 */
public abstract class AbstractSelfContainedPlugin<E extends SelfContainedPluginAlt> extends AbstractComputablePlugin implements DisplayablePlugin, SelfContainedPlugin, ComputablePlugin
{
	/**
	 * Alternatives of the open project. openProject clears and refills it, addAlternative and
	 * saveAsAction grow it, and deleteAction shrinks it. The getAlt methods also drop any null
	 * entries they pass. getAlternativeList hands out this same list.
	 */
	protected List<E> _altList = new ArrayList<E>();
	/**
	 * Set by openProject and createProject; null until one of them runs. getAbsolutePath and
	 * getRelativePath resolve names against it.
	 */
	private String _workspacePath;
	private Project _currentProject;
	/**
	 * cancelCompute sets this to true, and nothing in this class sets it back to false.
	 */
	protected boolean _cancelCompute;

	/**
	 * Each action reads the model alternative that getActions last stored on it and passes it to
	 * its handler. When that stored value is null, the handlers fall back to the current tree
	 * selection.
	 */
	protected void createActions()
	{
		_editAction = new AbstractModelAlternativeAction() {

			@Override
			public void actionPerformed(ActionEvent e)
			{
				ModelAlternative alt = getModelAlternative();
				editAction( alt );
			}

		};
		SelfContainedI18n.getI18n(PluginMessages.ACTION_EDIT).configureAction(_editAction);

		_saveAction = new AbstractModelAlternativeAction() {

			@Override
			public void actionPerformed(ActionEvent e)
			{
				ModelAlternative alt = getModelAlternative();
				saveAction( alt );
			}

		};
		SelfContainedI18n.getI18n(PluginMessages.ACTION_SAVE).configureAction(_saveAction);

		_saveAsAction = new AbstractModelAlternativeAction() {

			@Override
			public void actionPerformed(ActionEvent e)
			{
				ModelAlternative alt = getModelAlternative();
				saveAsAction( alt );
			}

		};
		SelfContainedI18n.getI18n(PluginMessages.ACTION_SAVEAS).configureAction(_saveAsAction);

		_renameAction = new AbstractModelAlternativeAction() {

			@Override
			public void actionPerformed(ActionEvent e)
			{
				ModelAlternative alt = getModelAlternative();
				renameAction( alt );
			}

		};
		SelfContainedI18n.getI18n(PluginMessages.ACTION_RENAME).configureAction(_renameAction);

		_deleteAction = new AbstractModelAlternativeAction() {

			@Override
			public void actionPerformed(ActionEvent e)
			{
				ModelAlternative alt = getModelAlternative();
				deleteAction( alt );
			}

		};
		SelfContainedI18n.getI18n(PluginMessages.ACTION_DELETE).configureAction(_deleteAction);
	}

	public AbstractSelfContainedPlugin()
	{
		// Runs in the constructor so the five action fields exist before getActions can be called.
		createActions();
	}

	public boolean canImport()
	{
		return false;
	}
	public void importData()
	{
	}

	public boolean cancelCompute()
	{
		// Only raises the flag and always reports success; the compute code has to check
		// _cancelCompute itself.
		_cancelCompute = true;
		return true;
	}

	public boolean needToCompute(ModelAlternative modelAlt, HecTime runTime)
	{
		// Recompute when the input file can't be found, or when it changed after runTime. Example:
		// runTime 1000 ms and file modified at 1500 gives true; a file modified at exactly 1000
		// gives false.
		RmaFile input = FileManagerImpl.getFileManager().getFile( modelAlt.getFilename() );
		if (input == null)
			return true;

		return (runTime.getTimeInMillis() < input.lastModified());

	}

	public boolean displayApplication(ModelAlternative modelAlt)
	{
		// getAlt may return null, which is passed to editAlternative as is; the result is true
		// either way.
		E alt = getAlt( modelAlt );
		editAlternative( alt );
		return true;
	}

	public abstract void editAlternative(E alt);

	/*
	 * Return ModelAlternatives for self contained alternatives.
	 */
	public List<ModelAlternative> getModelAlternatives( Condition c)
	{
		List<ModelAlternative> ret = new ArrayList<ModelAlternative>( _altList.size() );
		// The Condition argument is not used. Every alternative is returned, and each one's
		// program is set to this plugin's program order name on every call.
		for (int i = 0; i < _altList.size(); i++)
		{
			SelfContainedPluginAlt alt = _altList.get(i);
			ModelAlternative malt = alt.getModelAlt();
			malt.setProgram( this.getProgramOrderItem().getName() );
			ret.add( malt );
		}

		return ret;
	}

	public boolean close(boolean save)
	{
		// Closing saves only when asked to and a real project is open.
		if (save && !Project.getCurrentProject().isNoProject())
			return saveProject();

		return true;
	}

	public boolean openProject(Project p)
	{
		// Clearing first keeps a second open from listing the same alternatives twice.
		_altList.clear();
		_currentProject = p;
		_workspacePath = p.getWorkspacePath();

		//find all alternatives in directory
		String projectDir = p.getProjectDirectory();
		// Same folder that getDirectory reports, built from the given project p rather than the
		// current project.
		String dir = projectDir + RmaFile.separator + this.getPluginDirectory();

		// Instantiate and set the filter
		WildCardFileFilter filter = new WildCardFileFilter( "*"+this.getAltFileExtension() );
		// Directories are excluded, so a folder whose name ends in the extension is never read as
		// an alternative.
		filter.setAcceptDirectories(false);

		// Whether subfolders are searched is up to shouldRecurseFoldersForAlts, which is false
		// unless overridden.
		List files = FileManagerImpl.getFileManager().list(dir, filter, this.shouldRecurseFoldersForAlts());
		for (int i = 0; i < files.size(); i++)
		{
			String filename = (String) files.get(i);
			// The file name without its extension is what newAlternative receives as the
			// alternative name.
			String fileNoExt = RMAIO.getFileNameNoExtension(filename);
			E alt = this.newAlternative( fileNoExt );
			// When newAlternative returns null, the file is logged at FINE and never added to
			// _altList.
			if ( null == alt )
			{
				Logger.getLogger(AbstractSelfContainedPlugin.class.getName()).log(Level.FINE,
					"tried to create a newAlternative for:"+fileNoExt+", the filenameNoExt of:"+filename+" but newAlt method returned null.");
				alt = this.newAlternative( fileNoExt );
			}
			else
			{
				// The project and file are attached before readData is called.
				alt.setProject( p );

				RmaFile file = FileManagerImpl.getFileManager().getFile( filename );
				alt.setFile(file);

				// A file that fails to read (false or an exception) is left out of _altList; an
				// exception is logged. Loading carries on with the next file, and openProject still
				// returns true.
				try
				{
					if (alt.readData())
						_altList.add( alt );
				}
				catch (Exception e)
				{
					System.out.println("openProject:error reading "+this.getName()+" Alternative for file " + filename +" Error:"+e);
					Logger.getLogger(AbstractSelfContainedPlugin.class.getName()).log(Level.FINE,
						"Error reading "+this.getName()+" Alternative for file " + filename +" Error:"+e);
					e.printStackTrace();
				}
			}
		}

		return true;
	}

	protected boolean shouldRecurseFoldersForAlts()
	{
		// Subclasses override this to also find alternative files in subfolders of the plugin
		// folder.
		return false; //default implementation
	}

	protected abstract E newAlternative( String name );

	protected abstract String getAltFileExtension();

	public boolean createProject(Project p)
	{
		// Unlike openProject, this leaves _altList untouched and scans no folder.
		_currentProject = p;
		_workspacePath = p.getWorkspacePath();
		return true;
	}

	public String getDirectory()
	{
		Project p = Project.getCurrentProject();
		// No open project, or the placeholder no-project, gives an empty string rather than null.
		if (p == null || p.isNoProject())
			return "";

		return p.getProjectDirectory() + RmaFile.separator + this.getPluginDirectory();
	}

	public abstract String getPluginDirectory();

	public String getLogfile()
	{
		return null;
	}

	public String getProjectName()
	{
		Project cp = Project.getCurrentProject();
		// Null when no real project is open.
		if (cp == null || cp.isNoProject() )
			return null;
		return cp.getName();
	}

	/**
	 * The target is malt, or else the selected content-tree node. selectedMAN is kept only in the
	 * second case, so that node can be refreshed in place afterwards.
	 */
	protected void renameAction(ModelAlternative malt) {
		BrowserFrame frame = Browser.getBrowserFrame();
		ModelAltContentNode selectedMAN = null;
		ContentTree ct = frame.getContentTree();
		MutableTreeNode mtn = ct.getSelectedNode();
		ModelAlternative selectedMA;
		if (malt == null) {
			if (mtn instanceof ModelAltContentNode == false) return;
			selectedMAN = (ModelAltContentNode) mtn;
			selectedMA = selectedMAN.getModelAlternative();
		} else selectedMA = malt;

		SelfContainedPluginAlt alt = this.getAlt( selectedMA );
		if (alt == null) return;
		List<ModelAlternative> alts = this.getModelAlternatives( null );
		// The names of all current alternatives go to RenameDlg along with the alternative being
		// renamed.
		List<String> altNames = new ArrayList( alts.size() );
		for (int i = 0; i < alts.size(); i++) {
			ModelAlternative ma = alts.get(i);
				altNames.add( ma.getName() );
			}

		RenameDlg dlg = new RenameDlg(frame, selectedMA, this.getName(), altNames );
		dlg.setVisible(true);
		// The new name and description are read back from selectedMA, which the dialog edits.
		if (!dlg.isCanceled())
		{
			// The parent folder is taken before setFile replaces the file, so the renamed file
			// stays in the same folder.
			String oldPath = alt.getFile().getParent();
			alt.setName( selectedMA.getName() );
			alt.setDescription( selectedMA.getDescription() );
			RmaFile currentFile = alt.getFile();
			// The old file is removed before the new one is written. A failed delete is only
			// printed, and the rename goes on.
			if (!currentFile.delete())
				System.out.println("renameAction: failed to successfully delete file: " + currentFile.getPath() ); 
			// The file is repointed to oldPath/newName plus the extension, and saved there.
			alt.setFile( FileManagerImpl.getFileManager().getFile(oldPath + RmaFile.separator + selectedMA.getName() + this.getAltFileExtension()) );
			currentFile = alt.getFile();
			// The model alternative's filename follows the new path, so needToCompute then checks
			// the new file. Example: oldPath "/p/alts", name "B" and extension ".x" give
			// "/p/alts/B.x".
			selectedMA.setFilename( currentFile.getPath() );
			System.out.println( currentFile.getPath() );
			alt.saveData( currentFile );

			// Without a content-tree node, the project tree is searched instead. Its parent is
			// selected, and the node is then reselected later on the event queue.
			if (selectedMAN != null && ct != null) {
				ct.nodeChanged(selectedMAN);
			} else {
				MutableTreeNode tn = Browser.getBrowserFrame().getProjectTree().getNodeForObject( selectedMA );
				if (tn == null) {
					// The project tree's selected node is used only if it wraps this very model
					// alternative object.
					tn = Browser.getBrowserFrame().getProjectTree().getSelectedNode();
					if (tn instanceof ModelAltContentNode) {
						ModelAltContentNode mton = (ModelAltContentNode) tn;
						if (mton.getModelAlternative() != selectedMA) tn = null;
					} else tn = null;
				}

				if (tn != null) {
					MutableTreeNode mp = (MutableTreeNode) tn.getParent();
					if (mp != null) Browser.getBrowserFrame().getProjectTree().setSelectedNode( mp );
					Runnable r = new SelectNodeTask( this, tn );
					EventQueue.invokeLater( r );
				}
			}
		}
	}

	protected void deleteAction(ModelAlternative malt)
	{
		BrowserFrame frame = Browser.getBrowserFrame();

		ModelAltContentNode selectedMAN = null;
		ContentTree ct = frame.getContentTree();
		MutableTreeNode mtn = ct.getSelectedNode();
		ModelAlternative selectedMA;
		if (malt == null) {
			// Nothing is selected, or the selection is not an alternative node: nothing happens.
			if (mtn instanceof ModelAltContentNode == false) return;
			selectedMAN = (ModelAltContentNode) mtn;
			selectedMA = selectedMAN.getModelAlternative();
		} else selectedMA = malt;
		SelfContainedPluginAlt alt = this.getAlt( selectedMA );
		// getAlt returns null when no name or instance matches; there is nothing to delete then.
		if (alt == null) return;
		int answer = JOptionPane.showConfirmDialog(frame, SelfContainedI18n.getI18n(PluginMessages.ACTION_DELETE_CONFIRM).format(alt.getName()),
			SelfContainedI18n.getI18n(PluginMessages.ACTION_DELETE_TITLE).getText(), JOptionPane.YES_NO_OPTION);
		// Only Yes deletes. Closing the dialog leaves the file and the list alone too.
		if (answer == JOptionPane.YES_OPTION)
		{
			RmaFile f = alt.getFile();
			if (!f.delete())
				System.out.println("deleteAction: failed to successfully delete file: " + f.getPath() ); 
			// The entry leaves _altList even when the file could not be deleted.
			_altList.remove( alt );
			if (selectedMAN != null)
			{
				DefaultTreeModel m = (DefaultTreeModel) ct.getModel();
				m.removeNodeFromParent( selectedMAN );
			}
			else
			{
				// Reached only when malt was passed in, so malt is the alternative being deleted
				// here.
				MutableTreeNode node = Browser.getBrowserFrame().getProjectTree().getNodeForObject( malt );
				if (node == null)
				{
					node = Browser.getBrowserFrame().getProjectTree().getSelectedNode();
					if (node instanceof ModelAltContentNode)
					{
						selectedMAN = (ModelAltContentNode) node;
						if (selectedMAN.getModelAlternative() != malt) node = null;
					} else node = null;
				}
				if (node != null)
				{
					DefaultTreeModel m = (DefaultTreeModel) Browser.getBrowserFrame().getProjectTree().getModel();
					m.removeNodeFromParent( node );
				}
			}
		}
	}

	protected void saveAction(ModelAlternative malt)
	{
		ModelAlternative selectedMA;
		// With no alternative given, the one selected in the content tree is saved; no match means
		// nothing happens.
		if (malt == null) selectedMA = getSelectedAltInContentTree();
		else selectedMA = malt;
		SelfContainedPluginAlt alt = this.getAlt( selectedMA );
		if (alt != null)
		{
			// A failed save is printed and also shown to the user in an error dialog.
			if (!alt.saveData(alt.getFile()))
			{
				System.out.println("saveAction:failed to save "+this.getName()+" alternative "+alt.getName());
				String msg = SelfContainedI18n.getI18n(PluginMessages.SAVE_ALT_FAILED).format(alt.getName());
				String title = SelfContainedI18n.getI18n(PluginMessages.SAVE_ALT_FAILED_TITLE).format(alt.getName());
				JOptionPane.showMessageDialog(Browser.getBrowserFrame(), msg, title, JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	protected void saveAsAction(ModelAlternative malt)
	{
		ModelAlternative selectedMA;
		if (malt == null) selectedMA = getSelectedAltInContentTree();
		else selectedMA = malt;
		SelfContainedPluginAlt alt = this.getAlt( selectedMA );
		if (alt == null) return;

		BrowserFrame frame = Browser.getBrowserFrame();

		SaveAsDialog dlg = new SaveAsDialog(frame, alt, this.getName());

		boolean again = true;
		// The dialog is shown again until the user cancels or enters a name no existing
		// alternative has.
		while (again)
		{
			dlg.setVisible(true);
			if (dlg.isCanceled()) break;

			// See if this already exists
			again = false;
			for (int i = 0; i < _altList.size(); i++)
			{
				SelfContainedPluginAlt a = _altList.get( i );
				// The check is an exact, case-sensitive match against the names in _altList.
				if (a.getName().equals( dlg.getSaveAsName() ))
				{
					String msg = Hec2I18n.getI18n("Alt.Msg.AlreadyExists").format(dlg.getSaveAsName());
					String title = Hec2I18n.getI18n("Alt.Msg.AlreadyExists.Title").getText();
					JOptionPane.showMessageDialog(frame, msg, title, JOptionPane.ERROR_MESSAGE);
					again = true;
					break;
				}
			}

		}
		if (!dlg.isCanceled())
		{
			// The copy is written into the original's folder under the new name plus the
			// extension.
			String oldPath = alt.getFile().getParent();
			try
			{
				// The original alternative stays unchanged. The clone is added to _altList before
				// its file is written.
				SelfContainedPluginAlt cAlt = alt.clone();
				cAlt.setName( dlg.getSaveAsName() );
				cAlt.setDescription( dlg.getSaveAsDescription() );
				cAlt.setFile( FileManagerImpl.getFileManager().getFile(oldPath + RmaFile.separator + cAlt.getName() + this.getAltFileExtension()) );
				_altList.add((E)cAlt);
				cAlt.saveData( cAlt.getFile() );
			}
			catch (CloneNotSupportedException e)
			{
				// If cloning is not supported, only a message is printed and no copy is made, but
				// the tree is still refreshed below.
				System.out.println("saveAsAction:Caught CloneNotSupportedException.\n" + e.getLocalizedMessage());
			}
			frame.getProjectTree().updateContentTree();
		}
	}

	protected void editAction(ModelAlternative malt)
	{
		ModelAlternative selectedMA;
		if (malt == null){ selectedMA = getSelectedAltInContentTree(); }
		else{ selectedMA = malt; }
		// The alternative is resolved to E inside displayApplication.
		displayApplication(selectedMA);
	}

	public ModelAlternative getSelectedAltInContentTree(){
		ContentTree tree = Browser.getBrowserFrame().getContentTree();
		MutableTreeNode node = tree.getSelectedNode();

		// Null when nothing is selected or the selection is not an alternative node.
		if (node instanceof ModelAltContentNode == false) return null;
		ModelAltContentNode selectedMAN = (ModelAltContentNode) node;
		return selectedMAN.getModelAlternative();
	}

	public E getAlt(String name)
	{
		Iterator<E> it = _altList.iterator();
		// Gives the first alternative whose name matches exactly, or null. Null entries met along
		// the way are removed from _altList.
		if (name == null) return null;
		while (it.hasNext())
		{
			E a = it.next();
			if (a == null) {
				it.remove();
			}
			else if ( name.equals( a.getName() ) )
			{
				return a;
			}
		}
		System.out.println("getAlt:failed to find Alternative for "+name);
		return null;
	}

	public E getAlt(ModelAlternative malt)
	{
		Iterator<E> it = _altList.iterator();
		if (malt == null) return null;
		while (it.hasNext())
		{
			E a = it.next();
			if (a == null) {
				it.remove();
			}
			else if ( (a.getModelAlt() == malt)  ||  (a.getName().equals( malt.getName() ) ) )
			{
				return a;
			}
		}
		System.out.println("getAlt:failed to find Alternative for "+malt);
		return null;
	}

	/**
	 * This returns a simulation alternative based on a ModelAlternative. If the simulation
	 * alternative is already in memory, it is returned. Otherwise the base alternative's file
	 * is copied to the run directory and read into memory.
	 */
	public E getSimulationAlt(ModelAlternative malt)
	{
		ComputeOptions co = malt.getComputeOptions();
		String baseName = malt.getName();
		// Example: base name "Base" with F-part "R1" gives "Base(R1)".
		String altName = baseName + "(" + co.getFpart() + ")";

		// Get the 'base' alternative (the one we will be copying from)
		SelfContainedPluginAlt baseAlt = this.getAlt( malt );

		// Get the existing simulation alternative, if there is one
		E simAlt = this.getAlt( altName );
		
		// A simulation alternative that already exists under that name is returned even if the
		// base is missing. runAlt built below is not added to _altList here.
		if (simAlt != null) return simAlt;
		
		if (baseAlt == null) return null;
		
		// Unsaved base changes are written first so the copy carries them.
		if (baseAlt.isModified()) baseAlt.saveData();

		// Now lets see the file status of the base Alt
		RmaFile baseAltFile = baseAlt.getFile();		

		// File to copy to
		String destDir = this.getRunDirectory(co);
		String baseFname = baseAltFile.getName();
		String destFname = destDir.concat( RmaFile.separator ).concat( baseFname );
		RmaFile destF = FileManagerImpl.getFileManager().getFile( destFname );
		System.out.println("getSimulationAlt:copying file " + baseAltFile.getAbsolutePath() + " to " + destF.getAbsolutePath() );
		
		//copy file unless the destination is already up to date
		boolean ok = false;		
		// An existing copy that is not older than the base is reused. Example: base modified at
		// 1000 and copy at 1200 means no copy; a base at 1300 is copied again.
		if (destF.exists() && baseAltFile.lastModified() <= destF.lastModified())
			ok = true;
		else
		if (FileManagerImpl.getFileManager().copyFile(baseAltFile, destF) ) 
		{
			ok = true;
		}
		
		if (ok) {
			// newAlternative gets the absolute path, but setName below replaces it with altName.
			E runAlt = this.newAlternative( destF.getAbsolutePath() );
			runAlt.setFile( destF );
			runAlt.setProject( baseAlt.getProject() );
			runAlt.setName( altName );
			// A copy that fails to read gives null, just like a failed copy.
			if (!runAlt.readData())
			{
				return null;
			}
			return runAlt;
		}
		return null;
	}

	protected String getRunDirectory(ComputeOptions co)
	{
		String dir = null;
		// With no compute options, the current project directory is the base.
		if (co != null)
		{
			dir = co.getRunDirectory();
		}
		else
		{
			dir = Project.getCurrentProject().getProjectDirectory();
		}

		String pluginDir = this.getPluginDirectory();
		// The plugin folder is appended unless dir already ends with it. Example: "/runs/r1" with
		// folder "alts" becomes "/runs/r1/alts", while "/runs/r1/alts/" is kept as is.
		if ( !dir.endsWith(pluginDir) && !dir.endsWith(pluginDir + RmaFile.separator) )
		{
			dir = RMAIO.concatPath(dir, pluginDir);
		}
		return dir;
	}

	public void addAlternative(E a)
	{
		// Null is ignored, so this path never adds a null entry.
		if (a != null)
		{
			_altList.add( a );
		}
	}

	public List<E> getAlternativeList()
	{
		// This is the live list, so changes made by callers change the plugin's alternatives.
		return _altList;
	}



	public ModelAlternative createModelAlt()
	{
		NewObjectFactory factory = getAltObjectFactory();
		NewObjectDialog nod = new NewObjectDialog(Browser.getBrowserFrame(), factory);
		// The content tree is refreshed after setVisible returns. The method always returns null.
		nod.setVisible(true);
		

		Browser.getBrowserFrame().getProjectTree().updateContentTree();
		return null;

	}


	public void addMap(String mapFullLabel) {
		
	}

	public void removeMap(String mapFullLabel) {
		
	}


	@Override
	public void editAlternative(ModelAlternative alternative)
	{
		// Goes through displayApplication, which turns the model alternative into E.
		this.displayApplication( alternative );
	}


	protected abstract NewObjectFactory getAltObjectFactory();


	public Project getWatProject()
	{

		return _currentProject;
	}
	/**
	 * Relative names are resolved against the workspace path from openProject or createProject.
	 */
	public String getAbsolutePath( String filename)
	{
		return RMAIO.makeAbsolutePath(this.getWorkspacePath(), filename);
	}
	public String getRelativePath( String filename)
	{
		return RMAIO.getRelativePath( this.getWorkspacePath(), filename );
	}

	private String getWorkspacePath()
	{
		return _workspacePath;
	}

	/**
	 * There is one instance of each action for the whole plugin, created in createActions.
	 */
	private AbstractModelAlternativeAction _editAction;
	private AbstractModelAlternativeAction _saveAction;
	private AbstractModelAlternativeAction _saveAsAction;
	private AbstractModelAlternativeAction _renameAction;
	private AbstractModelAlternativeAction _deleteAction;

   @Override
    public List<Action> getActions(ModelAlternative ma)
    {
		List<Action> result = new ArrayList<Action>();
		_editAction.setModelAlternative(ma);
		result.add(_editAction);

		_saveAction.setModelAlternative(ma);
		result.add(_saveAction);

		_saveAsAction.setModelAlternative(ma);
		result.add(_saveAsAction);

		_renameAction.setModelAlternative(ma);
		result.add(_renameAction);

		_deleteAction.setModelAlternative(ma);
		result.add(_deleteAction);

		return result;
	}

	/**
	 * Holds the model alternative that its actionPerformed works on; getActions sets it, and it
	 * stays null until then.
	 */
	public abstract class AbstractModelAlternativeAction extends AbstractAction implements Action
	{
		public AbstractModelAlternativeAction()
		{
		}

		public void setModelAlternative(ModelAlternative modelAlt)
		{
			_modelAlternative = modelAlt;
		}

		public ModelAlternative getModelAlternative()
		{
			return _modelAlternative;
		}

		private ModelAlternative  _modelAlternative;
	}
	
}
