/*
 * Runs ComputeMonitor's reader thread against a temporary messages file, and checks the listener
 * calls that the reader's lines produce. It also checks that requestStop ends the reader. A second
 * test checks that a file that never appears ends the reader with nothing logged. The reader
 * thread is found by the name that start() gives it.
 */
package hec2.plugin.com.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.rma.io.RmaFile;
import com.rma.model.ComputeProgressListener;

import hec2.plugin.AbstractComputablePlugin;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Compute message file monitoring. */
class ComputeMonitorTest
{
	/**
	 * The reader thread appends while the test thread reads, hence a copy-on-write list.
	 */
	private final List<String> log = new CopyOnWriteArrayList<String>();

	/** A plugin named name whose compute listener logs each call as "method:argument". */
	private AbstractComputablePlugin plugin(String name)
	{
		AbstractComputablePlugin p = new AbstractComputablePlugin()
		{
			public boolean saveProject()
			{
				return true;
			}
		};
		p.setName(name);
		p.addComputeListeners(List.of((ComputeProgressListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ComputeProgressListener.class}, (o, m, a) -> {
					log.add(m.getName() + ":" + a[0]);
					return null;
				})));
		return p;
	}

	private static Thread reader(String name)
	{
		// get() throws if no thread with that name is running.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals(name)).findFirst().get();
	}

	@Test
	void linesWrittenWhileRunningReachTheListenersUntilStopped(@TempDir Path dir) throws Exception
	{
		Path f = dir.resolve("msgs.txt");
		ComputeMonitor monitor = new ComputeMonitor(plugin("Monitored"), new RmaFile(f.toString()));
		monitor.start();
		Thread reader = reader("Monitored compute messages");
		// "hello" becomes a message, "PROCESS:Unsteady" the status "Running: Unsteady" and 0.42
		// position 42; "noise" gives no call, so three calls are awaited.
		Files.writeString(f, "Message|hello\nMessage|PROCESS:Unsteady\nnoise\nProgress|0.42\n");
		waitForLog(3);
		// A line appended later is read as well, so the reader follows the file as it grows.
		Files.writeString(f, "Message|more\n", StandardOpenOption.APPEND);
		waitForLog(4);
		assertEquals("[addMessage:hello, setStatusMessage:Running: Unsteady, setModelPosition:42, addMessage:more]",
				log.toString());
		monitor.requestStop();
		reader.join(2000);
		assertFalse(reader.isAlive());
	}

	@Test
	void aFileThatNeverAppearsEndsTheReader(@TempDir Path dir) throws Exception
	{
		new ComputeMonitor(plugin("Unmonitored"), new RmaFile(dir.resolve("none.txt").toString())).start();
		Thread reader = reader("Unmonitored compute messages");
		// each interrupt cuts one 500 ms retry short
		for (int i = 0; i < 100 && reader.isAlive(); i++)
		{
			// Up to 100 interrupts, 20 ms apart, so the test does not wait through the full
			// retries.
			reader.interrupt();
			reader.join(20);
		}
		assertFalse(reader.isAlive());
		assertEquals(List.of(), log);
	}

	private void waitForLog(int size) throws InterruptedException
	{
		// Waits up to 5 s (100 × 50 ms) and returns quietly either way; the assertion that follows
		// decides the result.
		for (int i = 0; i < 100 && log.size() < size; i++)
			Thread.sleep(50);
	}
}
