package hec2.plugin.timewindow.filter;

/**
 * TimeFilterEnum is used to determine which {@link TimeFilter} to use
 */
public enum TimeFilterEnum {
	/**
	 * Each constant's toString returns its display label, not the constant name.
	 */
	NoOp("No Change"),
	Relative("Relative"),
	Absolute("Absolute"),
	PartialOverride("Partial Override")
	;

	private final String _displayName;

	private TimeFilterEnum(String displayName){
		_displayName = displayName;
	}
	@Override
	public String toString()
	{
		return _displayName;
	}
}
