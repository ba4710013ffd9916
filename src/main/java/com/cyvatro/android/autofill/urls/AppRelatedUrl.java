/*
 * Collects the base URLs, meaning scheme plus host, that asset statements link to a package. If
 * none of those links parses as a URL, it stores a single link generated from the package name
 * instead. The constructor does all of this work, so an instance is complete once it returns.
 */
package com.cyvatro.android.autofill.urls;

import com.cyvatro.android.apps.MyDataHelper;
import com.cyvatro.android.autofill.apptools.AssetStatements;
import com.cyvatro.android.autofill.apptools.PkgInfo;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * A wrapper class for the URLs associated with an app package.
 */
public class AppRelatedUrl {

    public HashSet<String> pkgUrls = new HashSet<>();

    /**
     * If true, the {@link #pkgUrls} is generated from {@link MyDataHelper#packageToLink(String)} method.
     * This generated URL might not exist.
     */
    public boolean fromPackageToLink = false;

    public AppRelatedUrl(PkgInfo pkgInfo) {
        Set<String> linksForPkg = AssetStatements.getAssociatedUrlsForPkg(pkgInfo);
        for (String link : linksForPkg) {
            try {
                URL url = new URL(link);
                String protocol = url.getProtocol();
                String host = url.getHost();
                String baseUrl = protocol + "://" + host;
                pkgUrls.add(baseUrl);
            } catch (Throwable e) {
                // it is not an url
            }
        }

        // The set is empty here only when no link parsed. In that case it ends up holding exactly
        // one generated link.
        if (pkgUrls.isEmpty()) {
            pkgUrls.add(MyDataHelper.packageToLink(pkgInfo.getPkgName()));
            fromPackageToLink = true;
        }
    }

    public Set getPkgUrls() {
        return pkgUrls;
    }

    public boolean isFromPackageToLink() {
        return fromPackageToLink;
    }
}
