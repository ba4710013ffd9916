/*
 * Answers questions about Chrome for the autofill setup. isChrome matches a package name against
 * the listed Chrome packages, and the installed and default-browser checks go through
 * PackageManager. getChromeThirdPartyModeState reads one row from Chrome's content provider. The
 * installed check and the icon look only at CHROME_PACKAGE, while the default-browser check
 * accepts any listed package. The class keeps no state, so every call queries the system again.
 */
package com.cyvatro.android.autofill.apis.oreo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.cyvatro.android.logging.SpLog;

/**
 * Chrome and its third-party autofill mode: whether Chrome is installed and the default browser,
 * and whether it hands forms to the system autofill service (read from Chrome's content provider).
 */
public class AutofillServiceChrome {

    public enum ChromeAutofill3PState {
        DISABLED,
        ENABLED,
        /** Chrome missing, or too old to answer the query. */
        UNKNOWN
    }

    public static final String CHROME_PACKAGE = "com.android.chrome";
    public static final String[] CHROME_PACKAGES = {
            CHROME_PACKAGE, "com.chrome.beta", "com.chrome.dev", "com.google.android.apps.chrome", "com.chrome.canary"
    };
    public static final Uri THIRD_PARTY_MODE_URI = Uri.parse(
            "content://" + CHROME_PACKAGE + ".AutofillThirdPartyModeContentProvider/autofill_third_party_mode");
    public static final String THIRD_PARTY_MODE_COLUMN = "autofill_third_party_state";

    /**
     * The match is exact and case-sensitive; context is unused, and a null name gives false.
     */
    public boolean isChrome(Context context, String packageName) {
        for (String chrome : CHROME_PACKAGES) {
            if (chrome.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isChromeInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(CHROME_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isChromeDefaultBrowser(Context context) {
        // An https view intent with no host stands for any web link, and the default activity
        // resolved for it is the default browser. When no default is set, the system chooser may
        // resolve instead, and its package is not a listed Chrome package, so the result is false.
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
        ResolveInfo info = context.getPackageManager().resolveActivity(browser, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null && isChrome(context, info.activityInfo.packageName);
    }

    /**
     * Chrome's third-party autofill mode matters only while Chrome is installed and is the
     * default browser.
     */
    public boolean isChromeResetNeeded(Context context) {
        return isChromeInstalled(context) && isChromeDefaultBrowser(context);
    }

    public ChromeAutofill3PState getChromeThirdPartyModeState(Context context) {
        // try-with-resources closes the cursor on every path and accepts a null cursor, which is
        // handled just below.
        try (Cursor cursor = context.getContentResolver().query(THIRD_PARTY_MODE_URI,
                new String[] {THIRD_PARTY_MODE_COLUMN}, null, null, null)) {
            // A null cursor and an empty result both count as UNKNOWN.
            if (cursor == null || !cursor.moveToFirst()) {
                return ChromeAutofill3PState.UNKNOWN;
            }
            // Only the value 1 means enabled; 0 or any other number reads as DISABLED.
            return cursor.getInt(0) == 1 ? ChromeAutofill3PState.ENABLED : ChromeAutofill3PState.DISABLED;
        } catch (Exception e) {
            // A SecurityException or any other failure of the provider also yields UNKNOWN instead
            // of propagating.
            SpLog.logException(e);
            return ChromeAutofill3PState.UNKNOWN;
        }
    }

    public Drawable getChromeIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(CHROME_PACKAGE);
        } catch (PackageManager.NameNotFoundException e) {
            // Null when Chrome is not installed.
            return null;
        }
    }

    /** Opens Chrome's own settings, where "Autofill services" is switched. */
    public void openChromeAutofillSettings(Context context) {
        // Targets the settings activity that CHROME_PACKAGE declares for these categories;
        // FLAG_ACTIVITY_NEW_TASK lets the call start from a non-activity context such as a
        // service.
        Intent intent = new Intent(Intent.ACTION_APPLICATION_PREFERENCES)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .addCategory(Intent.CATEGORY_APP_BROWSER)
                .addCategory(Intent.CATEGORY_PREFERENCE)
                .setPackage(CHROME_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            SpLog.logException(e);
        }
    }
}
