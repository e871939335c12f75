// Stand-in for the host application's MapMouseHandler: answers mouse actions on map objects.
package com.rma.client;

import hec.lang.NamedType;
import hec.map.LocalPt;

public interface MapMouseHandler {
	/** @return true if a popup menu was shown for the object */
	boolean objectPopupMenu(NamedType object, LocalPt location);

	/** @return true if a popup menu was shown for the objects */
	boolean objectPopupMenu(NamedType[] objects, LocalPt location);

	/** @return true if the double click was handled */
	boolean objectDoubleClick(NamedType object, LocalPt location);
}
