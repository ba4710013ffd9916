/*
 * Shows, edits and saves a web account, meaning an account tied to a URL, on top of the shared
 * account fragment. updateWithSPItem copies the stored account into both the edit views and the
 * read-only views. saveSPItem reads the edit fields back into a clone of the item, validates it,
 * and hands it to insertItem or updateItem. Those two methods write the account and its logins to
 * the database, reload the stored record, and register it with the item manager. They turn
 * database errors into account-creation exceptions; the duplicate variant names a matching account
 * found by URL.
 */
package com.cyvatro.android.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.accounts.SaveAccountException;
import com.cyvatro.android.activity.unlock.UnlockController;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.misc.UrlUtils;
import com.cyvatro.android.model.acc.AccountWeb;

import java.util.List;

import javax.inject.Inject;

public class WebAccountFragment extends AccountFragment<AccountWeb> {

    @Inject
    public UnlockController unlockController;

    public WebAccountFragment() {
    }

    /**
     * Fields such as unlockController are injected here, after super.onAttach, so they are set
     * before later lifecycle steps such as view creation.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        InjectorKt.getAppInjector(context).inject(this);
    }

    /**
     * Fills this class's icon, name, URL and comment views before calling super.updateWithSPItem.
     * It then adds a login entry, in the mode spAppManager reports, when the item has none. It
     * refreshes the delete controls last, so they reflect any login just added.
     */
    @Override
    public void updateWithSPItem(final AccountWeb spItem) {
        imageView.setImageDrawable(spitemDrawables.getSpItemIcon(getContext(), (byte) 1));
        faviconLoader.loadFavicon(spItem.getUrl(), imageView);

        urlEditTextTitle.setHint(getString(R.string.url));
        nameEdit.setText(spItem.getName());
        nameView.setText(spItem.getName());

        urlEdit.setText(spItem.getUrl());
        urlView.setText(spItem.getUrl());
        urlLayout.setVisibility(View.VISIBLE);

        commentEdit.setText(spItem.getComment());
        commentView.setText(spItem.getComment());
        // The read-only comment is hidden when the comment is null or empty, since
        // TextUtils.isEmpty covers both cases.
        if (!TextUtils.isEmpty(spItem.getComment())) {
            commentView.setVisibility(View.VISIBLE);
        } else {
            commentView.setVisibility(View.GONE);
        }

        super.updateWithSPItem(spItem);

        if (!hasAnyLogins()) {
            addNewLogin(spAppManager.isAddLoginMode());
        }

        updateLoginViewDeleteLayout();
    }

    @Override
    public AccountWeb saveSPItem() throws SaveAccountException, CouldNotCreateAccountException, SimpleSaveAccountException {
        final AccountWeb accountWeb = loadSPItem();

        // The result of fixUrlScheme is used when it is non-empty; otherwise the raw text is
        // stored unchanged, and the emptiness check below decides whether it passes.
        String url = UrlUtils.fixUrlScheme(urlEdit.getText().toString());
        if (!TextUtils.isEmpty(url)) {
            accountWeb.setUrl(url);
        } else {
            accountWeb.setUrl(urlEdit.getText().toString());
        }

        // A name or URL that is null or only whitespace goes to throwValidationError with the
        // matching message; logins are validated only after both of these checks.
        if (accountWeb.getName() == null || TextUtils.isEmpty(accountWeb.getName().trim())) {
            throwValidationError(provideNameForAccountError);
        }

        final String accountUrl = accountWeb.getUrl();
        if ((accountUrl == null || TextUtils.isEmpty(accountUrl.trim()))) {
           throwValidationError(provideUrlForAccountError);
        }

        validateLogins();


        final SPDBManager spdbManager = spAppManager.getSpdbManager();
        // isNew picks between insert and update; both return the record reloaded from the database
        // rather than the edited object.
        if (accountWeb.isNew()) {
            return insertItem(spdbManager, accountWeb);
        } else {
            return updateItem(spdbManager, accountWeb);
        }
    }

    @Override
    public void startEdit() {
        if (urlEdit != null) {
            urlEdit.setEditable(!isSingleSharedLink());
        }
        super.startEdit();
    }

    /**
     * Edits go onto the object returned by cloneSPItem rather than onto the item from getSPItem.
     * Its id and any fields not set here come from that clone.
     */
    @Override
    public AccountWeb loadSPItem() {
        AccountWeb item = (AccountWeb) getSPItem().cloneSPItem();
        item.setName(nameEdit.getText().toString());
        item.setUrl(urlEdit.getText().toString());
        item.setComment(commentEdit.getText().toString());
        return item;
    }

    /**
     * The new id from insertWebAccount is set on accountWeb before saveLogins, so the logins are
     * saved with that id. The reloaded record, not accountWeb, is added to spItemManager and
     * returned.
     */
    public final AccountWeb insertItem(SPDBManager spdbManager, final AccountWeb accountWeb) throws SaveAccountException, CouldNotCreateAccountException {
        try {
            final long accountId = spdbManager.insertWebAccount(accountWeb);
            accountWeb.setId(accountId);
            saveLogins(spdbManager, accountWeb);

            final AccountWeb spdbAccountWeb = spdbManager.loadWebAccount(accountId);
            spItemManager.addAccountWeb(spdbAccountWeb);
            return spdbAccountWeb;
        } catch (SpdbRetValException.SpdbRetValAlreadyExists e) {
            final String duplicateAccountName = findDuplicateAccountName(accountWeb);
            if (!TextUtils.isEmpty(duplicateAccountName)) {
                throw new CouldNotCreateAccountDuplicateException(getContext(), duplicateAccountName);
            } else {
                throw new CouldNotCreateAccountException(getContext());
            }
        } catch (SpdbRetValException retValException) {
            throw new CouldNotCreateAccountException(getContext());
        }
    }

    /**
     * Mirrors insertItem but keeps the existing id and reloads the record by it; a conflict during
     * an update is reported with the same creation exceptions.
     */
    public final AccountWeb updateItem(SPDBManager spdbManager, final AccountWeb accountWeb) throws SaveAccountException, CouldNotCreateAccountException {
        try {
            spdbManager.updateWebAccount(accountWeb);
            saveLogins(spdbManager, accountWeb);

            final AccountWeb spdbAccountWeb = spdbManager.loadWebAccount(accountWeb.getId());
            spItemManager.updateAccountWeb(spdbAccountWeb);
            return spdbAccountWeb;
        } catch (SpdbRetValException.SpdbRetValAlreadyExists e) {
            final String duplicateAccountName = findDuplicateAccountName(accountWeb);
            if (!TextUtils.isEmpty(duplicateAccountName)) {
                throw new CouldNotCreateAccountDuplicateException(getContext(), duplicateAccountName);
            } else {
                throw new CouldNotCreateAccountException(getContext());
            }
        } catch (SpdbRetValException retValException) {
            throw new CouldNotCreateAccountException(getContext());
        }
    }

    /**
     * Returns the name of the first account spItemManager finds suitable for this URL, or null
     * when there is none; callers treat null and an empty name alike through TextUtils.isEmpty.
     */
    public final String findDuplicateAccountName(final AccountWeb accountWeb) {
        final List<AccountWeb> accountWebs = spItemManager.findSuitableWebAccounts(accountWeb.getUrl());

        if (accountWebs.isEmpty()) {
            return null;
        }

        return accountWebs.get(0).getName();
    }

    @Override
    public String getCompromisedPasswordChangedText() {
        return getContext().getString(R.string.security_dashboard_change_password_web_account_confirmation);
    }
}
