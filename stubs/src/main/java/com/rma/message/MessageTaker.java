// Stand-in for the host application's MessageTaker: something that shows messages.
package com.rma.message;

public interface MessageTaker
{
	void addMessage(Message msg);

	void addMessage(String msg);
}
