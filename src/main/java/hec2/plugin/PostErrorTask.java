/*
 * Runs on the event thread, showing the error title and message stored in the waiting thread
 * through the browser.
 */
package hec2.plugin;

import com.rma.client.Browser;

class PostErrorTask implements Runnable
{
	final ErrorPostThread thread;

	PostErrorTask(ErrorPostThread thread)
	{
		this.thread = thread;
	}
	public void run()
	{
		Browser.getBrowser().postError(thread.title, thread.message);
	}
}
