// Stand-in for the host application's DSSPathname: a series pathname of the form /A/B/C/D/E/F/.
package hec.heclib.dss;

public class DSSPathname {
	private final String _pathname;

	public DSSPathname(String pathname) {
		_pathname = pathname;
	}

	public String getPathname() {
		return _pathname;
	}
}
