/*
 * Runs when the vault lookup for an app finishes and turns its result into what the FAB shows: one
 * credential, a list of accounts or an empty state. The result is read from the shared holder, and
 * a stale or failed operation leaves the FAB as it was.
 */
package unnamed;

import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.urls.UrlInfo;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Pair;

/**
 * Shows the FAB popup after a FAB edit, once VaultTask has looked up the accounts of the app. The
 * holder holds pairs of an account and its logins.
 */
public final class AccountsPopupCallback implements VaultOperation.Completion {

    public final VaultOperation operation;
    public final FabManager fabManager;
    public final Holder holder;
    public final PkgInfo pkgInfo;
    public final UrlInfo urlInfo;

    public AccountsPopupCallback(VaultOperation operation, FabManager fabManager, Holder holder, PkgInfo pkgInfo, UrlInfo urlInfo) {
        this.operation = operation;
        this.fabManager = fabManager;
        this.holder = holder;
        this.pkgInfo = pkgInfo;
        this.urlInfo = urlInfo;
    }

    /**
     * error is null on success; a cancellation is dropped without logging and any other error is
     * logged, and neither changes the FAB.
     */
    @Override
    public void complete(Exception error) {
        // Results of an operation that is no longer current are dropped.
        if (!operation.isCurrent()) {
            return;
        }
        if (error != null) {
            if (!(error instanceof CancellationException)) {
                SpLog.logException(error);
            }
            return;
        }
        // holder.value must be a List of Pairs, each with an AccountBase first and a List of
        // AccountLogin second; any other shape fails the casts with ClassCastException.
        List list = (List) holder.value;
        List<AccountBase> accounts = new ArrayList<>(list.size());
        for (Object item : list) {
            accounts.add((AccountBase) ((Pair) item).getFirst());
        }
        // A single account with exactly one login is selected and its credentials shown; else the
        // account list, or the empty state when there is none.
        if (accounts.size() == 1) {
            // Example: one account with two logins skips this return and falls through to the
            // list, which then shows that single account.
            List logins = (List) ((Pair) list.get(0)).getSecond();
            if (logins.size() == 1) {
                fabManager.setCredentials(accounts.get(0), (AccountLogin) logins.get(0), pkgInfo, urlInfo);
                fabManager.showCredentials();
                return;
            }
        }
        // Clearing the credentials first keeps a credential chosen by an earlier lookup from
        // staying set while the list or empty state is shown.
        fabManager.setCredentials(null, null, pkgInfo, urlInfo);
        if (accounts.isEmpty()) {
            fabManager.accounts = null;
            fabManager.showNoAccounts();
        } else {
            fabManager.accounts = accounts;
            fabManager.showAccounts(true);
        }
    }
}
