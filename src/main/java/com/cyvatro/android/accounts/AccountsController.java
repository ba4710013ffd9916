/*
 * Persists an account's login edits through SPDBManager and mirrors each success into the shared
 * SpItemManager. removeLogins deletes stored logins, and saveLogins inserts, links or updates the
 * rest while an AutoSubmitLoginHelper picks the login the account auto-submits. Failures are
 * appended per login as localized text to a caller-supplied StringBuilder rather than stopping the
 * loop. At the end saveLogins throws SaveAccountException if the builder holds any text.
 */
package com.cyvatro.android.accounts;

import android.app.Application;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.LoginSaver;

/**
 * One shared instance per injection graph. Fields are filled by member injection after
 * construction, so they are still null inside the constructor. The graph hands it out as the
 * LoginSaver too, whose fields the same injection fills.
 */
@Singleton
public class AccountsController extends LoginSaver {
    @Inject
    Application context;
    @Inject
    SpItemManager spItemManager;

    @Inject
    public AccountsController() {

    }
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
    /**
     * Logins still marked new were never stored and are skipped. A zero result from
     * Acc_DeleteLogin counts as success and drops the login from the cache. Any other result keeps
     * it cached and appends a line naming the username.
     */
    public void removeLogins(SPDBManager spdbManager, List<AccountLogin> logins, AccountBase account, StringBuilder sb) {
        for (AccountLogin login : logins) {
            if (!login.isNew()) {
                int res=spdbManager.spdb.Acc_DeleteLogin(spdbManager.dbHandle, login.getId(),account.getId(),1L);
                if (res==0) {
                    spItemManager.deleteAccountLogin(login);
                } else {
                    sb.append(context.getResources().getString(R.string.could_not_delete_login)).append(" ").append(login.getUsername()).append(".\n");
                }
            }
        }
    }
    /**
     * Walks the list from last to first, so when no auto-submit login is stored, the last login
     * that saves without error becomes the auto-submit one. Text already in sb, such as text left
     * by removeLogins using the same builder, also makes this method throw.
     */
    public void saveLogins(SPDBManager spdbManager, List<AccountLogin> logins, AccountBase account, StringBuilder sb) throws SaveAccountException {
        final AutoSubmitLoginHelper autoSubmitLoginHelper=new AutoSubmitLoginHelper();
        autoSubmitLoginHelper.loadValues(spdbManager,account);
        for (int i = logins.size() - 1; i >= 0; i--) {
            AccountLogin login = logins.get(i);
            try {
                // A login with neither username nor description is labelled by position, e.g.
                // index 1 of account "Mail" becomes "2 - Mail".
                if (isNullOrEmpty(login.getUsername()) && isNullOrEmpty(login.getDescription())) {
                    login.setDescription((i + 1) + " - " + account.getName());
                }

                long loginId;
                if (login.isNew()) {
                    loginId = spdbManager.insertAccountLogin(login, account);
                    login = spdbManager.loadAccountLoginById(loginId);
                    login.setAccountID(account.getId());
                    spItemManager.addAccountLogin(login);
                } else {
                    loginId = login.getId();
                    // A stored login that belongs to another account is linked, not updated. This
                    // account's login list is then searched for the same id so the linked row gets
                    // cached.
                    if (login.getAccountID() != account.getId()) {
                        // link the existing login to this account
                        spdbManager.createLoginLink(login, account);
                        List<AccountLogin> accountLogins = spdbManager.getLoginsForAccount(account.getId());
                        if(accountLogins != null){
                            for(AccountLogin accountLogin:  accountLogins){
                                if(accountLogin.getId() == login.getId()){
                                    spItemManager.addAccountLogin(accountLogin);
                                }
                            }
                        }
                    } else {
                        // For the same account, write the edits, reload the stored row, carry over
                        // the account id and replace the cached copy.
                        spdbManager.updateAccountLogin(login);
                        AccountLogin log = spdbManager.loadAccountLoginById(login.getId());
                        log.setAccountID(login.getAccountID());
                        spItemManager.updateAccountLogin(log);
                    }

                }
                // Reached only when the save steps above did not throw, so a login that failed to
                // save is never chosen.
                autoSubmitLoginHelper.updateWithLogin(spdbManager,loginId);
            } catch (SpdbRetValException.SpdbRetValAlreadyExists e) {
                sb.append(context.getResources().getString(R.string.login_for_account_already_exists, login.getUsername()));
            } catch (SpdbRetValException e) {
                sb.append(context.getResources().getString(R.string.could_not_save_login)).append(" ").append(login.getUsername()).append(".\n");
            }
        }
        autoSubmitLoginHelper.finalizeAccount(spdbManager);
        if (!sb.toString().isEmpty()) {
            throw new SaveAccountException(sb.toString());
        }
    }

}
