/*
 * Launches external activities through PackageManager: an email composer, a web link viewer and
 * app settings screens, plus lookups that map an account's link to an installed app. Most launch
 * paths build an Intent, check it with intentCanBeResolved and start it only if it resolves,
 * falling through a fixed series of alternative intents when one does not. The three injected
 * fields are written after construction by the members injector, so no method here works before
 * injection has run. Failures are logged rather than thrown, and callers get false or null
 * instead.
 */
package com.cyvatro.android.apps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ShareCompat;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ActivityStartTool;
import com.cyvatro.android.misc.AndroidTVIntentTool;
import com.cyvatro.android.misc.CustomStringSplitter;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.UrlUtils;
import com.cyvatro.android.model.acc.AccountApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance per injector scope; the settings lookups below fetch that instance through
 * the legacy injector and check resolution through it rather than through this.
 */
@Singleton
public class AndroidAppUtils {

    /**
     * Set by field injection after the empty constructor runs, so these stay null until the
     * factory has injected them.
     */
    @Inject public PackageManager packageManager;
    @Inject PackageManagerHelper packageManagerHelper;
    @Inject SpAppManager spAppManager;

    /**
     * Empty because every dependency arrives through field injection instead of constructor
     * arguments.
     */
    @Inject
    public AndroidAppUtils() {
    }

    /**
     * Tries four ways to open an email composer, in order, and starts the first that resolves:
     * ACTION_SENDTO with a bare mailto and extras, ACTION_SENDTO with recipient and subject in the
     * URI, ACTION_SEND typed message/rfc822, then a ShareCompat chooser. Returns true once an
     * activity is started, and false if none resolves or any step throws.
     */
    public boolean mailClientPicker(final Activity activityContext, Uri attachmentUri, String to, String subject, String message) {
        try {

            Intent genericEmail = new Intent(Intent.ACTION_SENDTO);
            genericEmail.setData(Uri.parse("mailto:"));
            genericEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            genericEmail.putExtra(Intent.EXTRA_SUBJECT, subject);
            genericEmail.putExtra(Intent.EXTRA_TEXT, message);
            if (attachmentUri != null) {
                genericEmail.putExtra(Intent.EXTRA_STREAM, attachmentUri);
            }

            // startActivityIntent wraps the intent in a chooser only when more than one activity
            // matches it.
            if (intentCanBeResolved(genericEmail)) {
                activityContext.startActivity(startActivityIntent(genericEmail, activityContext.getString(R.string.choose_email_client)));
                return true;
            }

            // The second attempt carries the recipient and subject in the mailto URI itself
            // instead of in extras.
            String uriText = "mailto:" + to + "?subject=" + subject;

            uriText = uriText.replace(" ", "%20");

            genericEmail = new Intent(Intent.ACTION_SENDTO, Uri.parse(uriText));
            genericEmail.putExtra(Intent.EXTRA_TEXT, message);
            if (attachmentUri != null) {
                genericEmail.putExtra(Intent.EXTRA_STREAM, attachmentUri);
            }

            if (intentCanBeResolved(genericEmail)) {
                activityContext.startActivity(startActivityIntent(genericEmail, activityContext.getString(R.string.choose_email_client)));
                return true;
            }

            // The third attempt is matched by the email MIME type rather than by a mailto scheme.
            genericEmail = new Intent(Intent.ACTION_SEND);
            genericEmail.setType("message/rfc822");
            genericEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            genericEmail.putExtra(Intent.EXTRA_TEXT, message);
            genericEmail.putExtra(Intent.EXTRA_SUBJECT, subject);
            if (attachmentUri != null) {
                genericEmail.putExtra(Intent.EXTRA_STREAM, attachmentUri);
            }

            if (intentCanBeResolved(genericEmail)) {
                activityContext.startActivity(startActivityIntent(genericEmail, activityContext.getString(R.string.choose_email_client)));
                return true;
            }

            //If cannot resolve with all, try to only email
            ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activityContext);
            // Last attempt; startChooser always shows a chooser titled choose_email_client,
            // whereas the earlier attempts open a single handler directly.
            builder.setType("message/rfc822");
            builder.addEmailTo(to);
            builder.setText(message);
            builder.setSubject(subject);
            if (attachmentUri != null) {
                builder.setStream(attachmentUri);
            }
            builder.setChooserTitle(activityContext.getString(R.string.choose_email_client));
            if (intentCanBeResolved(builder.getIntent())) {
                builder.startChooser();
                return true;
            }
        } catch (Exception ex) {
            // An exception in any attempt, including from startActivity, ends the whole search, so
            // the later attempts are not tried.
            SpLog.logException(ex);
        }
        return false;
    }

    /**
     * Returns null for accounts that are not Android apps. It first looks for a preloaded app
     * whose APK source path equals the account link exactly, and only then derives a package name
     * from the link's path segments.
     */
    public AndroidAppInfo getAndroidAppInfo(final AccountApp app) {
        if (app.isAndroid()) {
            final String link = app.getLink();
            for (final AndroidAppInfo info : packageManagerHelper.getPreloadAppsList()) {
                if (link.equals(info.getResolveInfo().activityInfo.applicationInfo.sourceDir)) {
                    return info;
                }
            }
            final ResolveInfo resolveInfo = getResolveInfoForAccount(app);
            if (resolveInfo != null) {
                return packageManagerHelper.resolveInfoToAppInfo(resolveInfo);
            }
        }
        return null;
    }

    /**
     * Splits the link on the file separator and treats each segment as a candidate package name,
     * returning the launcher activity of the first installed one, or null. For
     * /data/app/com.example.app-1/base.apk the candidates include data, app, com.example.app (the
     * -1 is cut) and base (the .apk is cut), and com.example.app wins if it has a launch intent.
     */
    public final ResolveInfo getResolveInfoForAccount(final AccountApp app) {
        String[] arrayLink = CustomStringSplitter.splitString(app.getLink(), File.separator);

        for (int i = 0; i < arrayLink.length; i++) {
            try {
                String packageName = arrayLink[i];

                // Strip .apk only from the last segment; the match ignores case using the app
                // locale, so Base.APK becomes Base.
                if (packageName.toLowerCase(CyvaTroApp.getLocale()).endsWith(".apk") && i == arrayLink.length - 1) {
                    packageName = packageName.substring(0, packageName.toLowerCase(CyvaTroApp.getLocale()).indexOf(".apk"));
                }

                // Cut at the first hyphen, so com.example.app-2 becomes com.example.app; a segment
                // with no hyphen is kept whole.
                if (packageName.contains("-")) {
                    packageName = packageName.substring(0, packageName.indexOf("-"));
                }

                SpLog.log(packageName);

                // getLaunchIntentForPackage returns null for packages that are not installed or
                // have no launcher entry, which filters out segments that are not package names.
                if (packageManager.getLaunchIntentForPackage(packageName) != null) {
                    ResolveInfo resolveInfo = packageManager.resolveActivity(packageManager.getLaunchIntentForPackage(packageName), 0);

                    if (resolveInfo != null) {
                        return resolveInfo;
                    }
                }
            } catch (final Exception ex) {
                // A failure on one segment is logged and the loop goes on with the next segment.
                SpLog.logException(ex);
            }
        }
        return null;
    }

    /**
     * Checks whether some activity can handle the given intent.
     * Returns false if any of the handling apps is blacklisted.
     */
    public boolean intentCanBeResolved(Intent intent) {
        if (intent != null) {
            // Runs before the query, so the resolution check sees the intent as
            // AndroidTVIntentTool leaves it.
            AndroidTVIntentTool.updateSettingsIntentIfNeeded(intent);
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
            if (list != null && list.size() > 0) {
                for (ResolveInfo e : list) {
                    if (packageManagerHelper.isAppInBlackList(e.activityInfo.packageName)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the intent unchanged when zero or one activity matches, so a single handler opens
     * directly; with two or more matches it wraps the intent in a system chooser with the given
     * title.
     */
    public Intent startActivityIntent(Intent intent, String chooserTitle) {
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        if(list != null && list.size() > 1){
            return Intent.createChooser(intent, chooserTitle);
        }
        return intent;
    }

    /**
     * Opens the URL in whichever app handles it (no particular browser).
     */
    public boolean openUrl(Context activityContext, String url) {
        return openUrl(activityContext, null, url);
    }

    public boolean openUrl(Context activityContext, ResolveInfo resolveInfo, String url) {
        try {
            if (!UrlUtils.isWebUrl(url)) {
                url = "http://" + url;
            }

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            Bundle bundle = new Bundle();
            bundle.putBoolean("new_window", true);
            i.putExtras(bundle);
            // NEW_TASK is required because the caller may pass any Context, not only an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (resolveInfo != null) {
                i.setPackage(resolveInfo.activityInfo.packageName);
            }
            // The autolock's temporary disable is set to 5 seconds just before the external app is
            // started.
            spAppManager.getSpAutolock().setAutolockTemporarilyDisabledSecs(5);
            ActivityStartTool.startActivity(activityContext, i);
            return true;
        } catch (Exception ex) {
            // On any failure the user sees an error toast and the method returns false.
            SpDialogs.showToast(activityContext, activityContext.getResources().getString(R.string.unexpected_error_try_again), true, SpDialogs.ToastStyle.ERROR);
            SpLog.logException(ex);
            return false;
        }
    }

    /**
     * Starts the screen from getSettingsScreenIntent, which tries the app details page and then
     * the list of all apps. Returns true once it starts, and false when neither resolves or
     * starting throws.
     */
    public boolean openAppSettings(Context context, String packageName) {
        try {
            Intent manufacturerSpecificSettings = getSettingsScreenIntent(packageName);
            if (manufacturerSpecificSettings != null) {
                ActivityStartTool.startActivity(context, manufacturerSpecificSettings);
                return true;
            }
        } catch (Throwable th) {
            SpLog.logException(th);
        }
        return false;
    }

    /**
     * Prefers the details screen for packageName and falls back to the list of all applications.
     * Returns null if neither resolves. Each attempt has its own try, so a failure in the first
     * still lets the second run.
     */
    public Intent getSettingsScreenIntent(String packageName) {
        Intent intent;
        AndroidAppUtils androidAppUtils = InjectorKt.getLegacyInjector().getAndroidAppUtils();

        try {
            Intent detailsIntent = new Intent();
            intent = detailsIntent;
            detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI selects which app's details page opens; com.example.app gives
            // package:com.example.app.
            intent.setData(Uri.fromParts("package", packageName, null));
            if (androidAppUtils.intentCanBeResolved(intent)) {
                return intent;
            }
        } catch (Throwable th) {
            SpLog.logException(th);
        }
        try {
            Intent appListIntent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            intent = appListIntent;
            appListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            if (androidAppUtils.intentCanBeResolved(intent)) {
                return intent;
            }
        } catch (Throwable th) {
            SpLog.logException(th);
        }
        return null;
    }

    /**
     * Probes a fixed series of vendor permission or security activities in order, mostly with
     * packageName in a packageName extra, and returns the first that resolves, or null. Each probe
     * has its own try, so one that throws does not stop the rest.
     */
    public Intent getManufacturerSpecificSettings(String packageName) {
        AndroidAppUtils androidAppUtils = InjectorKt.getLegacyInjector().getAndroidAppUtils();

        //Meizu
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);

            if (androidAppUtils.intentCanBeResolved(intent)) {
                return intent;
            }
        } catch (Throwable th) {
            SpLog.logException(th);
        }

        //Huawei
        try {
            Intent intent = new Intent();
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));

            if (androidAppUtils.intentCanBeResolved(intent)) {
                return intent;
            }
        } catch (Throwable th) {
            SpLog.logException(th);
        }

        //Sony
        try {
            Intent intent = new Intent();
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);
            intent.setComponent(new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity"));

            if (androidAppUtils.intentCanBeResolved(intent)) {
                return intent;
            }
        } catch (Throwable th) {
            SpLog.logException(th);
        }

        //Oppo
        try {
            Intent intent = new Intent();
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);
            intent.setComponent(new ComponentName("com.coloros.safecenter","com.coloros.safecenter.permission.PermissionManagerActivity"));

            if (androidAppUtils.intentCanBeResolved(intent)) {
                return intent;
            }
        } catch (Throwable th) {
            SpLog.logException(th);
        }

        //Letv
        try {
            Intent intent = new Intent();
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);
            intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.PermissionAndApps"));

            if (androidAppUtils.intentCanBeResolved(intent)) {
                return intent;
            }
        } catch (Throwable th) {
            SpLog.logException(th);
        }

        //360
        try {
            Intent intent = new Intent();
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);
            intent.setComponent(new ComponentName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity"));

            if (androidAppUtils.intentCanBeResolved(intent)) {
                return intent;
            }
        } catch (Throwable th) {
            SpLog.logException(th);
        }

        //Xiaomi
        try {
            Intent intent = new Intent();
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            // The letter V is removed, so V12 becomes 12; only an all-digit result is parsed, and
            // an empty or non-numeric string skips this probe.
            String strVersion = getMiuiVersion().toUpperCase().replace("V","");
            if (!TextUtils.isEmpty(strVersion) && TextUtils.isDigitsOnly(strVersion)) {
                int nVersion = Integer.parseInt(strVersion);
                // Versions 7 and below target AppPermissionsEditorActivity and later ones
                // PermissionsEditorActivity; both use the same action and the extra_pkgname extra.
                if (nVersion <= 7) {
                    intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", packageName);

                    if (androidAppUtils.intentCanBeResolved(intent)) {
                        return intent;
                    }
                }
                else {
                    intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", packageName);

                    if (androidAppUtils.intentCanBeResolved(intent)) {
                        return intent;
                    }
                }
            }

        } catch (Throwable th) {
            SpLog.logException(th);
        }

        //LG
        if(Build.MANUFACTURER.equals("LG")) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("packageName", packageName);
                intent.setComponent(new ComponentName("com.android.settings","com.android.settings.Settings$AccessLockSummaryActivity"));

                if (androidAppUtils.intentCanBeResolved(intent)) {
                    return intent;
                }
            } catch (Throwable th) {
                SpLog.logException(th);
            }
        }
        return null;
    }

    /**
     * Runs getprop for a single system property and returns the first line of its output. If the
     * command throws before that line is read, the result stays an empty string, and if the output
     * has no line, readLine gives null. The reader is closed on both the normal and the failing
     * path.
     */
    public static String getMiuiVersion(){
        String miuiVersionName = "";
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("getprop ro.miui.ui.version.name").getInputStream()), 1024);
            miuiVersionName = bufferedReader.readLine();
            bufferedReader.close();
        } catch (Throwable e) {
            if(bufferedReader != null){
                try {
                    bufferedReader.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        SpLog.log("MiuiVersion = "+miuiVersionName);
        return miuiVersionName;
    }

}
