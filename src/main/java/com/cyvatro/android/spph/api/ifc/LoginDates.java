/*
 * Holds a login's created and modified times as epoch milliseconds, where 0 means absent.
 */
package com.cyvatro.android.spph.api.ifc;

import java.util.Date;

public class LoginDates
{
	private final long created;
	private final long modified;

	public LoginDates(long created, long modified)
	{
		this.created = created;
		this.modified = modified;
	}

	/**
	 * Returns null for 0 and a new Date otherwise, so callers must check for null; 1500 gives a
	 * Date 1.5 s after the epoch.
	 */
	public Date getCreated()
	{
		if (created == 0)
		{
			return null;
		}
		else
		{
			return new Date(created);
		}
	}

	public Date getModified()
	{
		if (modified == 0)
		{
			return null;
		}
		else
		{
			return new Date(modified);
		}
	}
}
