// Stand-in for the host application's j: hands out the shared time-series file manager.
package com.rma.io;

public class j {
	private static final DssFileManager MANAGER = new DssFileManager();

	public static DssFileManager getDssFileManager() {
		return MANAGER;
	}
}
