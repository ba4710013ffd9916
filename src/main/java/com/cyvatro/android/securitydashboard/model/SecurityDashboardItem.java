/*
 * Holds one dashboard entry: an account, its login record, a login and a credential, plus expired
 * and ignored flags, all in final fields. The two flags are fixed at construction. Detection date,
 * severity and the compromised, reused, weak and in-progress states are read from the credential
 * on every call, so they follow whatever the credential reports at that moment.
 */
package com.cyvatro.android.securitydashboard.model;

import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.spph.api.ifc.Credential;
import com.cyvatro.android.spph.api.ifc.Login;
import com.cyvatro.android.spph.api.ifc.Severity;

import java.util.Date;

public class SecurityDashboardItem {

    public final AccountBase account;
    public final AccountLogin accountlogin;
    public final Login login;
    public final Credential credential;
    public final boolean expired;
    public final boolean ignored;

    /**
     * Stores expired and ignored exactly as passed; nothing here checks them against the
     * credential.
     */
    public SecurityDashboardItem(AccountBase account, AccountLogin accountlogin, Login login,
                                 Credential credential, boolean expired, boolean ignored) {
        this.account = account;
        this.accountlogin = accountlogin;
        this.login = login;
        this.credential = credential;
        this.expired = expired;
        this.ignored = ignored;
    }

    public AccountBase getAccount() {
        return account;
    }

    public AccountLogin getAccountLogin() {
        return accountlogin;
    }

    public Login getLogin() {
        return login;
    }

    public Credential getCredential() {
        return credential;
    }

    /**
     * Delegates to the credential, so a null credential makes this and every other
     * credential-backed getter throw NullPointerException.
     */
    public Date getDetectionDate() {
        return credential.getLastCompromisedCheck();
    }

    public Severity getSeverity() {
        return credential.getSeverity();
    }

    public boolean isCompromised() {
        return credential.getIsCompromised();
    }

    public boolean isReused() {
        return credential.getIsReused();
    }

    public boolean isWeak() {
        return credential.getIsWeak();
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public boolean isInProgress() {
        return credential.getInProgress();
    }

}
