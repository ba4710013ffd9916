/*
 * Runs as a vault operation: it gets the item manager from VaultManager, chooses web accounts by
 * URL or app accounts by package, and pairs each account with its own copy of that account's
 * logins. The holder receives the finished list in a single assignment at the end, so a lookup
 * that throws partway leaves the holder's previous value in place.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.model.acc.AccountBase;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Looks up the accounts for the FAB's app and stores each with its logins, as a pair, in the
 * holder that the completion reads.
 */
public final class VaultQuery implements VaultOperation.Operation {
    public final VaultManager vaultManager;
    /**
     * Taken as the browser case; it only applies when url is also non-null.
     */
    public final boolean exactMatch;
    public final String url;
    public final String packageName;
    public final Holder<Object> result;

    public VaultQuery(VaultManager vaultManager, boolean exactMatch, String url, String packageName, Holder result) {
        this.vaultManager = vaultManager;
        this.exactMatch = exactMatch;
        this.url = url;
        this.packageName = packageName;
        this.result = result;
    }

    @Override
    public void run(SPDBManager spdbManager) {
        SpItemManager itemManager = vaultManager.getVaultSession();
        // A browser with a URL looks up web accounts by URL; otherwise app accounts by package.
        Iterable<? extends AccountBase> accounts = exactMatch && url != null
                ? itemManager.findSuitableWebAccounts(url)
                : itemManager.getAppAccountsByUrl(packageName);
        List<Pair<AccountBase, List>> found = new ArrayList<>();
        for (AccountBase account : accounts) {
            // The logins are copied into a new ArrayList, so each pair holds a list of its own.
            found.add(new Pair<>(account, new ArrayList(itemManager.getAccountLogins(account))));
        }
        // Assigned after the loop; with no accounts the holder gets an empty list, not null.
        result.value = found;
    }
}
