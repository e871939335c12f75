// Stand-in for the host application's PropertyPageFactory: makes an options page.
package com.rma.factories;

import com.rma.c.y;
import com.rma.client.PropertiesPage;

public interface PropertyPageFactory {
	PropertiesPage createPropertyPage(y commandManager);
}
