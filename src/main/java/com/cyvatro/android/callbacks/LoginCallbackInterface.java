/*
 * Receives a chosen account together with its login credentials.
 */
package com.cyvatro.android.callbacks;

import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;

public interface LoginCallbackInterface {
	public void passCredentials(AccountBase account, AccountLogin credentials);
}
