package hec2.plugin;

import com.rma.client.Browser;
import com.rma.client.BrowserFrame;

import java.awt.EventQueue;

/**
 * Waits for the browser frame to become visible,
 * then posts the error on the event dispatch thread.
 */
class ErrorPostThread extends Thread
{
	final String title;
	final String message;
	final AbstractPlugin plugin;

	ErrorPostThread(AbstractPlugin plugin, String name, String title, String message)
	{
		super(name);
		this.plugin = plugin;
		this.title = title;
		this.message = message;
	}
	public void run()
	{
		BrowserFrame bf = Browser.getBrowserFrame();
		int limit = 10;
		int n = 0;
		// Waits up to 10 polls of 500 ms for the frame to exist and show, then posts anyway.
		while(n < limit && (bf == null || !bf.isVisible()))
		{
			try
			{
				Thread.sleep(500);
			}
			catch(InterruptedException x)
			{
				// keep waiting
			}
			n++;
			bf = Browser.getBrowserFrame();
		}
		// The dialog is shown on the event dispatch thread, as Swing requires.
		EventQueue.invokeLater(new PostErrorTask(this));
	}
}
