/*
 * Carries one entry for the dashboard's security-info list. The account, login, type, severity,
 * click handler and optional breach data are fixed at construction. The five display values are
 * filled in later through setValues. Until that call, title, message, icon, background and link
 * text are null, and so are their getters. The shorter constructor leaves provider, breachInfo and
 * accountDomain null, so code reading those must handle null.
 */
package com.cyvatro.android.securitydashboard.model;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.spph.api.ifc.BreachInfo;
import com.cyvatro.android.spph.api.ifc.Provider;
import com.cyvatro.android.spph.api.ifc.Severity;
import com.cyvatro.android.views.RoundedBackgroundDrawable;

public class SecurityDashboardSecurityInfoItem {
    public final AccountBase account;
    public final AccountLogin login;
    public final SecurityDashboardSecurityInfoType securityInfoType;

    /**
     * These five fields are public and non-final, so any holder of the item can change them
     * directly as well as through setValues.
     */
    public String title;
    public String message;
    public Drawable iconDrawable;
    public RoundedBackgroundDrawable backgroundDrawable;
    public String linkText;
    public final Provider provider;
    public final BreachInfo breachInfo;
    /**
     * No getter exists for accountDomain, so it is read only through this public field.
     */
    public final String accountDomain;
    public final Severity severity;
    public final View.OnClickListener clickListener;

    public SecurityDashboardSecurityInfoItem(AccountBase account, AccountLogin login,
                                             SecurityDashboardSecurityInfoType securityInfoType, Provider provider, BreachInfo breachInfo,
                                             String accountDomain, Severity severity, View.OnClickListener clickListener) {
        this.account = account;
        this.login = login;
        this.securityInfoType = securityInfoType;
        this.provider = provider;
        this.breachInfo = breachInfo;
        this.accountDomain = accountDomain;
        this.severity = severity;
        this.clickListener = clickListener;
    }

    /**
     * Use for types without provider or breach data; it chains to the full constructor with
     * provider, breachInfo and accountDomain set to null.
     */
    public SecurityDashboardSecurityInfoItem(AccountBase account, AccountLogin login,
                                             SecurityDashboardSecurityInfoType securityInfoType, Severity severity, View.OnClickListener clickListener) {
        this(account, login, securityInfoType, null, null,
                null, severity, clickListener);
    }

    /**
     * Overwrites all five display fields in one call, nulls included. There is no partial update,
     * so passing null for linkText clears an earlier link.
     */
    public void setValues(String title, String message, Drawable iconDrawable,
                               RoundedBackgroundDrawable backgroundDrawable, String linkText) {
        this.title = title;
        this.message = message;
        this.iconDrawable = iconDrawable;
        this.backgroundDrawable = backgroundDrawable;
        this.linkText = linkText;
    }

    public AccountBase getAccount() {
        return account;
    }

    public AccountLogin getLogin() {
        return login;
    }

    public SecurityDashboardSecurityInfoType getSecurityInfoType() {
        return securityInfoType;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public RoundedBackgroundDrawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public String getLinkText() {
        return linkText;
    }

    public Provider getProvider() {
        return provider;
    }

    public BreachInfo getBreachInfo() {
        return breachInfo;
    }

    public Severity getSeverity() {
        return severity;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
