/*
 * Runnable that selects the given tree node in the project tree of the browser frame when it is
 * run.
 */
package hec2.plugin.selfcontained;

import com.rma.client.Browser;

import javax.swing.tree.MutableTreeNode;

class SelectNodeTask implements Runnable {

	final MutableTreeNode node;
	final AbstractSelfContainedPlugin plugin;

	SelectNodeTask(AbstractSelfContainedPlugin plugin, MutableTreeNode node) {
		this.plugin = plugin;
		this.node = node;
	}

	public void run() {
		Browser.getBrowserFrame().getProjectTree().setSelectedNode(node);
	}
}
