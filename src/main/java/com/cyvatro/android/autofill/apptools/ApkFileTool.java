/*
 * Lists every APK file path the package manager reports for an installed package: the base source
 * and public source paths plus any split paths. Duplicates collapse because the paths are gathered
 * in a HashSet, and any failure, such as an unknown package, is logged and yields whatever was
 * collected, often an empty list.
 */
package com.cyvatro.android.autofill.apptools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ApkFileTool {
    public static List getAPKs(Context context, String pkgName) {
        // When sourceDir and publicSourceDir are the same path it appears once; the returned list
        // follows HashSet iteration order, not insertion order.
        Set<String> splits = new HashSet<>();
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgName, 0);

            splits.add(applicationInfo.sourceDir);
            splits.add(applicationInfo.publicSourceDir);

            //APK splits
            if (applicationInfo.splitSourceDirs != null) {
                splits.addAll(Arrays.asList(applicationInfo.splitSourceDirs));

            }

            if (applicationInfo.splitPublicSourceDirs != null) {
                splits.addAll(Arrays.asList(applicationInfo.splitPublicSourceDirs));
            }

        } catch (Throwable e) {
            SpLog.logException(e);
        }
        return new ArrayList<>(splits);
    }
}
