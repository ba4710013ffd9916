/*
 * Opens an account's web target in a chosen app, starts autofill for an app account, and routes
 * URLs to a remembered browser choice. autofill picks the path from the FAB setting and the number
 * of stored logins. It either runs subscribeWithLifecycle with callbacks or shows a dialog to
 * choose a login. subscribeWithLifecycle ties the app-observable subscription to the activity's
 * lifecycle through a shared CompositeDisposable. launchTarget may hand the login to loginHelper
 * after opening the URL.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.misc.SPDialog;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.logging.SpLog;

import java.util.List;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.disposables.CompositeDisposable;

public final class AutofillLauncher {

    public AutofillManager settings;
    public IntentHelper browserLauncher;
    public FabManager loginHelper;
    public PackageManager packageManager;
    public SpItemManager itemManager;
    public DefaultPref preferences;

    public final void launchTarget(final Activity activity, final AccountWeb target, final AndroidAppInfo app, final AccountLogin item, boolean inWhiteList) {
        String url = target.getUrl();

        if (!UrlUtils.isWebUrl(url)) {
            url = Strings.concatTwo("http://", url);
        }

        browserLauncher.openUrl(activity, app.getPackageName(), url);

        SpLog.logInfo("Target app launched launched " + AccountWeb.class.getName() + " ->" + app
            + " inWhiteList " + inWhiteList
            + " loginExists: " + (item != null && !TextUtils.isEmpty(item.getUsername()))
            + " passExists: " + (item != null && !TextUtils.isEmpty(item.getPassword()))
            + ", url " + url);

        // Whitelisted targets and calls without a login item stop after the launch; otherwise
        // loginHelper checks permissions and then acts on the target, item and app.
        if (!inWhiteList && item != null) {
            loginHelper.checkPermissionsAndRun(activity, target, item, app, new ErrorCallback2(3));
        }
    }

    public final void subscribeWithLifecycle(final Activity activity, final AccountApp appAccount, final Consumer onSelect, final Action onError) {
        // Nothing is subscribed for an activity that is already finishing or destroyed, so no
        // callbacks reach a dead screen.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        final CompositeDisposable timer = new CompositeDisposable();

        AttachmentBinding lifecycle = activity instanceof LifecycleHost
            ? ((LifecycleHost) activity).getLifecycle()
            : null;

        // The observer receives the same composite that the subscriber is added to at the end of
        // this method.
        final LifecycleObserverAdapter lifecycleObserver = new LifecycleObserverAdapter(timer, 0);

        if (lifecycle != null) {
            // A lifecycle already in DESTROYED gets no observer and no subscription.
            if (((AttachmentRegistry) lifecycle).state == LifecycleState.DESTROYED) {
                return;
            }
            lifecycle.attach(lifecycleObserver);
        }

        KeyParameters appListener = browserLauncher.createAppObservable(appAccount);
        MainThreadRunnable disposable = new MainThreadRunnable(2, lifecycle, lifecycleObserver);
        TaskDispatcher3 next = new TaskDispatcher3(4, activity, onSelect);
        DispatchHandler error = new DispatchHandler(18);
        MainThreadRunnable complete = new MainThreadRunnable(3, activity, onError);
        CallbackSubscriber results = new CallbackSubscriber(next, error, complete);
        try {
            appListener.subscribe(new SubscribeWrapper(results, disposable));
        } catch (NullPointerException e) {
            // A NullPointerException from subscribe passes through unchanged rather than being
            // wrapped.
            throw e;
        } catch (Throwable e) {
            // Any other subscription failure is reported as an NPE carrying the original cause
            io.reactivex.exceptions.Exceptions.throwIfFatal(e);
            NullPointerException wrapped = new NullPointerException("subscribeActual failed");
            wrapped.initCause(e);
            throw wrapped;
        }
        // The subscriber is registered only after subscribe returns without throwing.
        timer.add(results);
    }

    public final void autofill(final Activity activity, final AccountApp appAccount) {
        // With the FAB disabled, every stored login is skipped here and the subscription's select
        // callback handles the result.
        if (!loginHelper.isFabEnabled()) {
            Consumer disposable = new TaskDispatcher3(5, this, activity);
            Action error = new EmptyTask(0);
            subscribeWithLifecycle(activity, appAccount, disposable, error);
            return;
        }

        final List<AccountLogin> accountLoginItems = itemManager.getAccountLogins(appAccount);
        // With no stored logins there is nothing to fill, so no dialog or subscription starts.
        if (accountLoginItems.isEmpty()) {
            return;
        }

        // The first login is used without asking when it is the only one or when any autofill
        // service is enabled. For example, three logins with a service enabled still use the
        // first; three logins with none enabled show the chooser dialog below.
        if (accountLoginItems.size() == 1 || settings.atLeastOneServiceEnabled()) {
            final AccountLogin item = accountLoginItems.get(0);
            subscribeWithLifecycle(activity, appAccount, new MultiTask(this, activity, appAccount, item, 1), new ExportImportTask(this, activity, appAccount, item, 0));
            return;
        }

        ItemClickHandler clickHandler = new ItemClickHandler(this, activity, appAccount, 0);
        SPDialog msgDialog = new SPDialog(activity);
        msgDialog.setTitle(StringResourceIds.autofill_log_in_as);
        msgDialog.itemsAdapter = new LoginItemAdapter(activity, LayoutIds2.simple_list_item, android.R.id.text1, accountLoginItems, 2);
        msgDialog.onItemClickListener = clickHandler;
        msgDialog.show();
    }

    public final void openInBrowser(final Activity activity, final String url) {
        DispatchingFunction clazz = new DispatchingFunction(this, activity, url, 1);
        // The remembered browser choice is read here and passed with the URL-capturing function to
        // a task posted on the UI thread.
        BrowserChoicePreference savedBrowser = preferences.getRememberChoiceBrowserPreference();

        activity.runOnUiThread(new BackgroundTask(1, activity, savedBrowser, clazz, false));
    }
}
