// Stand-in for the host application's NewObjectFactory: makes the objects a NewObjectDialog creates.
package com.rma.factories;

public interface NewObjectFactory {
}
