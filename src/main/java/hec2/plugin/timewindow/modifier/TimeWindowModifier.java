package hec2.plugin.timewindow.modifier;

import hec.model.RunTimeWindow;

import org.jdom.Element;

/**
 * Turns a run time window into another. saveData writes a Class attribute with the modifier's
 * class name, so a modifier with a public no-argument constructor can be rebuilt by reflection
 * and then loadData. Cloneable, so the implementations' clone() can call Object.clone().
 */
public interface TimeWindowModifier extends Cloneable
{
	/**
	 * @return the modified window, or null if none can be made; the argument is not changed
	 */
	public RunTimeWindow apply(RunTimeWindow window);

	/**
	 * Pairs with loadData, which must read the same attributes.
	 */
	public void saveData(Element element);

	public void loadData(Element element);

	/**
	 * Public and without a checked exception, unlike Object.clone, so callers need no try block.
	 */
	public Object clone();
}
