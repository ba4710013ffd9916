/*
 * Reads an account's type and link from its comma-separated url string, where the first field is a
 * numeric type and the later fields hold the link. For type-three urls, getPackageName pulls a
 * dotted name out of the link, and getDisplayUrl shows that name or falls back to the link.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvatro.android.logging.SpLog;

import java.io.File;

public final class AppAccount extends SecureEntry {

    public final int getAccountType() {
        // The -1 limit keeps empty trailing fields, so "2," splits into two parts.
        String[] urlParts = !TextUtils.isEmpty(getUrl()) ? getUrl().split(",", -1) : null;

        if (urlParts != null && urlParts.length > 0) {
            // A first field that is not all digits gives type 1. A digit string too large for an
            // int throws, is logged, and also gives type 1.
            if (!TextUtils.isEmpty(urlParts[0]) && TextUtils.isDigitsOnly(urlParts[0])) {
                try {
                    return Integer.parseInt(urlParts[0]);
                } catch (Exception exception) {
                    SpLog.logException(exception);
                }
            }
            return 1;
        }
        // Reached only for a null or empty url.
        return 3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (!(obj instanceof AppAccount)) {
            return false;
        } else {
            AppAccount rq = (AppAccount) obj;
            // Equality looks only at the inherited kind, not at the url.
            return kind == rq.kind;
        }
    }

    public final boolean isTypeThree() {
        return getUrl() != null && getUrl().startsWith("3,");
    }

    @Override
    public String getDisplayUrl() {
        String displayUrl = getPackageName();
        if (TextUtils.isEmpty(displayUrl)) {
            displayUrl = getLink();
        }
        return displayUrl;
    }

    public String getLink() {
        if (getUrl() == null) {
            return "";
        }

        String[] urlParts = getUrl().split(",", -1);

        int accountType = getAccountType();
        String link;
        if (accountType != 1 && accountType != 2) {
            if (urlParts.length >= 2) {
                link = urlParts[1];
            } else {
                link = "";
            }
        } else if (urlParts.length >= 3) {
            link = urlParts[1] + urlParts[2];
        } else if (urlParts.length >= 2) {
            link = urlParts[1];
        } else {
            link = "";
        }

        return link;
    }

    public String getPackageName() {
        if (!isTypeThree()) {
            return null;
        }

        // A ".apk" ending is matched case-insensitively before TextUtil.trimEnd is called.
        String link = getLink();
        if (link.toLowerCase().endsWith(".apk")) {
            link = TextUtil.trimEnd(4, 0, link);
        }

        for (String part : link.split(File.separator)) {
            String[] subparts = part.split("\\.");

            // Path segments without a dot are skipped, so for "dir/com.app" the result is
            // "com.app".
            if (subparts.length <= 1)
                continue;

            if (part.contains("-")) {
                String[] partExtrasSplit = BaseItemTitle.splitOn(part, "-");
                // For "com.app-12", if the last "-" piece is "12", the result drops "-12" to give
                // "com.app".
                if (TextUtils.isDigitsOnly(partExtrasSplit[partExtrasSplit.length - 1])) {
                    return part.substring(0, part.length() - ("-" + partExtrasSplit[partExtrasSplit.length - 1]).length());
                }
            }
            return part;
        }

        return null;
    }
}
