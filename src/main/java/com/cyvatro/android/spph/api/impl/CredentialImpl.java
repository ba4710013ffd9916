/*
 * Wraps one native credential handle and forwards each Credential operation to SpphJniApi with
 * that handle. The status getters read a CredentialStatus cached by refreshStatus and throw until
 * it has been called once; later native changes show only after another refreshStatus. getLogins
 * collects logins reported through a CBLogins callback into the list it returns. finalize hands
 * the handle to CredentialDispose when the object is collected.
 */
package com.cyvatro.android.spph.api.impl;

import com.cyvatro.android.spph.api.ifc.BreachInfo;
import com.cyvatro.android.spph.api.ifc.CBLogins;
import com.cyvatro.android.spph.api.ifc.Credential;
import com.cyvatro.android.spph.api.ifc.CredentialStatus;
import com.cyvatro.android.spph.api.ifc.Login;
import com.cyvatro.android.spph.api.ifc.Provider;
import com.cyvatro.android.spph.api.ifc.Severity;
import com.cyvatro.android.spph.api.ifc.SpphJniApi;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ErrorLog;

public class CredentialImpl implements Credential
{
	/**
	 * Native credential handle, either supplied or made by CredentialMake; it identifies this
	 * credential in every api call.
	 */
	private final long handle;
    private final SpphJniApi api;
	/**
	 * Null until refreshStatus runs; checkStatus guards every getter that reads it.
	 */
	private CredentialStatus status = null;

	/**
	 * Adopts an existing handle; finalize disposes it just like one made by the other constructor.
	 */
	public CredentialImpl(SpphJniApi api, long handle)
	{
		this.api = api;
		this.handle = handle;
	}

	/**
	 * Creates a new native credential from the username and password through CredentialMake.
	 */
	public CredentialImpl(SpphJniApi api, String username, String password)
	{
		this.api = api;
		handle = api.CredentialMake(username, password);
	}

	/**
	 * Throws IllegalStateException (ErrorLog.illegalState) until refreshStatus has set status.
	 */
	private void checkStatus()
	{
        if (status != null) {
            return;
        }
        ErrorLog.illegalState("Credential is not initialized");
    }

	/**
	 * Equality is decided natively from the pair of handles; any other Credential type, or null,
	 * fails instanceof and yields false.
	 */
	@Override
	public boolean credentialAreEqual(Credential credential)
	{
		if (credential instanceof CredentialImpl)
		{
			CredentialImpl other = (CredentialImpl)credential;
			return api.CredentialAreEqual(handle, other.handle);
		}

		return false;
	}

	/**
	 * Runs when the object is collected and releases the native handle; it does not touch status.
	 */
	@Override
	public void finalize()
	{
		api.CredentialDispose(handle);
	}

	/**
	 * Delegates directly and reads no cached state, so it works before refreshStatus; the api call
	 * takes url before provider.
	 */
	@Override
    public BreachInfo getBreachStatusForProvider(final long sessionHandle, final Provider provider, final String url) {
        return api.GetBreachStatusForProvider(sessionHandle, handle, url, provider);
    }

	@Override
	public boolean getInProgress()
	{
		checkStatus();
		return status.getInProgress();
	}

	@Override
	public boolean getIsCompromised()
	{
		checkStatus();
		return status.getIsCompromised();
	}

	@Override
	public boolean getIsReused()
	{
		checkStatus();
		return status.getIsReused();
	}

	@Override
	public boolean getIsWeak()
	{
		checkStatus();
		return status.getIsWeak();
	}

	/**
	 * A stored zero yields the epoch Date, not null, unlike LoginDates; 60 becomes 60,000 ms.
	 */
	@Override
	public Date getLastCompromisedCheck()
	{
		checkStatus();
		// stored in seconds, Date expects milliseconds
		return new Date(status.getLastCompromisedCheck() * 1000);
	}

	@Override
	public List<Login> getLogins(long sessionHandle)
	{
		final List<Login> result = new ArrayList<Login>();

		// Builds a new list on each call. The anonymous callback appends one LoginImpl per
		// reported login and returns 0. User data is null because the callback captures result
		// directly.
		api.EnumCredentialLogins(sessionHandle, handle, new CBLogins()
		{
            public int callback(long accountId, int accountType, long loginId,
                    Object param)
            {
                // The type code is stored raw, so an invalid code surfaces only when
                // getAccountType is called.
                LoginImpl item = new LoginImpl(accountId, accountType, loginId);
                result.add(item);
                return 0;
            }
        }, null);

		return result;
    }

	@Override
	public Severity getSeverity()
	{
		checkStatus();
		return status.getSeverity();
	}

	/**
	 * Replaces the cached snapshot and is the only place status is set, so call it before any
	 * getter and again to see newer native state.
	 */
	@Override
	public void refreshStatus(long sessionHandle)
	{
		status = api.GetCredentialStatus(sessionHandle, handle);
	}

	/**
	 * Scheduling and verification go straight to native code and leave the cached status unchanged
	 * until the next refreshStatus.
	 */
	@Override
	public boolean scheduleVerify(long sessionHandle)
	{
		return api.CredentialScheduleVerify(sessionHandle, handle);
	}

	@Override
	public void unscheduleVerify(long sessionHandle)
	{
		api.CredentialUnscheduleVerify(sessionHandle, handle);
	}

	@Override
	public boolean verify(long sessionHandle)
	{
		return api.CredentialVerify(sessionHandle, handle);
	}
}
