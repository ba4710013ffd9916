/*
 * Holds a user's name, master password and two-factor key wrapped in XString, plus a secure-values
 * key, and derives the forms other code needs: the merged database password, a lazily built
 * SpcAesKey, SpUnlockCredentials and a placeholder web account. The one master password serves
 * both the cloud login and secure values.
 */
package com.cyvatro.android.core.creds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.selvalix.spdb.iface.constants.LinkCompare;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.enc.SecureValuesAesKey;
import com.cyvatro.android.core.enc.SpcAesKey;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.spunlock.SpUnlockCredentials;

import java.net.URLEncoder;

import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import unnamed.StringResourceIds;
import unnamed.Strings;

public class SpCredentials {
	private final XString username;
	private final XString masterPassword;
	private final XString tfaKey;
	/**
	 * volatile so the double-checked initialisation in getSpcAesKey hands other threads a fully
	 * built key.
	 */
	private volatile SpcAesKey spcAesKey;
	private final SecureValuesAesKey secureValuesAesKey;

	public SpCredentials(String username, String password, String tfaKey, SecureValuesAesKey secureValuesAesKey) {
		this.username = new XString(username);
		this.masterPassword = new XString(password);
		this.tfaKey = new XString(tfaKey);
		this.secureValuesAesKey = secureValuesAesKey;
	}

	/**
	 * With a null tfaKey the master password is returned alone; otherwise both go through
	 * Strings.concatPlain, master password first.
	 */
	public static String mergeSpdbPassword(String masterPassword, String tfaKey){
		return tfaKey != null ? Strings.concatPlain(masterPassword, tfaKey) : masterPassword;
	}

	public String getMasterPassword() {
		return masterPassword.toString();
	}

	public SecureValuesAesKey getSecureValuesAesKey() {
		return secureValuesAesKey;
	}

	public String getSecureValuesMasterPassword() {
		return masterPassword.toString();
	}

	public SpcAesKey getSpcAesKey() {
		// The unsynchronised check skips the lock once the key exists, and the second check inside
		// the lock stops two racing threads from each deriving a key.
		if(spcAesKey == null){
			synchronized (this){
				if(spcAesKey == null)
					spcAesKey = new SpcAesKey(username.toString(), masterPassword.toString());

				return spcAesKey;
			}
		}

		return spcAesKey;
	}

	public String getSpdbPassword() {
		return mergeSpdbPassword(masterPassword.toString(), tfaKey.toString());
	}

	public String getTfaKey() {
		return tfaKey.toString();
	}

	public String getUsername() {
		return username.toString();
	}

    @SuppressLint("StringFormatInvalid")
    public AccountWeb getVirtualAccount(Context context, SpItemManager spItemManager) {
		// Returns null without writing anything when either the username or the master password is
		// empty.
		if(TextUtils.isEmpty(getUsername()) || TextUtils.isEmpty(getMasterPassword()))
			return null;

		// The URL-encoded utm_medium string is formatted into the buy_url resource, and that URL
		// feeds both the login flags and the web account.
		String encodedMedium = URLEncoder.encode(context.getString(StringResourceIds.utm_medium));
		String thisUrl = context.getString(StringResourceIds.buy_url, encodedMedium);
		AccountLogin virtualAcc = new AccountLogin();
		// The login and the web account share this fixed id; the login, saved through
		// spItemManager on every call, carries no password and flags computed from the URL.
		virtualAcc.id = -2147483648L;
		virtualAcc.setUsername(getUsername());
		virtualAcc.setPassword(null);
		virtualAcc.setDescription("");
		virtualAcc.flags = LinkCompare.getLinkCompare(thisUrl);
		spItemManager.updateAccountLogin(virtualAcc);

		AccountWeb account = new AccountWeb();
		account.id = -2147483648L;
		account.setUrl(thisUrl);
		account.setComment("");
		account.setName(context.getString(StringResourceIds.app_name));

		return account;
	}

	public SpUnlockCredentials toSpUnlockCredentials() {
		final SpUnlockCredentials credentials = new SpUnlockCredentials();
		credentials.setUsername(this.username.toString());
		credentials.setCloudMasterPassword(this.masterPassword.toString());
		credentials.setSecureValuesMasterPassword(this.masterPassword.toString());
		credentials.setSecureValuesAesKey(this.secureValuesAesKey);
		credentials.setTfaKey(this.tfaKey.toString());
		return credentials;
	}
}
