package hec2.plugin.lang;

public class ModelLinkingException extends Exception {
	private static final long serialVersionUID = -5360344296627093910L;
	private String _msg;
	public ModelLinkingException(String msg)
	{
		super(msg);
		_msg = msg;
	}

	/**
	 * Always rebuilds from the constructor message, so repeated calls replace the last added line
	 * rather than accumulating.
	 */
	public void addMessage(String msg)
	{
		_msg = super.getMessage().concat("\n").concat(msg);
	}
	@Override
	public String getMessage()
	{
		return _msg;
	}
}
