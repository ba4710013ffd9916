/*
 * Provides static setters that write dependencies directly into the fields of an AccountFragment,
 * one field per method, for the injector to call after the fragment exists. Each setter overwrites
 * the field and checks nothing, so a null argument leaves the field null. Nothing here ties the
 * five calls to an order.
 */
package com.cyvatro.android.fragment;

import com.cyvatro.android.accounts.AccountsController;
import com.cyvatro.android.credentials.CredentialManager;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardPasswordVerifier;

import dagger.MembersInjector;

/**
 * The setters take the raw AccountFragment type, so one set serves fragments for every account
 * type T.
 */
public abstract class AccountFragment_MembersInjector<T extends AccountBase> implements MembersInjector<AccountFragment<T>> {
    public static void injectAccountsController(AccountFragment accountFragment, AccountsController accountsController) {
        accountFragment.accountsController = accountsController;
    }

    public static void injectFaviconLoader(AccountFragment accountFragment, IconToViewLoader iconToViewLoader) {
        accountFragment.faviconLoader = iconToViewLoader;
    }

    public static void injectSecurityDashboardManager(AccountFragment accountFragment, SecurityDashboardManager securityDashboardManager) {
        accountFragment.securityDashboardManager = securityDashboardManager;
    }

    public static void injectPasswordVerifier(AccountFragment accountFragment, SecurityDashboardPasswordVerifier securityDashboardPasswordVerifier) {
        accountFragment.passwordVerifier = securityDashboardPasswordVerifier;
    }

    public static void injectCredentialManager(AccountFragment accountFragment, CredentialManager credentialManager) {
        accountFragment.credentialManager = credentialManager;
    }
}
