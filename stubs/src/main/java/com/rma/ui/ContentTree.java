// Stand-in for the host application's ContentTree: the project's tree of objects.
package com.rma.ui;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ContentTree extends JTree {
	public ContentTree() {
		super(new DefaultTreeModel(new DefaultMutableTreeNode("Project")));
	}

	/** @return the last selected node, or null */
	public MutableTreeNode getSelectedNode() {
		return (MutableTreeNode) getLastSelectedPathComponent();
	}

	public void setSelectedNode(MutableTreeNode node) {
		TreePath path = new TreePath(((DefaultTreeModel) getModel()).getPathToRoot(node));
		setSelectionPath(path);
		scrollPathToVisible(path);
	}

	/** @return the node that is obj or whose user object equals obj, or null */
	public MutableTreeNode getNodeForObject(Object obj) {
		Enumeration<TreeNode> e = ((DefaultMutableTreeNode) getModel().getRoot()).breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			TreeNode n = e.nextElement();
			if (n == obj || n instanceof DefaultMutableTreeNode && obj.equals(((DefaultMutableTreeNode) n).getUserObject())) {
				return (MutableTreeNode) n;
			}
		}
		return null;
	}

	public void nodeChanged(TreeNode node) {
		((DefaultTreeModel) getModel()).nodeChanged(node);
	}

	/** Redraws the whole tree from its model. */
	public void updateContentTree() {
		((DefaultTreeModel) getModel()).reload();
	}
}
