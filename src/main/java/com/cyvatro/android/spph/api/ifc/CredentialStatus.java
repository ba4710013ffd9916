/*
 * Snapshot of a credential's status flags, severity and last compromise check, returned by
 * GetCredentialStatus and cached by CredentialImpl.refreshStatus. There are no setters, so a
 * snapshot never changes after construction.
 */
package com.cyvatro.android.spph.api.ifc;

public class CredentialStatus
{
	private boolean inProgress;
	private boolean isCompromised;
	private boolean isReused;
	private boolean isWeak;
	/**
	 * Held in seconds; CredentialImpl multiplies it by 1000 to build a Date, so 60 becomes 60,000
	 * ms.
	 */
	private long lastCompromisedCheck;
	private Severity severity;

	/**
	 * The argument order puts severity before lastCompromisedCheck, unlike the field order.
	 */
	public CredentialStatus(boolean inProgress, boolean isCompromised,
			boolean isReused, boolean isWeak, Severity severity,
			long lastCompromisedCheck)
	{
		this.inProgress = inProgress;
		this.isCompromised = isCompromised;
		this.isReused = isReused;
		this.isWeak = isWeak;
		this.severity = severity;
		this.lastCompromisedCheck = lastCompromisedCheck;
	}

	public boolean getInProgress()
	{
		return inProgress;
	}

	public boolean getIsCompromised()
	{
		return isCompromised;
	}

	public boolean getIsReused()
	{
		return isReused;
	}

	public boolean getIsWeak()
	{
		return isWeak;
	}

	public long getLastCompromisedCheck()
	{
		return lastCompromisedCheck;
	}

	public Severity getSeverity()
	{
		return severity;
	}
}
