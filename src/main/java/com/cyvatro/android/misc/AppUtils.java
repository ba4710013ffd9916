/*
 * Wipes the app's private data directory and can restart the process.
 * clearApplicationDataAndRestart checks that the database file exists, calls deleteAppData, and
 * then restarts through ProcessPhoenix with the given intent. deleteAppData walks the data
 * directory with deleteFile. In white-list mode it keeps entries whose names contain a
 * white-listed word and custom_sharedpreferences directories, and deleteSharedPreference empties
 * shared preference directories through the SharedPreferences API. When File.delete cannot remove
 * a file, forcedDelete passes it to a shell rm.
 */
package com.cyvatro.android.misc;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.storage.SharedPreferencesProvider;

import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class AppUtils {

    /**
     * Lower-case substrings matched against lower-cased file names in white-list mode; a match
     * anywhere in a name keeps the entry, so "databases" also keeps e.g. "databases_backup".
     */
    public static List filesWhiteList = new ArrayList();

    static {
        filesWhiteList.add("databases");
        filesWhiteList.add("google");
        filesWhiteList.add("fabric");
        filesWhiteList.add("chuck");
        filesWhiteList.add("lib");
    }

    @Inject
    Application context;
    @Inject
    Provider<SpAppManager> appManagerProvider;
    @Inject
    ActivityManager activityManager;
    @Inject
    AlarmManager alarmManager;

    @Inject
    public AppUtils() {
    }

    public void clearApplicationDataAndRestart(Intent intent, boolean useWhiteListMechanism) {
        // The check uses the database path from SPDBManager; without that file, nothing is deleted
        // and the process is not restarted.
        final File database = new File(SPDBManager.getPath(context));
        if (!database.exists()) {
            // If there is not existing database, means that there is no data to reset.
            return;
        }
        deleteAppData(useWhiteListMechanism);
        ProcessPhoenix.triggerRebirth(context, intent);
    }

    public final void deleteAppData(boolean useWhiteListMechanism) {
        try {
            PackageManager pm = context
                    .getApplicationContext()
                    .getPackageManager();
            // dataDir is the app's private data root; only its direct children are passed to
            // deleteFile, so the root itself remains.
            String dataDir = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir;
            File f = new File(dataDir);
            SpLog.log("Try to delete all content in " + f);
            if (f.exists()) {
                File[] files = f.listFiles();
                if (files != null) {
                    for (final File file : files) {
                        deleteFile(file, useWhiteListMechanism);
                    }
                }
            }

        } catch (Throwable t) {
            SpLog.logException(t);
        }

        // Without white-list mode, "pm clear" is also run for the app's own package after the
        // manual walk; exceptions from it are logged, not thrown.
        if (!useWhiteListMechanism)
            try {
                String packageName = context.getPackageName();
                Runtime runtime = Runtime.getRuntime();
                runtime.exec("pm clear " + packageName);
            } catch (Exception ignored) {
                SpLog.logException(ignored);
            }
    }

    /**
     * Recurses into directories. For each file, the preference name is the file name without its
     * last extension (e.g. "settings.xml" gives "settings"), and that preference set is opened and
     * emptied before the file is removed. A name with no dot makes substring throw; the catch logs
     * it and that file is not deleted.
     */
    public final void deleteSharedPreference(File file) {
        if (null == file || !file.exists()) {
            return;
        }

        try {
            if (file.isDirectory()) {
                //clear entire directory
                for (String s : file.list()) {
                    File f = new File(file, s);
                    deleteSharedPreference(f);
                }
            } else {
                // clear SharedPreference contents
                String name = file.getName();
                String prefName = name.substring(0, name.lastIndexOf("."));
                SharedPreferences preferences = SharedPreferencesProvider.getCustomSharedPreferences(context, prefName, Context.MODE_PRIVATE);
                Map<String, ?> mapPref = preferences.getAll();
                SharedPreferences.Editor editor = preferences.edit();
                // Each key is removed and then clear is called; commit writes synchronously, so
                // the emptied content is on disk before the file is deleted.
                for (String key : mapPref.keySet()) {
                    editor.remove(key);
                }
                editor.clear();
                editor.commit();
            }

            // remove empty directory or file
            forcedDelete(file);
        } catch (Exception e) {
            SpLog.logException(e);
        }
    }

    public final void deleteFile(File f, boolean useWhiteListMechanism) {
        if (f == null || !f.exists()) {
            return;
        }
        try {
            if (useWhiteListMechanism) {
                if (f.isDirectory()) {
                    // These checks apply only to directories and run before the white list:
                    // custom_sharedpreferences directories are kept whole, and shared_pref
                    // directories are emptied through deleteSharedPreference instead of plain
                    // deletion.
                    if (f.getName().contains("custom_sharedpreferences")) {
                        return;
                    }

                    if (f.getName().contains("shared_pref")) {
                        deleteSharedPreference(f);
                        return;
                    }
                }

                String name = f.getName().toLowerCase();
                Iterator i = filesWhiteList.iterator();
                while (i.hasNext()) {
                    String nameOfWhiteItem = (String) i.next();
                    if (name.contains(nameOfWhiteItem)) {
                        SpLog.log("Skip file " + f);
                        return;
                    }
                }
            }

            // Plain files are deleted at once. Directories are walked and their children handled
            // in the same mode, but the directory itself is not removed here.
            if (!f.isDirectory()) {
                forcedDelete(f);
                return;
            }

            //clear entire directory
            for (String s : f.list()) {
                File fToDelete = new File(f, s);
                deleteFile(fToDelete, useWhiteListMechanism);
            }
        } catch (Exception e) {
            SpLog.logException(e);
        }

    }

    /**
     * Tries File.delete first. Only when that returns false or throws, a shell from
     * findPathForBinary("sh") receives an rm -f -r command followed by exit.
     */
    public static void forcedDelete(File f) {
        try {
            if (f.delete()) {
                return;
            }
        } catch (Throwable t) {
            SpLog.logException(t);
        }

        // fall back to removing it through a shell
        try {
            Process process = Runtime.getRuntime().exec(findPathForBinary("sh") + " -");
            DataOutputStream dos = new DataOutputStream(process.getOutputStream());
            try {
                // Single quotes in the path are written as '\'' so the path stays one quoted shell
                // argument, e.g. /data/a'b becomes '/data/a'\''b'.
                dos.writeBytes("rm -f -r '" + f.getAbsolutePath().replace("'", "'\\''") + "'\n");
            } catch (Exception e) {
            }
            dos.writeBytes("exit\n");
            dos.close();
            process.destroy();
        } catch (Throwable t) {
            SpLog.logException(t);
        }
    }

    /**
     * Checks the prefixes in the listed order and returns the first candidate that exists, is not
     * a directory and is executable; returns null when none qualifies.
     */
    public static String findPathForBinary(String cmd) {
        String[] pathsPrefixesToTry = {
                "/sbin/",
                "/system/bin/",
                "/system/xbin/",
                "/data/local/xbin/",
                "/data/local/bin/",
                "/system/sd/xbin/",
                "/system/bin/failsafe/",
                "/data/local/"
        };

        for (String pathprefix : pathsPrefixesToTry) {
            String fullPath = pathprefix + cmd;
            File file = new File(fullPath);
            if (file.exists()) {
                if (!file.isDirectory()) {
                    if (file.canExecute()) {
                        return fullPath;
                    }
                }
            }
        }
        return null;
    }

}
