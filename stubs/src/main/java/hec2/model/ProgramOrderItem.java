// Stand-in for the host application's ProgramOrderItem: a model program (name and icon) in the run order.
package hec2.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;

import org.jdom.Element;

/**
 * Equal when the names are equal.
 */
public class ProgramOrderItem
{
	private static final String NAME_ATTRIBUTE = "Name";
	private static final List<ProgramOrderItem> _items = new ArrayList<ProgramOrderItem>();

	private String _name;
	private Icon _icon;

	public ProgramOrderItem()
	{
	}

	/** Registers a program's item. */
	public static void addProgramOrderItem(ProgramOrderItem item)
	{
		_items.add(item);
	}

	public static void removeProgramOrderItem(ProgramOrderItem item)
	{
		_items.remove(item);
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public Icon getIcon()
	{
		return _icon;
	}

	public void setIcon(Icon icon)
	{
		_icon = icon;
	}

	/** Reads the name from the element's Name attribute. */
	public void readData(Element e)
	{
		_name = e.getAttributeValue(NAME_ATTRIBUTE);
	}

	/** Writes the name as a Name attribute; nothing when there is no name. */
	public void saveData(Element e)
	{
		if (_name != null)
			e.setAttribute(NAME_ATTRIBUTE, _name);
	}

	public boolean equals(Object o)
	{
		return o instanceof ProgramOrderItem && Objects.equals(_name, ((ProgramOrderItem) o)._name);
	}

	public int hashCode()
	{
		return Objects.hashCode(_name);
	}

	public String toString()
	{
		return _name;
	}
}
