// Stand-in for the host application's ComputeProgressListener: receives a compute's messages and progress.
package com.rma.model;

public interface ComputeProgressListener
{
	void addMessage(String msg);

	void addLogMessage(String msg);

	void addErrorMessage(String msg);

	void addWarningMessage(String msg);

	void setStatusMessage(String msg);

	/** @param position percent complete */
	void setModelPosition(int position);
}
