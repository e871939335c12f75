/*
 * Leaves times unchanged: apply returns a new HecTime built from its input, and persistence stores
 * only the class name.
 */
package hec2.plugin.timewindow.filter;

import hec.heclib.util.HecTime;

import org.jdom.Element;

public class NoOpTimeFilter extends NamedTimeFilter {
	private static final long serialVersionUID = -7737132125535184867L;

	@Override
	public HecTime apply(HecTime time) {
		return new HecTime(time);
	}

	@Override
	public String toString() {
		return "N/C";
	}

	@Override
	public void saveData(Element jdom) {
		// Only the Class attribute is written, because this filter has no settings to restore.
		jdom.setAttribute("Class", this.getClass().getName());
	}

	@Override
	public void loadData(Element jdom) {
		//NoOp
	}
}
