/*
 * Checked exception whose message can grow: addMessage appends lines after a newline, and
 * getMessage returns the combined text.
 */
package hec2.plugin.lang;

public class ModelLinkingException extends Exception {
	private static final long serialVersionUID = -5360344296627093910L;
	private String _msg;
	public ModelLinkingException(String msg)
	{
		super(msg);
		_msg = msg;
	}

	public void addMessage(String msg)
	{
		_msg = _msg.concat("\n").concat(msg);
	}
	@Override
	public String getMessage()
	{
		return _msg;
	}
}
