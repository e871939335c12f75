// Stand-in for the host application's ParamDouble: a value with its parameter and unit system.
package hec.data;

/** Unit systems as in Units: 1 English, 2 SI. */
public class ParamDouble {
	private double _value;
	private int _parameterId = -1;
	private int _unitSystem = Units.ENGLISH;

	/** Zero, no parameter (id -1), English units. */
	public ParamDouble() {
	}

	public ParamDouble(double value, int parameterId, int unitSystem) {
		_value = value;
		_parameterId = parameterId;
		_unitSystem = unitSystem;
	}

	public double getValue() {
		return _value;
	}

	public int getParameterId() {
		return _parameterId;
	}

	public int getUnitSystem() {
		return _unitSystem;
	}

	/**
	 * The value in the given unit system (English 1 or SI 2), for example 100 cfs is 2.8317 cms.
	 * The value comes back unchanged for the same system, an unknown system, or a parameter without
	 * a conversion.
	 */
	public double convertToUnitSystem(int unitSystem) {
		double f = Parameter.siPerEnglish(_parameterId);
		if (_unitSystem == Units.ENGLISH && unitSystem == Units.SI) {
			return _value * f;
		}
		if (_unitSystem == Units.SI && unitSystem == Units.ENGLISH) {
			return _value / f;
		}
		return _value;
	}
}
