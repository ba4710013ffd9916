/*
 * Opens stored app and web accounts: it launches the matching installed app, or lets the user pick
 * a browser and opens the account URL in it. When the floating button is enabled, it can also
 * start the floating window with a chosen login. App items go through openAppForItem, which uses a
 * login directly or picks one through a "log in as" list dialog. Web items go through
 * openBrowserChooser, which shows a browser selection dialog and then calls launch with the chosen
 * browser. Collaborators are field-injected by the factory.
 */
package com.cyvatro.android.apps;

import com.cyvatro.android.R;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyvatro.android.activity.frw.AutofillTutorial;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.dialogs.listdialog.BrowserSelectionDialog;
import com.cyvatro.android.fab.FloatingButton;
import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.UrlUtils;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.bm.Bookmark;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.jvm.functions.Function1;

@Singleton
public class AndroidAppLauncher {
    @Inject
    AutofillManager autofillManager;
    @Inject
    AndroidAppUtils androidAppUtils;
    @Inject
    FloatingButton fabManager;
    @Inject
    PackageManager packageManager;
    @Inject
    SpAppManager spAppManager;
    @Inject
    SpItemManager spItemManager;
    @Inject
    DefaultPref defaultPref;
    @Inject
    AutofillTutorial autofillTutorial;

    @Inject
    public AndroidAppLauncher() {}

    /**
     * With the floating button on and at least one login, it uses the first login when there is
     * exactly one login or any autofill service is enabled, and otherwise it asks the user. With
     * no logins it does nothing. With the floating button off, it only starts the installed app,
     * if one is found.
     */
    public void openAppForItem(Activity activity, AccountApp accountApp) {
        if (fabManager.isFabEnabled()) {
            List<AccountLogin> accountLogins = spItemManager.getAccountLogins(accountApp);
            if (!accountLogins.isEmpty()) {
                // Example: with three logins and an autofill service enabled, the first login is
                // used without showing a dialog. With three logins and no service, the list dialog
                // is shown.
                if (accountLogins.size() == 1 || autofillManager.atLeastOneServiceEnabled()) {
                    AccountLogin accountLogin = accountLogins.get(0);
                    openAppForItem(activity, accountApp, accountLogin);
                } else {
                    showSelectLoginDialog(activity, accountLogins, (parent, view, position, id) -> {
                        AccountLogin accountLogin = (AccountLogin) parent.getAdapter().getItem(position);
                        openAppForItem(activity, accountApp, accountLogin);
                    });
                }
            }
        } else {
            AndroidAppInfo androidAppInfo = androidAppUtils.getAndroidAppInfo(accountApp);
            if (androidAppInfo != null) {
                activity.startActivity(packageManager.getLaunchIntentForPackage(androidAppInfo.getPackageName()));
            }
        }
    }

    /**
     * With no installed app info, only the floating window starts, and it gets null app info.
     * Otherwise the app is launched, and the floating window is added only when no autofill
     * service is enabled.
     */
    public final void openAppForItem(Activity activity, AccountApp accountApp, AccountLogin accountLogin) {
        AndroidAppInfo androidAppInfo = androidAppUtils.getAndroidAppInfo(accountApp);
        if (androidAppInfo == null) {
            fabManager.startFloatWindow(activity, accountApp, accountLogin, null, null);
        } else {
            activity.startActivity(packageManager.getLaunchIntentForPackage(androidAppInfo.getPackageName()));
            if (!autofillManager.atLeastOneServiceEnabled()) {
                fabManager.startFloatWindow(activity, accountApp, accountLogin, androidAppInfo, null);
            }
        }
    }

    public void openBrowserChooser(Activity activity, final AccountWeb accountWeb) {
        openBrowserChooser(activity, accountWeb, false);
    }

    /**
     * The callback receives whatever the dialog reports as selected, and its return value is
     * discarded.
     */
    public void openBrowserChooser(Activity activity, boolean openOnly, Function1 f) {
        showPickBrowserDialog(activity, openOnly, info -> {
            f.invoke(info);
            return null;
        });
    }

    /**
     * If the floating button is off, it launches with no login and noFabLogins true, so no
     * floating window opens. If it is on with exactly one login, that login is used, and the
     * floating window opens only without an autofill service. Any other count with a service
     * launches with no login. Any other count without a service shows the list dialog, which may
     * be empty when there are zero logins.
     */
    public void openBrowserChooser(Activity activity, final AccountWeb accountWeb, boolean openOnly) {
        showPickBrowserDialog(activity, openOnly, info -> {
            // The logins are read when a browser is chosen, not when the dialog is opened.
            List<AccountLogin> accountLogins = spItemManager.getAccountLogins(accountWeb);
            if (fabManager.isFabEnabled()) {
                if (accountLogins.size() == 1) {
                    launch(activity, accountWeb, (AndroidAppInfo) info, accountLogins.get(0), autofillManager.atLeastOneServiceEnabled());
                } else if (autofillManager.atLeastOneServiceEnabled()) {
                    launch(activity, accountWeb, (AndroidAppInfo) info, null, true);
                } else {
                    showSelectLoginDialog(activity, accountLogins, (parent, view, position, id) -> launch(activity, accountWeb, (AndroidAppInfo) info, (AccountLogin) parent.getAdapter().getItem(position), false));
                }
            } else {
                launch(activity, accountWeb, (AndroidAppInfo) info, null, true);
            }
            return null;
        });
    }

    public void openBrowserChooser(Activity activity, String url) {
        showPickBrowserDialog(activity, info -> {
            androidAppUtils.openUrl(activity, ((AndroidAppInfo) info).getResolveInfo(), url);
            return null;
        });
    }

    public final void showPickBrowserDialog(Activity activity, Function1 onBrowserSelectedCallback) {
        showPickBrowserDialog(activity, false, onBrowserSelectedCallback);
    }

    /**
     * The preference is read on the caller's thread, and the dialog is built and shown through
     * runOnUiThread, so callers need not be on the UI thread.
     */
    public final void showPickBrowserDialog(Activity activity, boolean openOnly, Function1 onBrowserSelectedCallback) {
        RememberChoicePreference rememberChoiceBrowserPreference = defaultPref.getRememberChoiceBrowserPreference();
        activity.runOnUiThread(() -> new BrowserSelectionDialog(activity, rememberChoiceBrowserPreference, onBrowserSelectedCallback, openOnly).show());
    }

    /**
     * A tap is passed to the given listener, which retrieves the AccountLogin through the
     * adapter's getItem(position).
     */
    public final void showSelectLoginDialog(Activity activity, List<AccountLogin> accountLogins, AdapterView.OnItemClickListener onItemClickListener) {
        SPDialog dialog = new SPDialog(activity);
        dialog.setTitle(R.string.autofill_log_in_as);

        ArrayAdapter<AccountLogin> adapter = new ArrayAdapter<AccountLogin>(activity, R.layout.simple_list_item, android.R.id.text1, accountLogins) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                // Each row shows the username, or the description when the username is null or
                // empty, in place of the adapter's default label.
                View resultView = super.getView(position, convertView, parent);

                String labelText;
                String username = getItem(position).getUsername();

                if (TextUtils.isEmpty(username)) {
                    labelText = getItem(position).getDescription();
                } else {
                    labelText = username;
                }

                final TextView text1 = resultView.findViewById(android.R.id.text1);
                text1.setText(labelText);

                return resultView;
            }
        };

        dialog.setItems(adapter, onItemClickListener);
        dialog.show();
    }

    public void launchBookmark(Activity activity, Bookmark bookmark, ResolveInfo resolveInfo) {
        String url = bookmark.getUrl();
        if (!UrlUtils.isWebUrl(url)) {
            url = "http://" + url;
        }
        androidAppUtils.openUrl(activity, resolveInfo, url);
    }

    public void launchWebAccount(Activity activity, AccountWeb accountWeb, AndroidAppInfo androidAppInfo) {
        // noFabLogins is true, so only the browser opens and no floating window is started.
        launch(activity, accountWeb, androidAppInfo, null, true);
    }

    /**
     * The URL is always opened first. The floating window follows only when noFabLogins is false
     * and a login was given.
     */
    public final void launch(Activity activity, AccountWeb accountWeb, AndroidAppInfo androidAppInfo, AccountLogin accountLogin, boolean noFabLogins) {
        String url = accountWeb.getUrl();
        if (!UrlUtils.isWebUrl(url)) {
            url = "http://" + url;
        }
        androidAppUtils.openUrl(activity, androidAppInfo.getResolveInfo(), url);
        // Logs only whether the username and password are non-empty, never their values.
        SpLog.log("Target app launched launched " + accountWeb.getClass().getName() + " ->" + androidAppInfo + " inWhiteList " + noFabLogins + " loginExists: " + (accountLogin != null && !TextUtils.isEmpty(accountLogin.getUsername())) + " passExists: " + (accountLogin != null && !TextUtils.isEmpty(accountLogin.getPassword())) + ", url " + url);
        if (!noFabLogins && accountLogin != null) {
            fabManager.startFloatWindow(activity, accountWeb, accountLogin, androidAppInfo, () -> SpLog.log("Target app launched launched"));
        }
    }

}
