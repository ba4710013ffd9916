/*
 * Narrows a collection of web accounts to those tied to one app, building a new list and leaving
 * the input as it was; an empty input gives an empty list.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountWeb;
import com.selvalix.spdb.iface.constants.LinkCompare;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Picks the web accounts that belong to an app.
 */
public final class AccountFilter {
    private AccountFilter() {
    }

    /**
     * Keeps, in the given order, the web accounts made for this package and those whose URL
     * matches the app's URL. A null URL matches no account.
     */
    public static List<AccountWeb> filterForPkg(Collection<AccountWeb> accounts, String packageName, String url) {
        ArrayList<AccountWeb> result = new ArrayList<>();
        for (AccountWeb account : accounts) {
            // A null packageName throws here; an account whose own package is null just falls
            // through to the URL test.
            if (packageName.equals(account.getPackageName()) || LinkCompare.matchesUrl(account.getUrl(), url)) {
                result.add(account);
            }
        }
        return result;
    }
}
