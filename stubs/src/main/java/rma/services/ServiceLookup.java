// Stand-in for the host application's ServiceLookup: finds shared services; here only the units display setting.
package rma.services;

public class ServiceLookup {
	private static final UnitsDisplayService UNITS_DISPLAY = new UnitsDisplayService();

	public static UnitsDisplayService getUnitsDisplayService() {
		return UNITS_DISPLAY;
	}

	/** The unit system values are shown in: system property "rma.units.display", 1 English (default) or 2 SI. */
	public static class UnitsDisplayService {
		public int getDisplayUnitsSystem() {
			return Integer.getInteger("rma.units.display", 1);
		}
	}
}
