/*
 * Callback that receives one login's account id, type code and login id; CredentialImpl.getLogins
 * uses it.
 */
package com.cyvatro.android.spph.api.ifc;

public interface CBLogins
{
	int callback(long accountId, int accountType, long loginId, Object data);
}
