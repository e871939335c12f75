/*
 * Binds a selection callback wrapping a recording listener in a local RMI registry on a free port.
 * This class's `main` is then started in a child JVM, which looks the callback up and sends
 * change, add and clear through `RmiSelectionWrapper`. The listener must see the three calls in
 * order, with the callback's name "map" as source in place of the sender's "other". A second test
 * unexports the callback first and expects the wrapper to log a WARNING instead of throwing, with
 * no call reaching the listener.
 */
package hec2.plugin.event.selection;

import static org.junit.jupiter.api.Assertions.*;

import hec.map.selection.GraphicElementSelectionEvent;
import hec.map.selection.GraphicElementSelectionEventListener;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Selection changes sent through a wrapper in another JVM reach the callback's listener. */
class RmiSelectionWrapperTest
{
	static
	{
		// Set in the static initializer so it takes effect before any object is exported, making
		// stubs point at the loopback address.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
	}

	/**
	 * A concurrent list, because remote calls are delivered on RMI threads while the test thread
	 * reads it.
	 */
	final List<String> calls = new CopyOnWriteArrayList<>();
	final GraphicElementSelectionEventListener listener = new GraphicElementSelectionEventListener()
	{
		public void selectionChange(Object src, GraphicElementSelectionEvent e) { calls.add("change " + src + e.getSelectedNames()); }
		public void addToSelection(Object src, GraphicElementSelectionEvent e) { calls.add("add " + src + e.getSelectedNames()); }
		public void clearSelection(Object src, GraphicElementSelectionEvent e) { calls.add("clear " + src + e.getSelectedNames()); }
	};

	/** The other JVM: wraps the callback bound on the port given and sends three changes. */
	public static void main(String[] args) throws Exception
	{
		// Runs in the child JVM; args[0] is the registry port chosen by the test.
		RmiSelectionWrapper w = new RmiSelectionWrapper((RmiGraphicElementSelection)LocateRegistry
			.getRegistry("localhost", Integer.parseInt(args[0])).lookup("selection"));
		w.selectionChange("other", new GraphicElementSelectionEvent(List.of("Reach 1")));
		w.addToSelection("other", new GraphicElementSelectionEvent(List.of("Junction 2")));
		w.clearSelection("other", new GraphicElementSelectionEvent(List.of()));
	}

	@Test
	void forwardsFromAnotherJvm(@TempDir Path dir) throws Exception
	{
		int port;
		// `ServerSocket(0)` picks a free port and is closed at once, so the registry can bind that
		// port.
		try (ServerSocket s = new ServerSocket(0))
		{
			port = s.getLocalPort();
		}
		RmiGraphicElementSelectionCallback callback = new RmiGraphicElementSelectionCallback("map", listener);
		Registry registry = LocateRegistry.createRegistry(port);
		try
		{
			registry.bind("selection", callback);
			File log = dir.resolve("log").toFile();
			// The child runs the same java binary and class path. Its combined output goes to a
			// log file, which becomes the assertion message if it exits non-zero.
			Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), getClass().getName(), "" + port)
				.redirectErrorStream(true).redirectOutput(log).start();
			assertTrue(p.waitFor(30, TimeUnit.SECONDS));
			assertEquals(0, p.exitValue(), Files.readString(log.toPath()));
			assertEquals(List.of("change map[Reach 1]", "add map[Junction 2]", "clear map[]"), calls);
		}
		finally
		{
			// Both the callback and the registry are force-unexported so their port and RMI
			// threads do not outlive the test.
			UnicastRemoteObject.unexportObject(callback, true);
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}

	@Test
	void logsAPeerThatIsGone() throws Exception
	{
		RmiGraphicElementSelectionCallback callback = new RmiGraphicElementSelectionCallback("map", listener);
		// The stub is taken before unexporting, so calls through it fail.
		RmiGraphicElementSelection stub = (RmiGraphicElementSelection)RemoteObject.toStub(callback);
		UnicastRemoteObject.unexportObject(callback, true);
		List<LogRecord> records = new CopyOnWriteArrayList<>();
		Handler handler = new Handler()
		{
			public void publish(LogRecord r) { records.add(r); }
			public void flush() { }
			public void close() { }
		};
		// A handler on the wrapper's class logger captures the records and is removed in finally.
		Logger logger = Logger.getLogger(RmiSelectionWrapper.class.getName());
		logger.addHandler(handler);
		try
		{
			new RmiSelectionWrapper(stub).selectionChange("other", new GraphicElementSelectionEvent(List.of("Reach 1")));
		}
		finally
		{
			logger.removeHandler(handler);
		}
		assertEquals(Level.WARNING, records.get(0).getLevel());
		assertTrue(calls.isEmpty());
	}
}
