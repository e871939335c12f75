// Stand-in for the host application's NewObjectFactory: makes the objects a NewObjectDialog creates.
package com.rma.factories;

public interface NewObjectFactory {
	/** Makes the object with the name and description entered in the dialog. */
	void createObject(String name, String description);
}
