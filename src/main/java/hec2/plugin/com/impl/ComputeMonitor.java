package hec2.plugin.com.impl;

import com.rma.io.RmaFile;

import hec2.plugin.AbstractComputablePlugin;

/**
 * Follows a compute messages file for a plugin: start() begins reading it on its own thread, and
 * the reader passes the messages and progress on until requestStop() is called.
 */
public class ComputeMonitor
{
	private final AbstractComputablePlugin _plugin;
	private final RmaFile _messagesFile;
	/**
	 * Volatile because the reader thread reads it while another thread sets it.
	 */
	private volatile boolean _stopRequested;

	public ComputeMonitor(AbstractComputablePlugin plugin, RmaFile messagesFile)
	{
		_plugin = plugin;
		_messagesFile = messagesFile;
	}

	/**
	 * Starts reading the messages file; it may not exist yet.
	 */
	public void start()
	{
		// Cleared before the reader starts, so a monitor can be started again after requestStop.
		_stopRequested = false;
		// Each call makes a new reader thread; two calls run two readers on one file.
		new ComputeMessagesReader(this, _plugin.getName() + " compute messages", _messagesFile, _plugin).start();
	}

	/**
	 * Asks the reader to stop before its next read.
	 */
	public void requestStop()
	{
		_stopRequested = true;
	}

	public boolean isStopRequested()
	{
		return _stopRequested;
	}
}
