// Stand-in for the host application's Manager: a named project object.
package com.rma.model;

import hec.lang.NamedType;

public class Manager extends NamedType
{
	public Manager()
	{
	}

	public Manager(String name)
	{
		super(name);
	}
}
