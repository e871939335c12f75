// Stand-in for the host application's Message: a message text with a display colour.
package com.rma.message;

import java.awt.Color;

public class Message
{
	private final String _text;
	private final Color _color;

	public Message(String text)
	{
		this(text, Color.BLACK);
	}

	public Message(String text, Color color)
	{
		_text = text;
		_color = color;
	}

	public String getMessageTxt()
	{
		return _text;
	}

	public String toString()
	{
		return _text;
	}
}
