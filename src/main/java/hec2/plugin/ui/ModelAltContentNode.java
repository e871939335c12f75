package hec2.plugin.ui;

import hec2.plugin.model.ModelAlternative;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A content-tree node for one model alternative, which is its user object.
 */
public class ModelAltContentNode extends DefaultMutableTreeNode
{
	private static final long serialVersionUID = 1L;

	public ModelAltContentNode(ModelAlternative modelAlt)
	{
		super(modelAlt);
	}

	public ModelAlternative getModelAlternative()
	{
		// Throws ClassCastException if setUserObject was given something other than a
		// ModelAlternative.
		return (ModelAlternative) getUserObject();
	}
}
