package hec2.plugin.timewindow.ui;

import hec.lang.NamedType;

import hec2.plugin.timewindow.GenericSetable;

/**
 * A NamedType that receives the object an editor panel saves, so it can be handed to
 * savePanel(NamedType).
 */
public abstract class NamedSetable<T> extends NamedType implements GenericSetable<T>
{
	private static final long serialVersionUID = 1L;

	public NamedSetable()
	{
		super();
	}
}
