/*
 * Builds right-click popup menus for graphic elements on the map. A public objectPopupMenu entry
 * point makes a fresh JPopupMenu in the popupMenu field and sends each found element to an
 * overload chosen by its type. That overload adds a JMenu holding edit and output actions. If the
 * popup ends up with a single JMenu, its items are lifted into the popup itself before it is shown
 * at the click point. Subclasses decide how output actions are configured and enabled, and may
 * supply icons and save-flag actions. Choosing an edit item notifies the edit listeners in a
 * static list that every instance shares.
 */
package hec2.plugin.map;

import com.rma.client.MapMouseHandler;
import com.rma.model.Manager;

import hec.lang.NamedType;
import hec.map.LocalPt;
import hec.map.MapPanel;

import hec2.map.GraphicElement;
import hec2.map.graphicElements.DiversionElement;
import hec2.map.graphicElements.DivertedOutletElement;
import hec2.map.graphicElements.GraphicElementsI18n;
import hec2.map.graphicElements.IconElement;
import hec2.map.graphicElements.ImpactAreaElement;
import hec2.map.graphicElements.JunctionElement;
import hec2.map.graphicElements.ReachElement;
import hec2.map.graphicElements.ReservoirElement;
import hec2.map.graphicElements.XSectionElement;
import hec2.model.EditListener;
import hec2.plugin.action.AbstractGraphicElementEditAction;
import hec2.plugin.action.GraphicElementAction;
import hec2.plugin.action.OutputElement;
import hec2.plugin.model.ModelAlternative;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import rma.swing.RmaImage;

public abstract class AbstractGraphicElementMouseHandler implements MapMouseHandler, ActionListener, Serializable
{

    /**
     * Static, so listeners registered once are notified by every handler instance. Duplicates are
     * allowed, so a listener added twice is notified twice. Null is skipped by addEditListener.
     */
    private static List<EditListener> _listeners = new ArrayList<EditListener>();
    /**
     * Transient fields are left out of serialization and are null after deserialization until set
     * again.
     */
    protected transient MapPanel _mapPanel;
    private transient GraphicElement currentElement;
    /**
     * The type-specific overloads add to this field, so an entry point must have created it first,
     * or add fails with a NullPointerException.
     */
    private transient JPopupMenu popupMenu;
    /**
     * The default returned by getIcon, and the icon given to the edit and output submenus.
     */
    protected Icon _emptyIcon;
    /**
     * Keyed by manager, then by model alternative. The array entry point clears it before each
     * build, so entries never carry over from a previous menu.
     */
    protected Map<Manager, Map<ModelAlternative, Boolean>> _simIsModelComputed = new HashMap<Manager, Map<ModelAlternative, Boolean>>();

    public AbstractGraphicElementMouseHandler(MapPanel mapPanel)
    {
        _mapPanel = mapPanel;

        _emptyIcon = RmaImage.getImageIcon("Images/empty18.gif");
    }


    /**
     * Builds the context sensitive menu to the right click
     *
     * @param ngt             the NamedGeoElement that was "found" in the knn search
     * @param local_location
     * @return true if a pop-up should be shown; false if there are no menu items to show
     */
    public boolean objectPopupMenu(NamedType ngt, LocalPt local_location)
    {

        boolean gotMenuItem;

        // A new popup on every call, so items from an earlier right-click never reappear.
        popupMenu = new JPopupMenu();

        // The first matching instanceof branch wins, so an element that is an instance of several
        // listed types gets the earlier type's menu. Anything unmatched goes to the GraphicElement
        // default, and the cast throws ClassCastException if ngt is not a GraphicElement.
        if (ngt instanceof ReservoirElement)
        {
            gotMenuItem = objectPopupMenu((ReservoirElement) ngt, local_location);
        }
        else if (ngt instanceof ReachElement)
        {
            gotMenuItem = objectPopupMenu((ReachElement) ngt, local_location);
        }
        else if (ngt instanceof JunctionElement)
        {
            gotMenuItem = objectPopupMenu((JunctionElement) ngt, local_location);
        }
        else if (ngt instanceof DivertedOutletElement)
        {
            gotMenuItem = objectPopupMenu((DivertedOutletElement) ngt, local_location);
        }
        else if (ngt instanceof DiversionElement)
        {
            gotMenuItem = objectPopupMenu((DiversionElement) ngt, local_location);
        }
        else if (ngt instanceof ImpactAreaElement)
        {
            gotMenuItem = objectPopupMenu((ImpactAreaElement) ngt, local_location);
        }
        else if (ngt instanceof XSectionElement)
        {
            gotMenuItem = objectPopupMenu((XSectionElement) ngt, local_location);
        }
        else if (ngt instanceof IconElement)
        {
            gotMenuItem = objectPopupMenu((IconElement) ngt, local_location);
        }
        else
        {
            gotMenuItem = objectPopupMenu((GraphicElement) ngt, local_location);

        }

        // Some plugins could have multiple menu items - in this case add those items to the actual popup menu
        if (popupMenu.getComponentCount() == 1)
        {
            // The cast holds because every overload in this class adds only JMenus to the popup.
            final JMenu mm = (JMenu) popupMenu.getComponent(0);
            popupMenu.remove(mm);

            // The count is captured first because each add below moves an item out of mm.
            final int entries = mm.getMenuComponentCount();
            for (int i = 0; i < entries; i++)
            {
                // Always index 0, because Swing's add takes a component away from its old parent.
                // With three items the loop runs three times, each time taking the new first item
                // of mm.
                popupMenu.add(mm.getMenuComponent(0));
            }
        }

        // The popup is built either way, but it is shown only when an overload reported a menu
        // item.
        if (gotMenuItem)
        {
            // Coordinates are relative to the map viewport, not the screen.
            popupMenu.show(_mapPanel.viewport(), local_location.x, local_location.y);
        }
        currentElement = null;

        return gotMenuItem;
    }

    /**
     * Builds the context sensitive menu to the right click
     *
     * @param ngts            array of the NamedGeoElements that were "found" in the knn search
     * @param local_location
     * @return true if a pop-up should be shown; false if there are no menu items to show
     */
    public boolean objectPopupMenu(NamedType[] ngts, LocalPt local_location)
    {

        // A null or empty array returns false without creating a popup.
        if (ngts == null || ngts.length < 1)
        {
            return false;
        }

        _simIsModelComputed.clear();
        // Overwritten for each element, so the result reflects only the last one. With this
        // class's overloads, which all return true, any non-empty array yields true.
        boolean gotMenuItem = false;

        popupMenu = new JPopupMenu();

        long buildStart = System.currentTimeMillis();
        // Each element adds its own type menu to the shared popup, so several hits give several
        // menus side by side.
        for (int i = 0; i < ngts.length; i++)
        {
            NamedType ngt = ngts[i];

            if (ngt instanceof ReservoirElement)
            {
                gotMenuItem = objectPopupMenu((ReservoirElement) ngt, local_location);
            }
            else if (ngt instanceof ReachElement)
            {
                gotMenuItem = objectPopupMenu((ReachElement) ngt, local_location);
            }
            else if (ngt instanceof JunctionElement)
            {
                gotMenuItem = objectPopupMenu((JunctionElement) ngt, local_location);
            }
            else if (ngt instanceof DivertedOutletElement)
            {
                gotMenuItem = objectPopupMenu((DivertedOutletElement) ngt, local_location);
            }
            else if (ngt instanceof DiversionElement)
            {
                gotMenuItem = objectPopupMenu((DiversionElement) ngt, local_location);
            }
            else if (ngt instanceof ImpactAreaElement)
            {
                gotMenuItem = objectPopupMenu((ImpactAreaElement) ngt, local_location);
            }
            else if (ngt instanceof XSectionElement)
            {
                gotMenuItem = objectPopupMenu((XSectionElement) ngt, local_location);
            }
            else if (ngt instanceof IconElement)
            {
                gotMenuItem = objectPopupMenu((IconElement) ngt, local_location);
            }
            else
            {
                gotMenuItem = objectPopupMenu((GraphicElement) ngt, local_location);

            }
        }
        long buildEnd = System.currentTimeMillis();

        // Some plugins could have multiple menu items - in this case add those items to the actual popup menu
        if (popupMenu.getComponentCount() == 1)
        {
            final JMenu mm = (JMenu) popupMenu.getComponent(0);
            popupMenu.remove(mm);

            final int len = mm.getMenuComponentCount();
            // The children are copied out first so that index i stays valid. Removal from mm only
            // happens as each child is re-added in the next loop.
            final List<Object> components = new ArrayList<Object>(len);
            for (int i = 0; i < len; i++)
            {
                components.add(mm.getMenuComponent(i));
            }

            for (int i = 0, to = components.size(); i < to; i++)
            {
                final Object comp = components.get(i);
                // The cast accepts nested submenus too, since JMenu extends JMenuItem.
                popupMenu.add((JMenuItem) comp);
            }
        }
        long fixEnd = System.currentTimeMillis();

        if (gotMenuItem)
        {
            popupMenu.show(_mapPanel.viewport(), local_location.x, local_location.y);
        }
        long showEnd = System.currentTimeMillis();

        // Timings go to standard output on every popup build.
        System.out.println("objectPopupMenu:building popup took " + (buildEnd - buildStart));
        System.out.println("objectPopupMenu:fixing popup took " + (fixEnd - buildEnd));
        System.out.println("objectPopupMenu:showing popup took " + (showEnd - fixEnd));

        currentElement = null;

        return gotMenuItem;
    }

    /**
     * Shows a default menu
     *
     * @param element
     * @param local_location
     * @return true; always showing something
     */
    public boolean objectPopupMenu(GraphicElement element, LocalPt local_location)
    {
        // Sets currentElement to the element. The entry point that called this overload resets it
        // to null.
        currentElement = element;

        JPopupMenu thisMenu = popupMenu;


        // Titled with the raw element type rather than a localized key.
        JMenu menu = new JMenu(element.getElementType());
        menu.setToolTipText(element.getName());

        addEditActionsToMenu(menu, element);

        addOutputActionsToMenu(menu, element);

        // The menu is added only if it got items. The method still returns true, so the caller may
        // show an empty popup.
        if (menu.getMenuComponentCount() > 0)
        {
            thisMenu.add(menu);
        }

        return true;
    }

    protected boolean objectPopupMenu(IconElement element, LocalPt local_location)
    {
        currentElement = element;

        JPopupMenu thisMenu = popupMenu;

        // Unlike the default, this menu is added before it is filled, so it appears even if it
        // gets no items.
        JMenu menu = new JMenu(element.getType());
        menu.setToolTipText(element.getName());
        thisMenu.add(menu);
        addEditActionsToMenu(menu, element);
        addOutputActionsToMenu(menu, element);

        return true;
    }

    protected boolean objectPopupMenu(ReservoirElement element, LocalPt local_location)
    {
        currentElement = element;

        JPopupMenu thisMenu = popupMenu;

        // A localized title from the i18n key. Like most typed overloads, the menu is added before
        // it is filled and can appear empty.
        JMenu menu = GraphicElementsI18n.getI18n("GeMouseHandler.Reservoir").createMenu();
        menu.setToolTipText(element.getName());
        thisMenu.add(menu);
        addEditActionsToMenu(menu, element);
        addOutputActionsToMenu(menu, element);

        return true;
    }

    protected boolean objectPopupMenu(ReachElement element, LocalPt local_location)
    {
        currentElement = element;

        JPopupMenu thisMenu = popupMenu;

        // Like the default overload, the reach menu is added only if edit or output actions filled
        // it.
        JMenu menu = GraphicElementsI18n.getI18n("GeMouseHandler.Reach").createMenu();
        menu.setToolTipText(element.getName());

        addEditActionsToMenu(menu, element);

        addOutputActionsToMenu(menu, element);

        if (menu.getMenuComponentCount() > 0)
        {
            thisMenu.add(menu);
        }

        return true;
    }

    protected boolean objectPopupMenu(DiversionElement element, LocalPt local_location)
    {
        currentElement = element;

        JPopupMenu thisMenu = popupMenu;

        JMenu menu = GraphicElementsI18n.getI18n("GeMouseHandler.Diversion").createMenu();
        menu.setToolTipText(element.getName());
        thisMenu.add(menu);
        addEditActionsToMenu(menu, element);
        addOutputActionsToMenu(menu, element);

        return true;
    }

    protected boolean objectPopupMenu(DivertedOutletElement element, LocalPt local_location)
    {
        currentElement = element;

        JPopupMenu thisMenu = popupMenu;

        JMenu menu = GraphicElementsI18n.getI18n("GeMouseHandler.DivertedOutlet").createMenu();
        menu.setToolTipText(element.getName());
        thisMenu.add(menu);
        addEditActionsToMenu(menu, element);
        addOutputActionsToMenu(menu, element);

        return true;
    }

    protected boolean objectPopupMenu(JunctionElement element, LocalPt local_location)
    {
        currentElement = element;

        JPopupMenu thisMenu = popupMenu;

        JMenu menu = GraphicElementsI18n.getI18n("GeMouseHandler.Junction").createMenu();
        menu.setToolTipText(element.getName());
        thisMenu.add(menu);
        addEditActionsToMenu(menu, element);
        addOutputActionsToMenu(menu, element);

        return true;
    }

    protected boolean objectPopupMenu(ImpactAreaElement element, LocalPt local_location)
    {
        currentElement = element;
        JPopupMenu thisMenu = popupMenu;
        JMenu menu = GraphicElementsI18n.getI18n("GeMouseHandler.ImpactArea").createMenu();
        menu.setToolTipText(element.getName());
        thisMenu.add(menu);
        addEditActionsToMenu(menu, element);
        addOutputActionsToMenu(menu, element);

        return true;
    }

    protected boolean objectPopupMenu(XSectionElement element, LocalPt local_location)
    {
        currentElement = element;

        JPopupMenu thisMenu = popupMenu;

        JMenu menu = GraphicElementsI18n.getI18n("GeMouseHandler.CrossSection").createMenu();
        menu.setToolTipText(element.getName());
        thisMenu.add(menu);
        addEditActionsToMenu(menu, element);
        addOutputActionsToMenu(menu, element);

        return true;
    }


    /**
     * Collects the element (unless its program name is "dummy") plus the secondaries that report
     * isFound. One collected element puts its edit action directly into menu under the localized
     * Edit label. Several go into an Edit submenu with one item per element. Each element's
     * save-flag action, if any, follows its edit item.
     */
    protected void addEditActionsToMenu(JMenu menu, GraphicElement element)
    {
        if (menu == null || element == null) return;

        List<GraphicElement> elements = new ArrayList<GraphicElement>();
        // A "dummy" element contributes no edit action of its own, only those of its found
        // secondaries.
        if (!element.getProgramName().equalsIgnoreCase("dummy"))
        {
            elements.add(element);
        }

        String text = GraphicElementsI18n.getI18n("GeMouseHandler.Edit").getText();
        String key = "GeMouseHandler.Edit";

        List<GraphicElement> secondaryGeList = element.getSecondaryElementList();

        if (secondaryGeList != null && secondaryGeList.size() > 0)
        {
            // Secondary GEs that have been "found" get their own edit options.
            for (int i = 0; i < secondaryGeList.size(); i++)
            {
                GraphicElement ge = secondaryGeList.get(i);
                if (ge.isFound())
                {
                    elements.add(ge);
                }
            }
        }

        if (elements.size() < 1)
        {
            return;
        }

        if (elements.size() > 1)
        {
            JMenu subMenu = GraphicElementsI18n.getI18n(key).createMenu();
            subMenu.setIcon(_emptyIcon);
            for (int i = 0; i < elements.size(); i++)
            {
                GraphicElement ge = elements.get(i);
                GraphicElementAction geAction = ge.getEditAction();
                if (geAction != null)
                {
                    // Sets the action's name to the element's program name. When a model
                    // alternative exists, setText below overrides the item text: for example,
                    // alternative "Base" and element "Dam1" give "Base-Dam1".
                    geAction.putValue(Action.NAME, ge.getProgramName());
                    JMenuItem mi = subMenu.add(geAction);
                    ModelAlternative ma = ge.getModelAlternative();
                    if (ma != null)
                    {
                        mi.setText(ma.getName() + "-" + ge.getName());
                        mi.setToolTipText(ma.getName() + "-" + ge.getName());
                    }
                    else
                    {
                        mi.setToolTipText(ge.getName());
                    }

                    String pluginName = geAction.getProgramName();
                    mi.setIcon(getIcon(pluginName));
                    // Registers this handler so actionPerformed can notify edit listeners.
                    // Save-flag items do not get this listener.
                    mi.addActionListener(this);
                }

                if (ge.hasSaveFlag())
                {
                    GraphicElementAction editSaveFlagAction = buildEditSaveFlagAction(ge);
                    if (editSaveFlagAction != null)
                    {
                        subMenu.add(editSaveFlagAction);
                    }
                }
            }
            menu.add(subMenu);
        }
        else if (elements.size() > 0)
        {
            GraphicElement ge = elements.get(0);
            GraphicElementAction geAction = ge.getEditAction();
            if (geAction != null)
            {
                // A single edit entry gets the generic Edit label instead of a program name.
                geAction.putValue(Action.NAME, text);
                JMenuItem mi = menu.add(geAction);
                mi.setToolTipText(ge.getName());
                mi.addActionListener(this);
                String pluginName = geAction.getProgramName();
                // An action whose program name is "dummy" borrows the icon of the first secondary
                // element's edit action, if that action exists.
                if ("dummy".equalsIgnoreCase(pluginName))
                {
                    List<GraphicElement> sges = ge.getSecondaryElementList();
                    if (sges.size() > 0)
                    {
                        GraphicElementAction sgea = sges.get(0).getEditAction();
                        if (sgea != null)
                        {
                            pluginName = sgea.getProgramName();
                        }
                    }
                }
                mi.setIcon(getIcon(pluginName));
            }

            if (ge.hasSaveFlag())
            {
                GraphicElementAction editSaveFlagAction = buildEditSaveFlagAction(ge);
                if (editSaveFlagAction != null)
                {
                    menu.add(editSaveFlagAction);
                }
            }
        }
    }

    /**
     * The default ignores the plugin name. Subclasses can override it to return per-plugin icons.
     */
    protected Icon getIcon(String pluginName)
    {
        return _emptyIcon;
    }


    /**
     * Collects elements the same way as addEditActionsToMenu, then groups their output actions by
     * command. A group of one becomes a plain item. A larger group becomes a submenu titled by the
     * text before " - " in its first entry. For example, "Plot - Alt1" and "Plot - Alt2" with the
     * same command give a submenu "Plot" holding both.
     */
    protected void addOutputActionsToMenu(JMenu menu, GraphicElement element)
    {
        if (menu == null || element == null) return;

        // Returns before anything is collected when a subclass turns off output actions.
        if (!shouldAddOutputActions())
        {
            return;
        }

        ArrayList<GraphicElement> elements = new ArrayList<GraphicElement>();
        if (!element.getProgramName().equalsIgnoreCase("dummy"))
        {
            elements.add(element);
        }

        List<GraphicElement> secondaryGeList = element.getSecondaryElementList();

        if (secondaryGeList != null && secondaryGeList.size() > 0)
        {
            // Secondary GEs that have been "found" contribute their output actions too.
            for (int i = 0; i < secondaryGeList.size(); i++)
            {
                GraphicElement ge = secondaryGeList.get(i);
                if (ge.isFound())
                {
                    elements.add(ge);

                }
            }
        }

        if (elements.size() < 1)
        {
            return;
        }

        // get all OutputElements that have the same command into the same submenu
        Map<String, List<OutputElement>> groupedOutputElementsMap = new LinkedHashMap<String, List<OutputElement>>();
        for (int i = 0; i < elements.size(); i++)
        {
            GraphicElement ge = elements.get(i);
            List<OutputElement> outputElements = ge.getOutputActions();
            for (int j = 0; j < outputElements.size(); j++)
            {
                OutputElement outputElement = outputElements.get(j);
                // Every output action is configured by the subclass before it is grouped or added.
                configureOutputAction(outputElement);
                List<OutputElement> listForThisOutputType;
                // put all the outputs with the same Command in to the same group
                // this works because the key we use is the Command
                if (groupedOutputElementsMap.get(outputElement.getCommand()) == null)
                {
                    listForThisOutputType = new ArrayList<OutputElement>();
                    // LinkedHashMap accepts a null key, so actions with a null command share one
                    // group.
                    groupedOutputElementsMap.put(outputElement.getCommand(), listForThisOutputType);
                }
                else
                {
                    listForThisOutputType = groupedOutputElementsMap.get(outputElement.getCommand());
                }
                listForThisOutputType.add(outputElement);
            }
        }

        Object[] keyArray = groupedOutputElementsMap.keySet().toArray();
        for (int i = 0; i < keyArray.length; i++)
        {
            List<OutputElement> groupedOutputs = groupedOutputElementsMap.get(keyArray[i]);
            if (groupedOutputs.size() > 1)
            {
                // the submenu title is the text before " - "
                String menuTitle = groupedOutputs.get(0).toString();
                int separatorIndex = menuTitle.indexOf(" - ");
                // When the text has no " - ", the whole string becomes the submenu title.
                if (separatorIndex > -1)
                {
                    menuTitle = menuTitle.substring(0, separatorIndex);
                }
                JMenu msubmenu = new JMenu(menuTitle);
                msubmenu.setIcon(_emptyIcon);
                for (int j = 0; j < groupedOutputs.size(); j++)
                {
                    OutputElement outputElement = groupedOutputs.get(j);
                    // include modelalternative in the tooltip
                    String name = null;
                    if (outputElement.getModelAlternative() != null)
                    {
                        name = outputElement.getModelAlternative().getName();
                    }
                    JMenuItem mi = msubmenu.add(outputElement);
                    // The tooltip is the model alternative's name, or null (no tooltip) when there
                    // is none.
                    mi.setToolTipText(name);
                    // Only event outputs are enabled or disabled by the subclass. Other items keep
                    // the state they take from their action.
                    if (outputElement.isEventOutput())
                    {
                        mi.setEnabled(isActionEnabled(outputElement));
                    }
                    String pluginName = outputElement.getPluginName();
                    mi.setIcon(getIcon(pluginName));
                }
                menu.add(msubmenu);
            }
            else
            {
                OutputElement outputElement = groupedOutputs.get(0);
                JMenuItem mi = menu.add(outputElement);
                // include modelalternative in the tooltip
                String name = null;
                if (outputElement.getModelAlternative() != null)
                {
                    name = outputElement.getModelAlternative().getName();
                }
                mi.setToolTipText(name);
                if (outputElement.isEventOutput())
                {
                    mi.setEnabled(isActionEnabled(outputElement));
                }
                String pluginName = outputElement.getPluginName();
                mi.setIcon(getIcon(pluginName));
            }
        }


    }


    /**
     * @return true if 'OutputActions' menu items should be added to the
     *         popup menu.
     */
    protected boolean shouldAddOutputActions()
    {
        // Subclasses override this to return false and keep output actions out of the menu.
        return true;
    }

    /**
     * Decides whether an event output's menu item is enabled.
     */
    protected abstract boolean isActionEnabled(OutputElement outputElement);

    /**
     * Called on each output action before it is placed in the menu.
     */
    protected abstract void configureOutputAction(OutputElement outputElement);

    private Action createImpactAreaAction(ImpactAreaElement element)
    {
        return null;
    }

    /**
     * The default returns null, and callers skip null, so no save-flag item appears unless a
     * subclass overrides this.
     */
    protected GraphicElementAction buildEditSaveFlagAction(GraphicElement element)
    {
        return null;
    }

    /**
     * This method is called if you make two quick single left clicks, the first one falling directly
     * on a graphic element
     *
     * @param ngt             the NamedGeoElement that was "found" in the knn search
     * @param local_location
     * @return true if an action was called.
     */
    public boolean objectDoubleClick(NamedType ngt, LocalPt local_location)
    {
        // todo: implement me
        System.out.println("GraphicElementMouseHandler.objectDoubleClick TODO implement me");

        // Always returns false after printing a message, so no double-click action runs here.
        return false;
    }


    /**
     * Receives clicks only from edit items, where this handler was added as a listener. The action
     * itself also runs through Swing's normal handling. Listeners are called in registration order
     * with the edit action's graphic element.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source instanceof JMenuItem)
        {
            Action action = ((JMenuItem) source).getAction();
            System.out.println("actionPerformed:" + action);
            if (action instanceof AbstractGraphicElementEditAction)
            {
                AbstractGraphicElementEditAction editAction = (AbstractGraphicElementEditAction) action;
                for (int i = 0; i < _listeners.size(); i++)
                {
                    EditListener listener = _listeners.get(i);
                    listener.editingElement(editAction.getGraphicElement());
                }
            }
        }
    }

    public static void addEditListener(EditListener listener)
    {
        if (listener == null)
        {
            return;
        }
        _listeners.add(listener);
    }

    public static void removeEditListener(EditListener listener)
    {
        _listeners.remove(listener);
    }

    /**
     * Returns the live static list, so changes made by callers affect which listeners are
     * notified.
     */
    public static List<EditListener> getEditListeners()
    {
        return _listeners;
    }

}
