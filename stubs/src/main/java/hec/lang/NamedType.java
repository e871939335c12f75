// Stand-in for the host application's NamedType: a named, described object with a modified flag.
package hec.lang;

import java.io.Serializable;

public class NamedType implements Serializable, Cloneable
{
	protected String _name;
	private String _description;
	private boolean _modified;

	public NamedType()
	{
	}

	public NamedType(String name)
	{
		_name = name;
	}

	/** The path segment is not used by this stand-in. */
	public NamedType(String name, String cdsPathSegment)
	{
		_name = name;
	}

	public NamedType(NamedType other)
	{
		set(other);
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getDescription()
	{
		return _description;
	}

	public void setDescription(String description)
	{
		_description = description;
	}

	/** Copies the name and description of other; nothing when other is null. */
	public void set(NamedType other)
	{
		if (other == null)
			return;
		_name = other.getName();
		_description = other.getDescription();
	}

	public boolean isModified()
	{
		return _modified;
	}

	public void setModified(boolean modified)
	{
		_modified = modified;
	}

	/** Shallow copy. */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	public String toString()
	{
		return _name;
	}
}
