package hec2.plugin.com.impl;

import com.rma.io.RmaFile;
import hec2.plugin.AbstractComputablePlugin;

import java.io.BufferedReader;
import java.io.IOException;

import rma.util.RMAIO;

/**
 * Tails a compute messages file, forwarding progress, status and messages to the listener until
 * the monitor asks to stop.
 */
class ComputeMessagesReader extends Thread {
	final RmaFile file;

	final AbstractComputablePlugin listener;
	final ComputeMonitor monitor;

	ComputeMessagesReader(ComputeMonitor monitor, String name,
	              RmaFile computeMessageFile,
	              AbstractComputablePlugin plugin) {
		super(name);
		this.monitor  = monitor;
		file = computeMessageFile;
		listener = plugin;
	}

	@Override
	public void run() {
		int retryCount = 0;
		// if file doesn't exist yet, wait for it to be created.
		while ((!file.exists()) && (retryCount < 10)) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException ex) {
			}
			retryCount++;
		}


		if (!file.exists()) {
			System.out.println("initComputeMsgsFile:compute messages file " + file.getAbsolutePath() + " doesn't exist");
			return;
		}
		// Reader is closed in the finally block on every exit path after this point.
		BufferedReader reader = file.getBufferedReader();
		String nextLine = null;
		
		// open file
		// poll for lines
		// check if process state is null or done
		// scan for line starting with Progress
		// get progress, status and message

		try {
			// process the output
			long pauseInterval = 100;

			while (!monitor.isStopRequested() ) {
				try {


					if ((nextLine = reader.readLine()) != null) {
						// Lines are pipe separated, such as "Message|text" or "Progress|0.42";
						// lines with fewer than two parts are skipped.
						String[] parts = nextLine.split("\\|");
// check
						if (parts == null || parts.length < 2)
							continue;
						String typ = parts[0].trim();

						System.out.println("readComputeFile.run:" + nextLine);

// check if line is progress or message
						if (typ.startsWith("Message")) {
							String msg = parts[1].trim();
							// A PROCESS: prefix updates the status line instead of adding a
							// message.
							if (msg.startsWith("PROCESS:")) {
								String process = msg.substring("PROCESS:".length());
								listener.setComputeStatus("Running: " + process);
							}
							else{
								listener.addComputeMessage(parts[1]);
							}
						}
						else if (typ.startsWith("Progress")) {

							double progressValue = RMAIO.parseDouble(parts[1].trim());
							// Progress is a fraction; 0.42 becomes 42.
							listener.setComputeProgress((int) (progressValue * 100));
						}
						else
							System.out.println(nextLine);

					}
					else {
						// wait and poll again
						try {
							// At end of file, waits 100 ms and polls again for newly written
							// lines.
							Thread.sleep(pauseInterval);
						}
						catch (InterruptedException ex) {
							// An interrupt ends the thread.
							return;
						}


					}
				}
				catch (IOException ex) {
					// done
					System.out.println("initComputeMsgsFile:error reading computeMsgs.txt file " + ex);
					return;

				}
			}
		}
		finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

	}

}
