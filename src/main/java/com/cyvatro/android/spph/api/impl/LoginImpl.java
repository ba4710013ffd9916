/*
 * Stores the raw ids and native account type code for one login, and converts the code to
 * AccountType only when asked.
 */
package com.cyvatro.android.spph.api.impl;

import com.cyvatro.android.spph.api.ifc.AccountType;
import com.cyvatro.android.spph.api.ifc.Login;

public class LoginImpl implements Login
{
	final long accountId;
	final int accountType;
	final long loginId;

	public LoginImpl(long accountId, int accountType, long loginId)
	{
		this.accountId = accountId;
		this.accountType = accountType;
		this.loginId = loginId;
	}

	public long getAccountId()
	{
        return accountId;
    }

	/**
	 * Code 1 maps to App and code 2 to Web, not by enum ordinal (Web is ordinal 0). Any other
	 * code, say 0, throws a RuntimeException naming the account id.
	 */
	public AccountType getAccountType()
	{
		switch (accountType)
		{
			case 1:
				return AccountType.App;
			case 2:
				return AccountType.Web;
			default:
				throw new RuntimeException(
						"Invalid account type specified for account "
								+ accountId);
		}
    }

	public long getLoginId()
	{
		return loginId;
	}
}
