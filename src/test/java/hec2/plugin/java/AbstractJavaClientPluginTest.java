/*
 * Tests `AbstractJavaClientPlugin`'s server launch. `setUp` points `FindHecApp` at a temp
 * directory whose TestModel.txt registers version 1.0, and picks a free port. The first test
 * launches a shell script that records its arguments and execs a JVM running this class's `main`,
 * which starts `Server`; the client then closes it and polls until it is gone. The second test
 * provokes a failed launch and a missing version, and closes the titled dialog each one shows.
 */
package hec2.plugin.java;

import static org.junit.jupiter.api.Assertions.*;

import com.rma.client.Browser;
import com.rma.client.BrowserFrame;
import com.rma.message.Message;
import com.rma.message.MessageTaker;

import hec2.util.FindHecApp;

import java.awt.EventQueue;
import java.awt.Window;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A client plugin starts its server through "cmd /c start" (stubs/bin on PATH), waits for it and closes it. */
class AbstractJavaClientPluginTest
{
	/**
	 * Named "TestServer", the same name the tests pass to `startServer` and use in the
	 * TestServer.showconsole property.
	 */
	static class Server extends AbstractSimpleJavaPluginServer
	{
		Server() throws RemoteException
		{
			super("TestServer");
		}
	}

	/** The server's process, started by the exe script. */
	public static void main(String[] args) throws Exception
	{
		// Receives the arguments the script passes through.
		new Server().start(args);
	}

	static class Client extends AbstractJavaClientPlugin implements MessageTaker
	{
		final String exe;
		final List<String> messages = new CopyOnWriteArrayList<>();

		Client(String exe)
		{
			this.exe = exe;
			setName("Test Model");
			// Registers itself as a message taker so launch messages land in `messages`.
			addMessageTaker(this);
		}
		public String getExeFile() { return exe; }
		public String getAppRegistryVersion() { return "1.0"; }
		public String getAppRegistryName() { return "TestModel"; }
		public String getAppVersionFile() { return null; }
		public boolean saveProject() { return true; }
		public void addMessage(Message msg) { messages.add(msg.getMessageTxt()); }
		public void addMessage(String msg) { messages.add(msg); }
	}

	@TempDir
	Path dir;
	int port;

	@BeforeEach
	void setUp() throws Exception
	{
		System.setProperty(FindHecApp.DIR_PROPERTY, dir.toString());
		// The line name|version|path matches `getAppRegistryName` and `getAppRegistryVersion`.
		// Deleting this file later makes the version lookup fail.
		Files.writeString(dir.resolve("TestModel.txt"), "TestModel|1.0|" + dir + "\n");
		try (ServerSocket s = new ServerSocket(0))
		{
			port = s.getLocalPort();
		}
	}

	@AfterEach
	void tearDown()
	{
		// Properties are cleared so later tests do not inherit them.
		System.clearProperty(FindHecApp.DIR_PROPERTY);
		System.clearProperty("TestServer.showconsole");
		System.clearProperty("Launcher.quietMode");
	}

	@Test
	void startsServerThroughCmdAndStopsItOnClose() throws Exception
	{
		Path exe = dir.resolve("server");
		// The script saves its arguments to the args file, then execs java on this class with the
		// same arguments. The server binds to the loopback address.
		Files.writeString(exe, "#!/bin/sh\necho \"$@\" > '" + dir.resolve("args") + "'\nexec '"
			+ Path.of(System.getProperty("java.home"), "bin", "java") + "' -Djava.rmi.server.hostname=127.0.0.1 -cp '"
			+ System.getProperty("java.class.path") + "' " + getClass().getName() + " \"$@\"\n");
		assertTrue(exe.toFile().setExecutable(true));
		// With both properties set, the recorded arguments are expected as -console -q -cplan
		// followed by the port.
		System.setProperty("TestServer.showconsole", "true");
		System.setProperty("Launcher.quietMode", "true");
		Client client = new Client(exe.toString());
		// `join` waits for the launch attempt to finish before the flag is checked.
		client.startServer("plan", "TestServer", port).join();
		assertTrue(client._serverStarted, client.messages::toString);
		assertEquals("-console -q -cplan " + port, Files.readString(dir.resolve("args")).trim());

		client.closeInBackground().join();
		assertFalse(client._serverStarted);
		// The loop allows 10 seconds and treats a true result from `waitForServer` as the server
		// still answering.
		long end = System.currentTimeMillis() + 10000;
		while (client.waitForServer(1, false))
		{
			assertTrue(System.currentTimeMillis() < end, "the server did not exit");
			Thread.sleep(100);
		}
	}

	@Test
	void reportsFailedLaunchAndMissingVersion() throws Exception
	{
		// The frame is registered and shown for the test's length, then reset and disposed in
		// finally.
		BrowserFrame frame = new BrowserFrame();
		Browser.setBrowserFrame(frame);
		EventQueue.invokeAndWait(() -> frame.setVisible(true));
		try
		{
			// A NUL in the command makes the launch itself fail.
			Client client = new Client("no\0such");
			// The failed launch still returns something to join, leaves the flag false, and adds a
			// "Failed to start" message.
			client.startServer("plan", "TestServer", port).join();
			assertFalse(client._serverStarted);
			assertTrue(client.messages.stream().anyMatch(m -> m.startsWith("Failed to start")), client.messages::toString);
			closeDialog("Server Launch Failed");

			Files.delete(dir.resolve("TestModel.txt"));
			// With the registry file gone, `startServer` returns null and shows the Missing
			// Version dialog with the text asserted next.
			assertNull(client.startServer("plan", "TestServer", port));
			assertEquals("Failed to find Test Model version 1.0. Please install this version.", closeDialog("Missing Version"));
			assertFalse(client._serverStarted);
		}
		finally
		{
			Browser.setBrowserFrame(null);
			EventQueue.invokeAndWait(frame::dispose);
		}
	}

	/** Waits for the message dialog with that title, closes it and returns its message. */
	static Object closeDialog(String title) throws Exception
	{
		// Up to 100 passes 100 ms apart, about 10 seconds; the sleep in the update clause runs
		// after each pass that finds nothing.
		for (int i = 0; i < 100; i++, Thread.sleep(100))
		{
			for (Window w : Window.getWindows())
			{
				if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog)w).getTitle()))
				{
					// The message comes from the `JOptionPane` that is the dialog content pane's
					// first component.
					Object msg = ((JOptionPane)((JDialog)w).getContentPane().getComponent(0)).getMessage();
					EventQueue.invokeAndWait(w::dispose);
					return msg;
				}
			}
		}
		// `fail` always throws; its generic return only satisfies the method's return type.
		return fail(title + " not shown");
	}
}
