// Stand-in for the host application's Units: tells which unit system a unit name belongs to.
package hec.data;

import java.util.List;
import java.util.Locale;

/** Unit systems: 1 English, 2 SI, 0 unknown. */
public class Units {
	static final int ENGLISH = 1;
	static final int SI = 2;
	private static final List<String> ENGLISH_UNITS = List.of("cfs", "ft", "ac-ft", "in");
	private static final List<String> SI_UNITS = List.of("cms", "m", "1000 m3", "mm");

	/** "cfs", "ft", "ac-ft", "in" give 1 (English); "cms", "m", "1000 m3", "mm" give 2 (SI); case is ignored; others give 0. */
	public static int getUnitSystemForUnits(String units) {
		String u = units == null ? "" : units.trim().toLowerCase(Locale.ROOT);
		if (ENGLISH_UNITS.contains(u)) {
			return ENGLISH;
		}
		return SI_UNITS.contains(u) ? SI : 0;
	}
}
