/*
 * Records which reduced domain a caller may reach and checks later URLs against it. allowAccess
 * reduces a URL to its last two host labels and, if the calling class name falls under an enabled
 * app package, stores that domain under the WSServer class name; isAllowForUrl reduces a URL the
 * same way and compares; disallowAccess removes the entry.
 */
package com.cyvatro.android.core;

import android.content.Context;
import android.text.TextUtils;

import com.cyvatro.android.extensions.ff.FFUtils;
import com.cyvatro.android.extensions.ff.WSServer;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class SpAllowedAccess {
    /**
     * Maps a key class name to its reduced domain; a later grant under the same key replaces the
     * earlier one.
     */
    public final HashMap<String, String> allowed = new HashMap<>();

    public void allowAccess( Context context, String className, String url ) {
        try {
            URL magicUrl = new URL(MiscMethods.getMachineReadableUrl(url));
            URI uri = magicUrl.toURI();
            // Keeps the last two host labels: "a.b.example.com" becomes "example.com". If parsing
            // fails the exception is logged and url keeps the value passed in.
            String domain = uri.normalize().toURL().getHost().replaceAll( ".*\\.(?=.*\\.)", "");
            url = domain;
        } catch (Exception e) {
            SpLog.logException(e);
        }

        ArrayList<String> callingPackageAllowedList = new ArrayList<>();
        for (String item : FFUtils.loadFFEnabledApps( context) ) {
            // Each enabled app becomes a prefix rule, so its subpackages match too.
            callingPackageAllowedList.add( item.concat(".*") );
        }


        if (check( callingPackageAllowedList, className)) {
            // The grant is stored under WSServer's name, not under className.
            allowed.put(WSServer.class.getName(), url);
        }
    }

    private boolean check(ArrayList<String> allowedList, String callingPackageName) {
        for (String item : allowedList) {
            if (item.endsWith(".*")) {
                String packagePrefix = item.substring(0, item.length() - 2);
                // For rule "com.app.*", this matches "com.app" and "com.app.ui" but not
                // "com.application".
                if (callingPackageName.equals(packagePrefix)
                        || callingPackageName.startsWith(packagePrefix + ".")) {
                    return true;
                }
            } else {
                if (callingPackageName.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isAllowAccess( String className ) {
        return allowed.containsKey(className);
    }

    public boolean isAllowForUrl(String className, String url) {
        try {
            URL magicUrl = new URL(MiscMethods.getMachineReadableUrl(url));
            URI uri = magicUrl.toURI();
            String domain = uri.normalize().toURL().getHost().replaceAll( ".*\\.(?=.*\\.)", "");

            // An empty host or no stored domain denies access; a parse error also returns false
            // below.
            if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(allowed.get(className))) {
                return false;
            }


            return domain.equals(allowed.get(className));
        } catch (Exception e) {
            SpLog.logException(e);
            return false;
        }

    }

    public void disallowAccess( String className) {
        allowed.remove(className);
    }
}
