/*
 * Tests message routing, compute-listener forwarding, program order item registration and error
 * dialogs on AbstractComputablePlugin, through a minimal concrete subclass. Messages go to the
 * Browser's frame when no taker is registered. Compute calls go to every added listener. postError
 * shows its dialog only once a frame is set and visible. Each test resets the static browser frame
 * in finally, so later tests start without one.
 */
package hec2.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.rma.client.Browser;
import com.rma.client.BrowserFrame;
import com.rma.message.Message;
import com.rma.message.MessageTaker;
import com.rma.model.ComputeProgressListener;

import hec2.model.ProgramOrderItem;

import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/** Plugin messages, errors and compute feedback. */
class AbstractPluginTest
{
	/**
	 * The smallest concrete plugin; its save always reports success.
	 */
	static class Plugin extends AbstractComputablePlugin
	{
		public boolean saveProject()
		{
			return true;
		}
	}

	/** A compute listener that logs each call as "method:argument". */
	static ComputeProgressListener recorder(List<String> log)
	{
		// Each listener call is logged as its method name and first argument; the handler returns
		// null.
		return (ComputeProgressListener) Proxy.newProxyInstance(ComputeProgressListener.class.getClassLoader(),
				new Class<?>[] {ComputeProgressListener.class}, (p, m, a) -> {
					log.add(m.getName() + ":" + a[0]);
					return null;
				});
	}

	@Test
	void messagesReachEachTakerOnceOrElseTheFrame()
	{
		Plugin p = new Plugin();
		BrowserFrame frame = new BrowserFrame();
		Browser.setBrowserFrame(frame);
		try
		{
			p.addMessage("one");
			p.addMessage(new Message("two"));
			// With no taker, both the String and the Message reach the frame, in order.
			assertEquals("[one, two]", frame.getMessages().toString());
			List<String> log = new ArrayList<String>();
			MessageTaker t = new MessageTaker()
			{
				public void addMessage(Message msg)
				{
					log.add("msg:" + msg);
				}

				public void addMessage(String msg)
				{
					log.add(msg);
				}
			};
			// The same taker is added twice and a null taker once; the test expects one delivery
			// per message and no failure from the null.
			p.addMessageTaker(t);
			p.addMessageTaker(t);
			p.addMessageTaker(null);
			p.addMessage("three");
			p.addMessage(new Message("four"));
			// A String goes to addMessage(String) and a Message to addMessage(Message), which adds
			// the "msg:" prefix.
			assertEquals("[three, msg:four]", log.toString());
			// The frame still holds only two, so once a taker exists, messages no longer reach the
			// frame.
			assertEquals(2, frame.getMessages().size());
		}
		finally
		{
			Browser.setBrowserFrame(null);
			frame.dispose();
		}
	}

	@Test
	void computeFeedbackReachesTheListeners() throws Exception
	{
		Plugin p = new Plugin();
		// With no listener yet, the message is dropped without error.
		p.addComputeMessage("nobody listens");
		List<String> log = new ArrayList<String>();
		p.addComputeListeners(List.of(recorder(log)));
		p.addComputeMessage("m");
		p.addComputeLogMessage("l");
		p.addComputeErrorMessage("e");
		p.addComputeWarningMessage("w");
		p.setComputeStatus("s");
		// 49.9f is expected as 49, so the position is cut down, not rounded.
		p.setComputeProgress(49.9f);
		assertEquals("[addMessage:m, addLogMessage:l, addErrorMessage:e, addWarningMessage:w, "
				+ "setStatusMessage:s, setModelPosition:49]", log.toString());

		Field f = ProgramOrderItem.class.getDeclaredField("_items");
		f.setAccessible(true);
		// f.get(null) reads the static registry of program order items.
		List<?> registered = (List<?>) f.get(null);
		ProgramOrderItem a = new ProgramOrderItem(), b = new ProgramOrderItem();
		a.setName("first");
		b.setName("second");
		p.setProgramOrderItem(a);
		p.setProgramOrderItem(b);
		// Setting b unregisters a, and setting null below unregisters b.
		assertEquals(List.of(false, true), List.of(registered.contains(a), registered.contains(b)));
		p.setProgramOrderItem(null);
		assertEquals(false, registered.contains(b));
	}

	@Test
	void postErrorWaitsForTheFrameThenShowsTheDialog() throws Exception
	{
		BrowserFrame frame = new BrowserFrame();
		try
		{
			Plugin p = new Plugin();
			p.setName("Plugin");
			// Posted before any frame exists; no dialog appears while the frame is missing, or set
			// but hidden, and one shows within 5 s once it is visible.
			p.postError("Plugin error", "went wrong");
			assertNull(findDialog(300));
			Browser.setBrowserFrame(frame);
			assertNull(findDialog(300));
			frame.setVisible(true);
			JDialog d = findDialog(5000);
			assertEquals("went wrong", ((JOptionPane) d.getContentPane().getComponent(0)).getMessage());
			d.dispose();
		}
		finally
		{
			Browser.setBrowserFrame(null);
			frame.dispose();
		}
	}

	/** The showing "Plugin error" dialog, looked for from this (background) thread for up to ms. */
	private static JDialog findDialog(long ms) throws InterruptedException
	{
		// do-while, so the windows are scanned at least once, even for a zero wait, then every 50
		// ms until the deadline.
		long end = System.currentTimeMillis() + ms;
		do
		{
			for (Window w : Window.getWindows())
			{
				if (w instanceof JDialog && w.isShowing() && "Plugin error".equals(((JDialog) w).getTitle()))
					return (JDialog) w;
			}
			Thread.sleep(50);
		}
		while (System.currentTimeMillis() < end);
		return null;
	}
}
