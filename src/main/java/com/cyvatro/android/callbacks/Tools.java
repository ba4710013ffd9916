/*
 * Static lookups over the item manager's web accounts: a login-and-password match for a URL, a
 * login-only match, a pass-through to the manager's suitable-account search, and the choice of the
 * best account for a URL by host specificity. URL matching is left to LinkCompare.
 */
package com.cyvatro.android.callbacks;

import android.text.TextUtils;

import com.selvalix.spdb.iface.constants.LinkCompare;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.CustomStringSplitter;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;

import java.net.URL;
import java.util.List;

public class Tools {

    public static boolean hasLoginAndPassword(final SpItemManager itemManager, final String login, final String password, final String url) {

        for (AccountBase account : itemManager.getWebAccounts()) {
            if (LinkCompare.matchesUrl(account.getUrl(), url)) {
                for (AccountLogin l : itemManager.getAccountLogins(account)) {
                    // Usernames compare case-insensitively and passwords exactly; the first match
                    // ends the search.
                    if (login.equalsIgnoreCase(l.getUsername()) && password.equals(l.getPassword())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static AccountLogin hasLogin(final SpItemManager spItemManager, final String login, final String url) {

        for (AccountBase account : spItemManager.getWebAccounts()) {
            if (LinkCompare.matchesUrl(account.getUrl(), url)) {
                for (AccountLogin l : spItemManager.getAccountLogins(account)) {
                    // Returns the first login with that username, taking accounts in the order
                    // getWebAccounts gives them.
                    if (login.equalsIgnoreCase(l.getUsername())) {
                        return l;
                    }
                }
            }
        }

        return null;
    }

    public static List<AccountWeb> getAccountsForUrl(final SpItemManager itemManager, final String link) {

        List<AccountWeb> wyn = itemManager.findSuitableWebAccounts(link);

        return wyn;
    }

    public static AccountWeb findMostSuitableAccount(final List<AccountWeb> logins, final String url) {

        try {

            String normalizedUrl = url;

            if (TextUtils.isEmpty(LinkCompare.getScheme(normalizedUrl))) {

                if (normalizedUrl.contains("://")) {
                    normalizedUrl = "http" + normalizedUrl.substring(normalizedUrl.indexOf("://"), normalizedUrl.length());
                } else {
                    normalizedUrl = "http://" + normalizedUrl;
                }
            }

            URL _url = new URL(normalizedUrl);

            String host = _url.getHost();

            String[] parts = CustomStringSplitter.splitString(host, ".");

            // Hosts with more than two labels are tried from the most specific level down: for
            // "a.b.c.d" i runs 4, 3, 2, and each pass returns the first account whose type equals
            // the mask for i and whose URL compareUrls accepts.
            if (parts.length > 2) {
                for (int i = parts.length; i >= 2; i--) {

                    long mask = LinkCompare.getComparisonMask(i);

                    for (AccountWeb fi : logins) {
                        final long type = fi.getType();
                        if (type == mask && LinkCompare.compareUrls(normalizedUrl, fi.getUrl(), type)) {
                            return fi;
                        }
                    }
                }

            }

            // With no specific match, or for a host of two labels or fewer, the first account in
            // the list is returned; an empty list gives null.
            if (!logins.isEmpty()) {
                return logins.get(0);
            }

        } catch (Throwable t) {
            // Any failure, such as a malformed URL, is logged and gives null.
            SpLog.logException(t);
        }

        return null;
    }
}
