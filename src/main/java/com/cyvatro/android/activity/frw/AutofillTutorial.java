/*
 * Seeds a demo web account with one generated login for the autofill tutorial.
 * createAutofillTutorialWebAccount inserts the account, reloads it, attaches a login whose
 * password comes from generateAutofillTutorialLoginPassword, saves the login through
 * AccountsController and finally hands the account to SpItemManager. All five collaborators are
 * injected fields, so they must be set before either method is called.
 */
package com.cyvatro.android.activity.frw;

import android.app.Activity;

import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.accounts.AccountsController;
import com.cyvatro.android.accounts.SaveAccountException;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AppLinkFactory;
import com.cyvatro.android.misc.passgen.TspGeneratePasswordSettings;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AutofillTutorial {
    @Inject
    SpAppManager spAppManager;

    @Inject
    AccountsController accountsController;

    @Inject
    SpItemManager spItemManager;

    @Inject
    TspGeneratePasswordSettings passSettings;

    @Inject
    AppLinkFactory appLinkFactory;

    @Inject
    public AutofillTutorial() {
    }

    public void createAutofillTutorialWebAccount(final Activity activity) {
        SPDBManager spdbManager = spAppManager.getSpdbManager();
        // Without a database manager nothing is created, and the caller gets no signal beyond the
        // log line.
        if (spdbManager == null) {
            SpLog.log("AutofillTutorial.createAutofillTutorialWebAccount spdbManager is null");
            return;
        }

        AccountWeb account = new AccountWeb();
        account.setName(activity.getString(R.string.autofill_tutorial_web_account_name));
        account.setUrl(appLinkFactory.getAutofillTutorialUrl());
        account.setComment(activity.getString(R.string.autofill_tutorial_web_account_comment));
        // The account is reloaded by the id that insertWebAccount returns, and the reloaded object
        // supplies getId() for the login below.
        account = spdbManager.loadWebAccount(spdbManager.insertWebAccount(account));

        AccountLogin accountLogin = new AccountLogin();
        accountLogin.setAccountID(account.getId());
        accountLogin.setUsername(activity.getString(R.string.autofill_tutorial_demo_user_login_name));
        accountLogin.setPassword(generateAutofillTutorialLoginPassword());
        List<AccountLogin> accountLogins = new ArrayList<AccountLogin>();
        accountLogins.add(accountLogin);
        // A failed login save is only logged; the web account already inserted stays and is still
        // passed to spItemManager.
        try {
            accountsController.saveLogins(spdbManager, accountLogins, account, new StringBuilder());
        } catch (SaveAccountException e) {
            SpLog.logException(e);
        }
        spItemManager.addAccountWeb(account);
    }

    public final String generateAutofillTutorialLoginPassword() {
        // Reconfigures the injected settings object before generating: 20 characters from upper
        // case, lower case, digits and symbols, with similar-looking characters excluded. These
        // values are left set on passSettings after the call.
        passSettings.setPasswordLength(20);
        passSettings.setEnabledUpperCase(true);
        passSettings.setEnabledLowerCase(true);
        passSettings.setEnableNumbers(true);
        passSettings.setEnableSpecialSymbols(true);
        passSettings.setEnabledExcludeSimilarSymbols(true);
        return passSettings.generatePassword();
    }
}
