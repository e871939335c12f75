// Stand-in for the host application's Parameter: a data parameter (Flow, Stage, ...) and its id.
package hec.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The id comes from the base name (the text before any "-", case ignored): Flow 0, Stage 1,
 * Elev 2, Precip 3, Storage 4; any other name gets the next free id on first use.
 */
public class Parameter {
	/** Known names, then names met later; the index is the id. */
	private static final List<String> NAMES = new ArrayList<>(List.of("FLOW", "STAGE", "ELEV", "PRECIP", "STORAGE"));
	/** SI units per English unit for the known ids: cfs to cms, ft to m, ft to m, in to mm, ac-ft to 1000 m3. */
	private static final double[] SI_PER_ENGLISH = {0.028316846592, 0.3048, 0.3048, 25.4, 1.23348183754752};

	private final int _id;

	public Parameter(String name) {
		String base = name == null ? "" : name.split("-", 2)[0].trim().toUpperCase(Locale.ROOT);
		synchronized (NAMES) {
			int id = NAMES.indexOf(base);
			if (id < 0) {
				id = NAMES.size();
				NAMES.add(base);
			}
			_id = id;
		}
	}

	public int getParameterId() {
		return _id;
	}

	/** Factor from English to SI units for the id; 1 when the parameter has no conversion. */
	static double siPerEnglish(int id) {
		return id >= 0 && id < SI_PER_ENGLISH.length ? SI_PER_ENGLISH[id] : 1.0;
	}
}
