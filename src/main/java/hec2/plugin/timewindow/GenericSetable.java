package hec2.plugin.timewindow;

/**
 * Receives an object built elsewhere, e.g. the filter or modifier an editor panel saves.
 */
public interface GenericSetable<T>
{
	public void set(T object);
}
