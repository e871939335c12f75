/*
 * Abstract base that joins NamedType naming to the TimeFilter contract; each constructor only
 * forwards its arguments to the matching NamedType constructor.
 */
package hec2.plugin.timewindow.filter;

import hec.lang.NamedType;

public abstract class NamedTimeFilter extends NamedType implements TimeFilter {
	private static final long serialVersionUID = -2194844781930050902L;

	public NamedTimeFilter() {
		super();
	}
	
	public NamedTimeFilter(NamedType n) {
		super(n);
	}

	public NamedTimeFilter(String filterName, String cdsPathSegment) {
		super(filterName, cdsPathSegment);
	}

	public NamedTimeFilter(String filterName) {
		super(filterName);
	}

}
