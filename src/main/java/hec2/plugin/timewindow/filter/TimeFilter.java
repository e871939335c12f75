package hec2.plugin.timewindow.filter;

import hec.heclib.util.HecTime;

import org.jdom.Element;

/**
 * Moves one time to another. saveData writes a Class attribute with the filter's class name, so a
 * filter with a public no-argument constructor can be rebuilt by reflection and then loadData.
 */
public interface TimeFilter
{
	/**
	 * @return a new time; the argument is not changed
	 */
	public HecTime apply(HecTime time);

	public void saveData(Element element);

	/**
	 * Reads back the attributes saveData wrote.
	 */
	public void loadData(Element element);

	/**
	 * Declared so clone can be called through the interface; it may throw if unsupported.
	 */
	public Object clone() throws CloneNotSupportedException;
}
