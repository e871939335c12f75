package hec2.plugin.lang;

/**
 * An object of this type is thrown when there's a problem with creating or opening an output window
 */
public class OutputException extends Exception {
	public OutputException()
	{
		super();
	}

	public OutputException(String msg)
	{
		super(msg);
	}

	public OutputException(Throwable cause)
	{
		super(cause);
	}
	
	public OutputException(String msg, Throwable cause)
	{
		super(msg, cause);
	}
}
