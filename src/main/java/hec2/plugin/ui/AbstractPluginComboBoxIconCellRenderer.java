/*
 * Renders combo or list cells as a text label with an icon. The text comes from the value's
 * toString. The icon is found by turning the value, step by step, into a ProgramOrderItem.
 * Subclasses supply getPlugin, which maps a program name to a plugin for values that only carry
 * that name.
 */
package hec2.plugin.ui;

import hec2.model.ProgramOrderItem;
import hec2.plugin.ComputablePlugin;
import hec2.plugin.SimplePlugin;
import hec2.plugin.editors.modellinking.ModelLinkPair;
import hec2.plugin.model.ModelAlternative;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.UIManager;

public abstract class AbstractPluginComboBoxIconCellRenderer
   extends DefaultListCellRenderer
{
	private static final long serialVersionUID = 5433513228046192222L;

    public AbstractPluginComboBoxIconCellRenderer()
    {
    }

    @Override
	public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
    {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Under the Motif look and feel, index -1 is the closed combo box's display area, so only
        // that cell is left transparent; every other case paints an opaque background.
        if(UIManager.getLookAndFeel().getName().equals("CDE/Motif"))
        {
   	        if(index== -1)
	            setOpaque(false);
	        else
	            setOpaque(true);

        }
        else
        {
        	setOpaque(true);
        }

        // The renderer component is reused for every cell, so a null value must blank both the
        // text and the icon, or the previous cell's would show.
        if(value == null) {
           setText("");
           setIcon(null);
        }
        else
        {
           if ( isSelected )
           {
              setForeground( list.getSelectionForeground() );
              setBackground( list.getSelectionBackground() );
           }
           else
           {
              setForeground( list.getForeground() );
              setBackground( list.getBackground() );
           }
           setText(value.toString());
           setIcon(getIcon(value));
        }

        return this;
 	}

    /**
     * Each step may replace theModel, and the next step tests the new value. For example, a
     * ModelAlternative becomes the plugin for its program, which becomes that plugin's
     * ProgramOrderItem, whose icon is returned. If no step ends at a ProgramOrderItem, the result
     * is null.
     */
    protected Icon getIcon(Object model)
    {
        Icon icon = null;

        Object theModel = model;
        if(model instanceof ModelLinkPair)
        {
            theModel = ((ModelLinkPair) model).programOrderItem;
        }

        if(theModel instanceof ModelAlternative)
        {
        	String program = ((ModelAlternative)theModel).getProgram();
        	// If getPlugin returns null, none of the later instanceof tests match, and no icon is
        	// shown.
        	theModel = getPlugin(program);
        }

        if(theModel instanceof ComputablePlugin)
        {
            ProgramOrderItem poi = ((ComputablePlugin) theModel).getProgramOrderItem();
            theModel = poi;
        }
        if(theModel instanceof ProgramOrderItem)
        {
            icon = ((ProgramOrderItem) theModel).getIcon();
        }
        return icon;
    }

    protected abstract SimplePlugin getPlugin(String program);
}
