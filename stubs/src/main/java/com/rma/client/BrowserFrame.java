// Stand-in for the host application's BrowserFrame: the main frame with the project tree and the message list.
package com.rma.client;

import com.rma.message.Message;
import com.rma.ui.ContentTree;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class BrowserFrame extends JFrame {
	private final List<Message> _messages = new CopyOnWriteArrayList<Message>();
	private final ContentTree _tree = new ContentTree();

	public BrowserFrame() {
		super();
		getContentPane().add(new JScrollPane(_tree));
	}

	public void addMessage(Message msg) {
		_messages.add(msg);
	}

	/** @return the messages added so far, oldest first */
	public List<Message> getMessages() {
		return _messages;
	}

	public ContentTree getContentTree() {
		return _tree;
	}

	/** The project tree is the content tree. */
	public ContentTree getProjectTree() {
		return _tree;
	}
}
