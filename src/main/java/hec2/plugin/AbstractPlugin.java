/*
 * Gives plugins a name-based toString, a list of message takers and a way to post errors. Messages
 * go to every registered taker in order; with none registered they fall back to standard output
 * and to the browser frame when one exists. postError hands the error to a background thread, so
 * the caller does not wait for it to be shown.
 */
package hec2.plugin;

import com.rma.client.Browser;
import com.rma.message.Message;
import com.rma.message.MessageTaker;

import hec.lang.NamedType;

import java.util.ArrayList;
import java.util.List;

/**
 * Common operational code for Plug-ins
 */
public abstract class AbstractPlugin extends NamedType implements SimplePlugin
{
	private List<MessageTaker> _msgTakers = new ArrayList<MessageTaker>();

	/**
	 * Static, so one application class name is shared by every plugin.
	 */
	private static String _appClassname;

	/**
	 * compares the running browser's class name with the registered application class name
	 * @return true if running inside the test harness or the registered application
	 */

	protected static boolean checkForApp()
	{
		boolean bRet = false;
		// The system property PluginTestHarness set to true skips the browser check entirely;
		// otherwise a null browser or an unset class name gives false.
		if(Boolean.getBoolean("PluginTestHarness"))
		{
			return true;
		}
		Browser b = Browser.getBrowser();
		if(b != null)
		{
			if(b.getClass().getName().equals(_appClassname))
			{
				bRet = true;
			}
		}
		return bRet;
	}
	/**
	 * avoids importing the client.
	 * @param name
	 */
	public static void setAppClassname(String name)
	{
		_appClassname = name;
	}
	public String toString()
	{
		return getName();
	}

	public void addMessageTaker(MessageTaker msgTaker) {
		if (msgTaker == null) {
			return;
		}
		// contains uses equals, so a taker equal to one already present is not added a second
		// time.
		if (_msgTakers.contains(msgTaker)) {
			return;
		}
		_msgTakers.add(msgTaker);
	}

	public void removeMessageTaker(MessageTaker msgTaker)
	{
		_msgTakers.remove(msgTaker);
	}
	public MessageTaker[] getMessageTakers()
	{
		// Returns a fresh array, so callers cannot change the registered list through it.
		List<MessageTaker> newList = new ArrayList<MessageTaker>();
		newList.addAll(_msgTakers);
		return newList.toArray(new MessageTaker[newList.size()]);
	}

	protected void addMessage(Message msg) {
		int msgTakerCount = _msgTakers.size();

	    // With no takers the message is printed and, when a browser frame exists, shown there as
	    // well; once any taker is registered both of these outlets are skipped.
	    if (msgTakerCount == 0) {
	    	System.out.println(msg.getMessageTxt());
	    	if (Browser.getBrowserFrame() != null)
	    		Browser.getBrowserFrame().addMessage(msg);
	    	return;
	    }
	    for (int i=0; i<msgTakerCount; i++) {
	    	MessageTaker msgTaker = _msgTakers.get(i);
	    	msgTaker.addMessage(msg);
		}
	}

	protected void addMessage(String s) {
		int msgTakerCount = _msgTakers.size();

	    if (msgTakerCount == 0) {
	    	System.out.println(s);
	    	if (Browser.getBrowserFrame() != null)
	    		Browser.getBrowserFrame().addMessage(new Message(s));
	    	return;
	    }
	    for (int i=0; i<msgTakerCount; i++) {
	    	MessageTaker msgTaker = _msgTakers.get(i);
	    	msgTaker.addMessage(s);
		}
	}

	/**
	 * post an error from a separate thread.
	 * @param title
	 * @param message
	 */
	protected void postError(String title, String message) {
		new ErrorPostThread(this, getName() + " post error thread", title, message).start();
	}
	
}
