/*
 * Picks the app to open for an account item on a background thread, then on the UI thread opens
 * the floating button window with or without that app. doInBackground tries, in turn, a directly
 * resolved Android app, a remembered choice when remembering is enabled, and finally
 * packageManagerHelper.filterApp. onPostExecute then either launches a single result, opens the
 * window alone, or shows a chooser with the overlay entry added. The four @Inject fields are
 * filled in the constructor, which must run before doInBackground uses them.
 */
package com.cyvatro.android.apps;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.fab.FloatingButton;
import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountLogin;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class OpenAppForItemAsyncTask extends AsyncTaskWithDialog<List<AndroidAppInfo>> {
    @Inject
    public AndroidAppUtils androidAppUtils;
    public final AccountApp item;
    /**
     * Cleared only when the item resolves directly to an Android app; passed to every
     * startFloatWindow call.
     */
    public boolean nonAndroid = true;
    @Inject
    public PackageManagerHelper packageManagerHelper;
    @Inject
    public PackageManager packageManager;
    @Inject
    public FloatingButton floatingButton;
    public final RememberChoicePreference rememberPreference;
    /**
     * Held weakly, so the task does not keep the activity alive while it runs.
     */
    public final WeakReference<Activity> context;
    public final AccountLogin login;

    public OpenAppForItemAsyncTask(Activity context, AccountApp item, AccountLogin login) {
        super(context);
        this.item = item;
        this.login = login;
        this.context = new WeakReference<>(context);
        InjectorKt.getAppInjector(context).inject(this);
        // Read once per item, after injection, so doInBackground and onPostExecute consult the
        // same preference object.
        this.rememberPreference = DefaultPref.getInstance().getRememberChoiceForAppPreference(item);
    }

    @Override // com.cyvatro.android.core.async.AsyncTaskWithDialog, android.os.AsyncTask
    public List<AndroidAppInfo> doInBackground(Object... params) {
        ResolveInfo resInfo;
        List<AndroidAppInfo> list = new ArrayList<>();
        // Because of the assignment inside the condition, an Android item with no ResolveInfo
        // falls through to the remembered choice or filterApp.
        if (this.item.isAndroid() && (resInfo = this.androidAppUtils.getResolveInfoForAccount(this.item)) != null) {
            AndroidAppInfo appInfo = this.packageManagerHelper.resolveInfoToAppInfo(resInfo);
            list.add(appInfo);
            this.nonAndroid = false;
            return list;
        } else if (this.rememberPreference.isRememberChoiceEnabled()) {
            try {
                String pkg = this.rememberPreference.getRememberChoicePackage();
                if (pkg != null) {
                    // A stored floating-window class name records an earlier choice of the overlay
                    // rather than of an app.
                    if (pkg.equals(MyDataHelper.getFloatingWindowTag())) {
                        list.add(this.packageManagerHelper.windowOverlayAppInfo());
                        return list;
                    } else if (this.packageManager.getLaunchIntentForPackage(pkg) != null) {
                        ResolveInfo rememberedResInfo = this.packageManager.resolveActivity(this.packageManager.getLaunchIntentForPackage(pkg), 0);
                        if (rememberedResInfo != null) {
                            AndroidAppInfo appInfo = this.packageManagerHelper.resolveInfoToAppInfo(rememberedResInfo);
                            list.add(appInfo);
                            return list;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while resolving the remembered choice is only logged; filterApp
                // below still supplies the list.
                SpLog.logException(e);
            }
            list = this.packageManagerHelper.filterApp(this.item);
        } else {
            list = this.packageManagerHelper.filterApp(this.item);
        }
        return list;
    }

    @Override // com.cyvatro.android.core.async.AsyncTaskWithDialog, android.os.AsyncTask
    public void onPostExecute(List<AndroidAppInfo> apps) {
        super.onPostExecute(apps);
        final AccountApp item = this.item;
        // One real app: open the window with a runnable that starts it; the overlay entry is
        // excluded here and handled below.
        if (apps.size() == 1 && !apps.get(0).getPackageName().equals(MyDataHelper.getFloatingWindowTag())) {
            final AndroidAppInfo info = apps.get(0);
            this.floatingButton.startFloatWindow(this.context.get(), item, this.login, info, this.nonAndroid, new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    OpenAppForItemAsyncTask.this.launchApp(info);
                }
            });
        } else if (this.rememberPreference.isRememberChoiceEnabled() && apps.size() == 1) {
            final AndroidAppInfo info = apps.get(0);
            if (info.getPackageName().equals(MyDataHelper.getFloatingWindowTag())) {
                this.floatingButton.startFloatWindow(this.context.get(), item, this.login, null, this.nonAndroid, null);
            } else if (!info.getPackageName().equalsIgnoreCase(CyvaTroApp.getAppContext().getPackageName())) {
                this.floatingButton.startFloatWindow(this.context.get(), item, this.login, info, this.nonAndroid, new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        OpenAppForItemAsyncTask.this.launchRememberedApp(info);
                    }
                });
            }
        } else if (apps.size() == 0) {
            // No candidates: the window opens with no app and no launch runnable.
            this.floatingButton.startFloatWindow(this.context.get(), item, this.login, null, this.nonAndroid, null);
        } else {
            // Copied so the overlay option can be appended for the chooser without changing apps.
            List<AndroidAppInfo> c = new ArrayList<>(apps);
            c.add(this.packageManagerHelper.windowOverlayAppInfo());
            AndroidAppChooserDialogHelper.showDialog(this.context.get(), c, this.rememberPreference, new Function1<AndroidAppInfo, Unit>() {
                @Override // kotlin.jvm.functions.Function1
                public Unit invoke(final AndroidAppInfo info) {
                    // Picking the overlay entry opens the window with no app.
                    if (info.getPackageName().equals(MyDataHelper.getFloatingWindowTag())) {
                        OpenAppForItemAsyncTask.this.floatingButton.startFloatWindow(OpenAppForItemAsyncTask.this.context.get(), item, OpenAppForItemAsyncTask.this.login, null, OpenAppForItemAsyncTask.this.nonAndroid, null);
                        return null;
                    }
                    OpenAppForItemAsyncTask.this.floatingButton.startFloatWindow(OpenAppForItemAsyncTask.this.context.get(), item, OpenAppForItemAsyncTask.this.login, info, OpenAppForItemAsyncTask.this.nonAndroid, new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            // The runnable starts the chosen package through its launch intent.
                            OpenAppForItemAsyncTask.this.context.get().startActivity(OpenAppForItemAsyncTask.this.packageManager.getLaunchIntentForPackage(info.getPackageName()));
                        }
                    });
                    return null;
                }
            });
        }
    }

    /**
     * Starts the package's launch intent from the task's activity; launchRememberedApp does the
     * same.
     */
    private void launchApp(AndroidAppInfo info) {
        this.context.get().startActivity(this.packageManager.getLaunchIntentForPackage(info.getPackageName()));
    }

    private void launchRememberedApp(AndroidAppInfo info) {
        this.context.get().startActivity(this.packageManager.getLaunchIntentForPackage(info.getPackageName()));
    }
}
