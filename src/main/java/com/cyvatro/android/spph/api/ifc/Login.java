/*
 * Read-only view of one login tied to a credential, built by CredentialImpl.getLogins.
 */
package com.cyvatro.android.spph.api.ifc;

public interface Login
{
	long getAccountId();
	AccountType getAccountType();
	long getLoginId();
}
