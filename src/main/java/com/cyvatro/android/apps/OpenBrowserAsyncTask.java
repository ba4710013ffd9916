/*
 * Loads the apps that handle web content on a background thread, then either hands over one app
 * directly or asks the user. When remembering is on, the first list entry goes straight to the
 * callback with no dialog. Otherwise the shared chooser dialog is shown, but only if the activity
 * is still alive. The activity is held through a WeakReference, so a pending task does not keep it
 * in memory.
 */
package com.cyvatro.android.apps;

import android.app.Activity;
import android.os.AsyncTask;

import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.fragment.AndroidAppInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class OpenBrowserAsyncTask extends AsyncTask<Void, Void, List<AndroidAppInfo>> {

    public final Function1<? super AndroidAppInfo, Unit> onBrowserPicked;
    /**
     * Raw WeakReference, so the value from get() has to be cast back to Activity.
     */
    public final WeakReference context;
    public final PackageManagerHelper packageManagerHelper;
    public final RememberChoicePreference rememberPreference;

    public OpenBrowserAsyncTask(final Activity ctx, final Function1<? super AndroidAppInfo, Unit> onBrowserPicked) {
        this.context = new WeakReference<>(ctx);
        this.onBrowserPicked = onBrowserPicked;
        // The browser-specific remember preference drives both the skip-the-dialog branch and the
        // dialog's switch.
        rememberPreference = DefaultPref.getInstance().getRememberChoiceBrowserPreference();

        packageManagerHelper = InjectorKt.getLegacyInjector().getPackageManagerHelper();
    }

    @Override
    public List<AndroidAppInfo> doInBackground(Void... params) {
        return packageManagerHelper.filterWeb();
    }

    @Override
    public void onPostExecute(List<AndroidAppInfo> list) {
        // With remembering on, index 0 is used as returned by filterWeb; an empty list ends with
        // no callback and no dialog.
        if (rememberPreference.isRememberChoiceEnabled()) {
            if (!list.isEmpty()) {
                final AndroidAppInfo androidAppInfo = list.get(0);
                onBrowserPicked.invoke(androidAppInfo);
            }
        } else {
            final Activity activity = (Activity) context.get();
            // If the activity has been collected, nothing is shown and the callback never runs.
            if (activity != null) {
                AndroidAppChooserDialogHelper.showDialog(activity, list, rememberPreference, onBrowserPicked);
            }
        }
    }
}
