/*
 * Reports whether a package is allowed: it must equal the app's own package exactly, or match a
 * package from FFUtils.loadFFEnabledApps either exactly or as a parent package.
 */
package com.cyvatro.android.apps;

import android.text.TextUtils;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.extensions.ff.FFUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class PackageWhitelist {
    public static boolean isPackageInWhiteList(String packageName) {
        // Null or empty names are never whitelisted.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(CyvaTroApp.getAppContext().getPackageName());
        // Entries ending with ".*" match their prefix and any package below it
        for (String entry : FFUtils.loadFFEnabledApps(CyvaTroApp.getAppContext())) {
            list.add(entry.concat(".*"));
        }
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String entry2 = it.next();
            if (!TextUtils.isEmpty(entry2)) {
                if (entry2.endsWith(".*")) {
                    String prefix = entry2.substring(0, entry2.length() - 2);
                    // For entry com.foo the prefix com.foo matches com.foo and com.foo.bar but not
                    // com.foobar; an empty entry gives an empty prefix and is skipped.
                    if (!prefix.isEmpty() && (packageName.equals(prefix) || packageName.startsWith(prefix + "."))) {
                        return true;
                    }
                } else if (packageName.equals(entry2)) {
                    return true;
                }
            }
        }
        return false;
    }
}
