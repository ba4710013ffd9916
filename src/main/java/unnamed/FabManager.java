/*
 * Runs an overlay floating action button that offers a selected login's username and password,
 * plus search, add and edit actions, in popups anchored to the button. Callers store a selection
 * through setCredentials or startFloatWindow, and the show methods then build one popup at a time
 * on the main thread. startSaveTimer copies text to the clipboard and starts a 15-second countdown
 * on the main handler, and stopCountdown clears the clipboard while a countdown is active.
 * updateService decides on a computation thread whether FabService starts or stops, from the
 * database file, the FAB setting and notification permission. hideFab tears everything down in a
 * fixed order, and most collaborators are assigned after construction, so their getters throw if
 * read first.
 */
package unnamed;

import com.cyvatro.android.autofill.urls.UrlInfo;

import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.Completable;
import io.reactivex.functions.Action;
import com.cyvatro.android.callbacks.LoginSelectHelper;

import com.cyvatro.android.model.acc.AccountBase;
import android.app.Activity;
import com.cyvatro.android.misc.SnackbarData;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.fragment.AndroidAppInfo;
import android.app.Application;
import android.app.ForegroundServiceStartNotAllowedException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.dialogs.DialogContextProvider;
import com.cyvatro.android.fab.ActiveAppManager;
import com.cyvatro.android.fab.FabService;
import com.cyvatro.android.fab.FloatingActionButtonFrame;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.notifications.SpNotificationPermissions;
import com.cyvatro.android.permissions.FabPermissionsCheck;
import com.cyvatro.android.permissions.OverlayPermissionsCheck;
import com.cyvatro.android.permissions.PermissionUtils;

import jp.co.recruit_lifestyle.android.floatingview.FloatingViewListener;
import jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import io.reactivex.Observable;
import kotlin.jvm.functions.Function0;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import com.jakewharton.rxrelay2.BehaviorRelay;

/**
 * Implements FloatingViewListener so the floating view library reports a drop on the trash
 * (onFinishFloatingView) and each drag end (onTouchFinished) back here.
 */
public final class FabManager implements FloatingViewListener {
    /**
     * Size 0 with mode UNSPECIFIED lets a view measure to its preferred size.
     */
    public static final int UNSPECIFIED_MEASURE_SPEC = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    public static Rect scratchRect = new Rect();
    /**
     * Starting value, in seconds, that startSaveTimer puts in countdownSeconds for either save
     * type.
     */
    private static final int ICONS_PREVIEW_DURATION_SECS = 15;
    /**
     * Popup with the person, key, search and edit buttons. At most one of loginPopup and
     * searchPopup is kept up, because each show method dismisses both first and then skips if the
     * other is still showing.
     */
    public PopupWindow loginPopup;
    public FloatingViewManager floatingView;
    public View overlayView;
    /**
     * Replaced on every scheduleFabPopup or scheduleSearchPopup call; dismissPopups removes both
     * from mainHandler and drops them, so a stale schedule is cancelled when the popups close.
     */
    public FabDelegate pendingPopupTask;
    public FabManagerTask pendingSearchTask;
    /**
     * Only null-checked before each permission sequence; the sequence itself always runs through a
     * new OverlayPermissionsCheck built for that call.
     */
    public FabPermissionsCheck permissionChecker;
    public PackageManager packageManager;
    public SpItemManager itemManager;
    public PkgInfoManager dataStore;
    public SpNotificationManager notificationHelper;
    public SettingsPref settingsPref;
    public SpAppManager spAppManager;
    public AccessibilityServiceHelper accessibilityHelper;
    public AndroidAppUtils androidAppUtils;
    public PackageManagerHelper packageManagerHelper;
    public PermissionUtils permissionUtils;
    public DialogContextProvider dialogContextProvider;
    public ActiveAppManager activeAppManager;
    /**
     * Current selection, set by setCredentials and nulled by clearLoginPass, which hideFab calls.
     */
    public PkgInfo selectedItem;
    public UrlInfo selectedApp;
    /**
     * keyFab and personFab are rebuilt on every showLoginPopup; they are the buttons a countdown
     * draws over, and restoreKeyIcon and restorePersonIcon put their icons back.
     */
    public FloatingActionButtonFrame mainFab;
    public FloatingActionButtonFrame keyFab;
    public FloatingActionButtonFrame personFab;
    public PopupWindow searchPopup;
    /**
     * Set by subscribeAppState: activeAppDisposable is replaced on every call,
     * accessibilityDisposable only when it is still null.
     */
    public LambdaObserver accessibilityDisposable;
    public LambdaObserver activeAppDisposable;
    /**
     * Main-looper handler used for every post and removeCallbacks in this class, so countdown
     * ticks, the clear task and timeoutTask run on the UI thread and can be cancelled through it.
     */
    public final Handler mainHandler;
    public AccountBase loginAccount;
    public AccountLogin credentials;
    public boolean fabActive;
    /**
     * Countdown state: startSaveTimer sets countdownActive, countdownRunnable and countdownFab
     * together, and stopCountdown resets them along with pendingClearTask.
     */
    public boolean countdownActive;
    public Runnable countdownRunnable;
    public FloatingActionButtonFrame countdownFab;
    public FabManagerTask pendingClearTask;
    /**
     * Invalidated whenever the selection changes or is cleared (setCredentials,
     * loadVaultCredentials, clearLoginPass), each time together with vaultManager.scope.
     */
    public final VaultOperation.Scope vaultScope;
    /**
     * Whether the FAB counts as in the foreground. It starts FALSE, hideFab pushes FALSE, and
     * isInForeground and startAccessibilityMonitoring read the latest value.
     */
    public final BehaviorRelay foregroundState;
    /**
     * Read-only view of foregroundState, so subscribers can observe it but cannot push values.
     */
    public final Observable foregroundObservable;
    public final Application application;

    public View anchorView;
    public final VaultManager vaultManager;

    public int countdownSeconds;
    public final FabManagerTask timeoutTask;

    /**
     * Sets up only what needs the Application; the other collaborators are assigned later and
     * their getters throw until then.
     */
    public FabManager(Application application) {
        foregroundState = BehaviorRelay.createDefault(Boolean.FALSE);
        foregroundObservable = foregroundState.hide();
        this.application = application;
        mainHandler = new Handler(Looper.getMainLooper());
        vaultScope = new VaultOperation.Scope();
        VaultManager manager = new VaultManager(application);
        manager.active = true;
        this.vaultManager = manager;
        // One instance is kept for the whole lifetime so onTouchFinished can remove the earlier
        // post before posting it again.
        timeoutTask = new FabManagerTask(this, 15);

        // Registered for the life of the application; only resume and pause do anything, and both
        // re-check notification permission.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Checking on both resume and pause means a permission revoked while the app was
                // away is noticed on the next activity transition.
                checkNotificationsPerm(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                checkNotificationsPerm(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            // Turns the FAB off when its notification channel is no longer permitted
            public final void checkNotificationsPerm(Activity activity) {
                SettingsPref settingsPref = SettingsPref.getInstance();
                // Acts only while FabService runs; with the service stopped there is nothing to
                // turn off.
                if (FabService.isRunning()) {
                    if (!SpNotificationPermissions.isNotificationPermissionsGranted("sp_channel_silent")){
                        // The setting is switched off first so that updateService takes its stop
                        // branch, unless temporaryAllowService is set.
                        settingsPref.setEnabledFab(false);
                        updateService(activity);
                    }
                }
            }
        });
    }

    /**
     * Returns the assigned field or throws UninitializedPropertyAccessException naming it; the
     * throw null after that call is never reached, because the call always throws.
     */
    public final SpAppManager getSpAppManager() {
        SpAppManager spAppManager = this.spAppManager;
        if (spAppManager != null) {
            return spAppManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("spAppManager");
        throw null;
    }

    /**
     * Same assigned-or-throw pattern as getSpAppManager.
     */
    public final ActiveAppManager getActiveAppManager() {
        ActiveAppManager activeAppManager = this.activeAppManager;
        if (activeAppManager != null) {
            return activeAppManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activeAppManager");
        throw null;
    }

    /**
     * Invalidates both vault scopes before storing the new selection. selectedApp is replaced only
     * when a non-null value is passed, so startFloatWindow, which passes null, keeps the earlier
     * app while replacing the account, login and item.
     */
    public final void setCredentials(AccountBase loginAccount, AccountLogin items, PkgInfo selectedItem, UrlInfo selectedApp) {
        vaultScope.invalidate();
        vaultManager.scope.invalidate();
        TextUtils.isEmpty(items != null ? items.getUsername() : null);
        TextUtils.isEmpty(items != null ? items.getPassword() : null);
        this.loginAccount = loginAccount;
        this.credentials = items;
        this.selectedItem = selectedItem;
        if (selectedApp != null) {
            this.selectedApp = selectedApp;
        }
    }

    /** Accounts found for the selected app by the FAB edit's lookup (AccountsPopupCallback). */
    public List<AccountBase> accounts;

    /**
     * Anchors on mainFab; with no mainFab the popup method returns without showing anything.
     */
    public final void showCredentials() {
        showLoginPopup(mainFab);
    }

    public final void showAccounts(boolean showAddButton) {
        showSearchPopup(mainFab, showAddButton);
    }

    /**
     * Always includes the add button, the same as showAccounts(true).
     */
    public final void showNoAccounts() {
        showSearchPopup(mainFab, true);
    }

    /**
     * Clearing the clipboard and cancelling notification 1 happen only while a countdown is
     * active. A missing notificationHelper then throws before any timer state is reset.
     */
    public final void stopCountdown() {
        SpLog.logInfo("FabManager: Stopping countdown and clearing clipboard");
        if (countdownActive) {
            ParcelWriter.clearClipboard();
            SpNotificationManager clipboardNotifier = this.notificationHelper;
            if (clipboardNotifier != null) {
                clipboardNotifier.cancelNotification(1);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("spNotificationManager");
                throw null;
            }
        }
        // The tick and the clear task are removed from mainHandler before the fields are reset, so
        // neither runs after the reset.
        Runnable runnable = this.countdownRunnable;
        Handler handler = this.mainHandler;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        this.countdownRunnable = null;
        this.countdownActive = false;
        this.countdownFab = null;
        FabManagerTask fabManagerTask = this.pendingClearTask;
        if (fabManagerTask != null) {
            handler.removeCallbacks(fabManagerTask);
        }
        this.pendingClearTask = null;
        // Both icons are restored, whichever button was counting down.
        restoreKeyIcon();
        restorePersonIcon();
        SpLog.logInfo("FabManager: Countdown stopped and clipboard cleared");
    }

    /**
     * Both branches run the overlay permission sequence with task 2 on denial. When unlocked, the
     * granted path is a DispatchRunnable5 wrapping task 13; when locked, task 14 runs directly.
     */
    public final void checkPermissionsForFab() {
        boolean isUnlocked = getSpAppManager().isUnlocked();
        Application application = this.application;
        if (isUnlocked) {
            FabManagerTask unlockedTask = new FabManagerTask(this, 13);
            DispatchRunnable5 dispatchRunnable = new DispatchRunnable5(4, this, unlockedTask);
            if (this.permissionChecker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fabPermissionsCheck");
                throw null;
            }
            FabManagerTask deniedTask = new FabManagerTask(this, 2);
            SpLog.logInfo("FabPermissionsCheck: Starting permission check sequence");
            new OverlayPermissionsCheck(application).checkForPermissions(dispatchRunnable, deniedTask);
            return;
        }
        FabManagerTask lockedTask = new FabManagerTask(this, 14);
        if (this.permissionChecker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fabPermissionsCheck");
            throw null;
        }
        FabManagerTask deniedTask = new FabManagerTask(this, 2);
        SpLog.logInfo("FabPermissionsCheck: Starting permission check sequence");
        new OverlayPermissionsCheck(application).checkForPermissions(lockedTask, deniedTask);
    }

    /**
     * Once the overlay permission is granted, the service is allowed and started, the login is
     * selected for the app's package, and onSuccess (may be null) is posted to the activity's UI
     * thread.
     */
    public final void startFloatWindow(Activity activity, AccountBase loginAccount, AccountLogin credentials, AndroidAppInfo appInfo, Runnable onSuccess) {
        // These getClass calls fail fast with a NullPointerException when activity, loginAccount
        // or credentials is null; appInfo and onSuccess may be null.
        activity.getClass();
        loginAccount.getClass();
        credentials.getClass();
        // With the FAB setting off nothing happens: no permission check, no service start, and
        // onSuccess never runs.
        if (isFabEnabled()) {
            if (this.permissionChecker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fabPermissionsCheck");
                throw null;
            }
            // The temporary allow is set before updateService so its stop test passes even with
            // the FAB setting off. The selection is stored only in updateService's completion,
            // after the service decision.
            Runnable callback = () -> {
                setTemporaryAllowService(true);
                updateService(activity, () -> {
                    setCredentials(loginAccount, credentials,
                            appInfo != null ? dataStore.getPkgInfo(appInfo.getPackageName()) : null, null);
                    if (onSuccess != null) {
                        activity.runOnUiThread(onSuccess);
                    }
                });
            };
            SpLog.logInfo("FabPermissionsCheck: Starting permission check sequence");
            // Passing null as the denial callback means a refused overlay permission changes
            // nothing.
            new OverlayPermissionsCheck(activity).checkForPermissions(callback, null);
        }
    }

    /**
     * Builds a vault query from the current selection and hands the shared result holder to
     * SecurityDashboardCompletion, with FabAction 0 and FabAction 1 as its success and failure
     * actions.
     */
    public final void loadVaultCredentials() {
        vaultScope.invalidate();
        PkgInfo item = this.selectedItem;
        UrlInfo app = this.selectedApp;
        OperationTask operationTask = new OperationTask(this, item, app, 5);
        FabAction successAction = new FabAction(this, 0);
        FabAction failureAction = new FabAction(this, 1);
        VaultManager vaultManager = this.vaultManager;
        vaultManager.getClass();
        // Only browser items ask for an exact match; with no item this is false and pkg is null.
        boolean exactMatch = item != null && item.isBrowser();
        String pkg = item != null ? item.getPkgName() : null;
        // url stays null unless an app was selected.
        String url = app != null ? app.getMainUrl() : null;
        Holder holder = new Holder();
        // The holder starts as an empty list before the query runs.
        holder.value = EmptyList.INSTANCE;
        SpAppManager spAppManager = vaultManager.spAppManager;
        if (spAppManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spAppManager");
            throw null;
        }
        VaultOperation.Scope scope = vaultManager.scope;
        VaultQuery vaultQuery = new VaultQuery(vaultManager, exactMatch, url, pkg, holder);
        // The operation is bound to vaultManager.scope, which setCredentials, clearLoginPass and
        // hideFab invalidate.
        VaultOperation operation = new VaultOperation(spAppManager, scope, vaultQuery);
        operation.execute(KeyParameters.from(vaultManager.context),
                new SecurityDashboardCompletion(operation, vaultManager, holder, operationTask, successAction, failureAction));
    }

    /**
     * Opens the FAB edit flow through SpAppManager. In usernameMode the stored login and account
     * are withheld, so the editor receives only the package and app; otherwise both are passed
     * along.
     */
    public final void openAccountEditor(boolean usernameMode) {
        Application context = this.application;
        try {
            boolean runningSpApp;
            try {
                Context applicationContext = context.getApplicationContext();
                applicationContext.getClass();
                // The cast assumes the application object is CyvaTroApp; a failed cast or
                // read is logged and treated as false.
                runningSpApp = ((CyvaTroApp) applicationContext).isInitialized;
                SpLog.logInfo("FabManager: isAppInFocus - isInForeground: " + runningSpApp);
            } catch (Exception error) {
                SpLog.logError("FabManager: Error checking app focus", error);
                runningSpApp = false;
            }
            // Nothing can be edited when neither a login nor an item is selected, so a toast is
            // shown and the FAB stays up.
            if (this.credentials == null && this.selectedItem == null) {
                Log.e("SpLog", "FabManager: Cannot open account editor - no login data available");
                String message = context.getString(StringResourceIds.credentials_not_found);
                message.getClass();
                showToast(message);
                return;
            }
            try {
                SpAppManager spAppManager = getSpAppManager();
                PkgInfo manifestRef = this.selectedItem;
                UrlInfo selectedApp = this.selectedApp;
                AccountLogin listItem = usernameMode ? null : this.credentials;
                AccountBase secureEntry = usernameMode ? null : this.loginAccount;
                // runningSpApp passes on whether the application object reported itself
                // initialized, or false if that read failed.
                spAppManager.requestFabEdit(manifestRef, selectedApp, listItem, secureEntry, runningSpApp);
                // The FAB is hidden only after the request returns; if requestFabEdit throws, the
                // error is logged and the FAB stays.
                hideFab();
            } catch (Exception error2) {
                SpLog.logError("FabManager: Error starting FAB edit", error2);
            }
        } catch (Exception error3) {
            SpLog.logError("FabManager: Error opening account editor", error3);
        }
    }

    /**
     * Swaps whatever personFab holds, such as a countdown view, for a fresh person icon. It does
     * nothing before the login popup has created the button, and failures are only logged.
     */
    public final void restorePersonIcon() {
        ViewGroup fabView = this.personFab;
        if (fabView != null) {
            try {
                fabView.removeAllViews();
                fabView.addView(createIconView(DrawableResources.icon_person_fab));
            } catch (Exception e) {
                SpLog.logError("FabManager: Error restoring original login icon", e);
            }
        }
    }

    /**
     * Key-button counterpart of restorePersonIcon.
     */
    public final void restoreKeyIcon() {
        ViewGroup fabView = this.keyFab;
        if (fabView != null) {
            try {
                fabView.removeAllViews();
                fabView.addView(createIconView(DrawableResources.icon_key_white));
            } catch (Exception e) {
                SpLog.logError("FabManager: Error restoring original icon", e);
            }
        }
    }

    /**
     * Static, so it needs only a manager to build the view. It reuses the fab_item layout with its
     * image hidden and a centred white number on top, so countdown 15 shows "15". The cast assumes
     * the layout root is a FrameLayout.
     */
    public static final View createCountdownView(FabManager manager, int countdown) {
        Context context = manager.application;
        View iconContainer = LayoutInflater.from(context).inflate(LayoutIds2.fab_item, null);
        iconContainer.findViewById(ViewIds.imageView).setVisibility(View.GONE);

        TextView countdownText = new TextView(context);
        countdownText.setText(String.valueOf(countdown));
        countdownText.setTextColor(context.getColor(ColorResources.white));
        // setTextSize with a bare float uses scaled pixels, so the number follows the user's font
        // scale.
        countdownText.setTextSize(23f);
        countdownText.setGravity(Gravity.CENTER);
        countdownText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ((FrameLayout) iconContainer).addView(countdownText);
        return iconContainer;
    }

    /**
     * Inflates fab_item without a parent, so the XML root's layout params are dropped and the
     * caller's container sets the size; the icon is loaded tinted white.
     */
    public final View createIconView(int iconResId) {
        Application context = this.application;
        View iconContainer = LayoutInflater.from(context).inflate(LayoutIds2.fab_item, null);
        ((ImageView) iconContainer.findViewById(ViewIds.imageView)).setImageDrawable(
                DrawableUtils.loadTintedDrawable(context, iconResId, ColorResources.white));
        return iconContainer;
    }

    /**
     * Resets any running countdown as stopCountdown does, except that the clipboard is not cleared
     * and no notification is cancelled. It then starts a new countdown on the button for the save
     * type and copies clipboardText.
     */
    public final void startSaveTimer(String clipboardText, Application application, SaveMode type) {
        FabManagerTask fabManagerTask = this.pendingClearTask;
        Handler handler = this.mainHandler;
        if (fabManagerTask != null) {
            handler.removeCallbacks(fabManagerTask);
        }
        this.pendingClearTask = null;
        Runnable runnable = this.countdownRunnable;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        this.countdownRunnable = null;
        this.countdownActive = false;
        this.countdownFab = null;
        restoreKeyIcon();
        restorePersonIcon();

        // Ordinal 0 counts down on personFab with tick variant 1, ordinal 1 on keyFab with variant
        // 0. For example, saving a password sets countdownSeconds to 15 and posts the first tick
        // at once.
        int ordinalOfType = type.ordinal();
        if (ordinalOfType == 0) {
            SpLog.logInfo("FabManager: Saved username for timer");
            Runnable toClear = this.countdownRunnable;
            if (toClear != null) {
                handler.removeCallbacks(toClear);
            }
            this.countdownSeconds = ICONS_PREVIEW_DURATION_SECS;
            this.countdownActive = true;
            this.countdownFab = this.personFab;
            Runnable toShow = new CountdownTick(this, 1);
            this.countdownRunnable = toShow;
            // post rather than postDelayed, so the first tick runs on the next main-loop turn.
            handler.post(toShow);
        } else if (ordinalOfType == 1) {
            SpLog.logInfo("FabManager: Saved password for timer");
            Runnable toClear = this.countdownRunnable;
            if (toClear != null) {
                handler.removeCallbacks(toClear);
            }
            this.countdownSeconds = ICONS_PREVIEW_DURATION_SECS;
            this.countdownActive = true;
            this.countdownFab = this.keyFab;
            Runnable toShow = new CountdownTick(this, 0);
            this.countdownRunnable = toShow;
            handler.post(toShow);
        } else {
            // Any other ordinal returns here, so neither a countdown nor a copy happens.
            BranchErrors.noWhenBranchMatched();
            return;
        }
        // Copying comes last, so it happens only for the two known save types.
        ParcelWriter.copyToClipboard(application, clipboardText);
    }

    /**
     * Reads the stored FAB setting; throws if settingsPref has not been assigned.
     */
    public final boolean isFabEnabled() {
        SettingsPref settingsPref = this.settingsPref;
        if (settingsPref != null) {
            return settingsPref.isEnabledFab();
        }
        Intrinsics.throwUninitializedPropertyAccessException("settingsPref");
        throw null;
    }

    /**
     * Builds a vertical column of four buttons (person, key, search, edit) and shows it in a new
     * popup anchored to anchor. Any exception is logged and ends in hideFab.
     */
    public final void showLoginPopup(View anchor) {
        Context context = this.application;

        try {
            // A second call while the login popup is up is ignored, so repeated taps do not stack
            // popups.
            if (loginPopup != null && loginPopup.isShowing()) {
                SpLog.logInfo("FabManager showLoginPopup: Login popup already showing, skipping");
                return;
            }
            if (anchor == null) {
                return;
            }

            dismissPopups();

            // Called off the main thread, dismissPopups only posts itself and returns, so the
            // search popup can still be up here. The login popup is then skipped rather than shown
            // over it.
            if (searchPopup != null && searchPopup.isShowing()) {
                SpLog.logInfo(
                        "FabManager showLoginPopup: Search popup still showing after close, skipping");
                return;
            }

            ViewGroup rootContainer = new FrameLayout(context);
            LinearLayout iconContainer = new LinearLayout(context);
            iconContainer.setOrientation(LinearLayout.VERTICAL);
            iconContainer.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            iconContainer.setGravity(Gravity.CENTER);

            List<FloatingActionButtonFrame> actionButtons = new ArrayList<>();

            View personIcon = createIconView(DrawableResources.icon_person_fab);
            int personSize =
                    context.getResources().getDimensionPixelSize(R.dimen.action_button_size);
            int personMargin =
                    context.getResources().getDimensionPixelSize(R.dimen.action_button_margin);
            FrameLayout.LayoutParams personParams =
                    new FrameLayout.LayoutParams(personSize, personSize, Gravity.BOTTOM | Gravity.END);
            personParams.setMargins(
                    personMargin,
                    personMargin,
                    personMargin,
                    personMargin);
            Drawable personBackground =
                    DrawableUtils.loadDrawable(
                            context, DrawableResources.button_action_blue_selector);
            FloatingActionButtonFrame personButton =
                    new FloatingActionButtonFrame(
                            context, personParams, personBackground, personIcon);
            // The fields are replaced with the new buttons so that countdown views and icon
            // restores act on what is on screen.
            this.personFab = personButton;
            // Copy variant 0 on the person button and variant 1 on the key button; the search and
            // edit buttons use FabAction 4 and 5.
            setFabClickListener(personButton, new FabClipboardCopy(this, personButton, 0));
            actionButtons.add(personButton);

            View keyIcon = createIconView(DrawableResources.icon_key_white);
            int keySize =
                    context.getResources().getDimensionPixelSize(R.dimen.action_button_size);
            int keyMargin =
                    context.getResources().getDimensionPixelSize(R.dimen.action_button_margin);
            FrameLayout.LayoutParams keyParams =
                    new FrameLayout.LayoutParams(keySize, keySize, Gravity.BOTTOM | Gravity.END);
            keyParams.setMargins(
                    keyMargin,
                    keyMargin,
                    keyMargin,
                    keyMargin);
            Drawable keyBackground =
                    DrawableUtils.loadDrawable(
                            context, DrawableResources.button_action_blue_selector);
            FloatingActionButtonFrame keyButton =
                    new FloatingActionButtonFrame(
                            context, keyParams, keyBackground, keyIcon);
            this.keyFab = keyButton;
            setFabClickListener(keyButton, new FabClipboardCopy(this, keyButton, 1));
            actionButtons.add(keyButton);

            View searchIcon = createIconView(DrawableResources.icon_search);
            int searchSize =
                    context.getResources().getDimensionPixelSize(R.dimen.action_button_size);
            int searchMargin =
                    context.getResources().getDimensionPixelSize(R.dimen.action_button_margin);
            FrameLayout.LayoutParams searchParams =
                    new FrameLayout.LayoutParams(searchSize, searchSize, Gravity.BOTTOM | Gravity.END);
            searchParams.setMargins(
                    searchMargin,
                    searchMargin,
                    searchMargin,
                    searchMargin);
            Drawable searchBackground =
                    DrawableUtils.loadDrawable(
                            context, DrawableResources.button_action_blue_selector);
            FloatingActionButtonFrame searchButton =
                    new FloatingActionButtonFrame(
                            context, searchParams, searchBackground, searchIcon);
            setFabClickListener(
                    searchButton,
                    new FabAction(
                            this, 4));
            actionButtons.add(searchButton);

            View editIcon = createIconView(DrawableResources.ic_edit);
            int editSize =
                    context.getResources().getDimensionPixelSize(R.dimen.action_button_size);
            int editMargin =
                    context.getResources().getDimensionPixelSize(R.dimen.action_button_margin);
            FrameLayout.LayoutParams editParams =
                    new FrameLayout.LayoutParams(editSize, editSize, Gravity.BOTTOM | Gravity.END);
            editParams.setMargins(
                    editMargin,
                    editMargin,
                    editMargin,
                    editMargin);
            Drawable editBackground =
                    DrawableUtils.loadDrawable(
                            context, DrawableResources.button_action_blue_selector);
            FloatingActionButtonFrame editButton =
                    new FloatingActionButtonFrame(
                            context, editParams, editBackground, editIcon);
            setFabClickListener(
                    editButton,
                    new FabAction(
                            this, 5));
            actionButtons.add(editButton);

            // Every button in the column is drawn at 75% opacity.
            for (Iterator<FloatingActionButtonFrame> iterator = actionButtons.iterator();
                 iterator.hasNext();
                    ) {
                FloatingActionButtonFrame button = iterator.next();
                button.setAlpha(0.75f);
                iconContainer.addView(button);
            }

            rootContainer.addView(iconContainer);
            // -2 equals WRAP_CONTENT, so the popup sizes to its content in both directions.
            this.loginPopup =
                    new PopupWindow(rootContainer, ViewGroup.LayoutParams.WRAP_CONTENT, -2);
            // The show is posted to the anchor's queue, so the popup appears on a later UI-thread
            // turn, after this method has returned.
            anchor.post(new DispatchRunnable2(loginPopup, this, anchor, 12));
        } catch (Exception error) {
            SpLog.logException(error);
            // A failure while building tears down the whole FAB, not only the popup.
            hideFab();
        }
    }

    /**
     * Shows the search button and, when showAddButton is true, an add button below it.
     * showNoAccounts therefore gives two buttons and showAccounts(false) one.
     */
    public final void showSearchPopup(View anchor, boolean showAddButton) {
        Context context = this.application;

        try {
            if (searchPopup != null && searchPopup.isShowing()) {
                SpLog.logInfo("FabManager showSearchPopup: Search popup already showing, skipping");
                return;
            }
            if (anchor == null) {
                return;
            }

            dismissPopups();

            // Same guard as in showLoginPopup: an off-main-thread dismiss may leave the login
            // popup up, so this popup is skipped.
            if (loginPopup != null && loginPopup.isShowing()) {
                SpLog.logInfo(
                        "FabManager showSearchPopup: Login popup still showing after close, skipping");
                return;
            }

            ViewGroup rootContainer = new FrameLayout(context);
            LinearLayout iconContainer = new LinearLayout(context);
            iconContainer.setOrientation(LinearLayout.VERTICAL);
            iconContainer.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            iconContainer.setGravity(Gravity.CENTER);

            List<FloatingActionButtonFrame> actionButtons = new ArrayList<>();

            View searchIcon = createIconView(DrawableResources.icon_search);
            int searchSize =
                    context.getResources().getDimensionPixelSize(R.dimen.action_button_size);
            int searchMargin =
                    context.getResources().getDimensionPixelSize(R.dimen.action_button_margin);
            FrameLayout.LayoutParams searchParams =
                    new FrameLayout.LayoutParams(searchSize, searchSize, Gravity.BOTTOM | Gravity.END);
            searchParams.setMargins(
                    searchMargin,
                    searchMargin,
                    searchMargin,
                    searchMargin);
            Drawable searchBackground =
                    DrawableUtils.loadDrawable(
                            context, DrawableResources.button_action_blue_selector);
            FloatingActionButtonFrame searchButton =
                    new FloatingActionButtonFrame(
                            context, searchParams, searchBackground, searchIcon);
            // The search button here uses FabAction 2, not the 4 used in the login popup.
            setFabClickListener(
                    searchButton,
                    new FabAction(
                            this, 2));
            actionButtons.add(searchButton);

            if (showAddButton) {
                View addIcon = createIconView(DrawableResources.ic_plus);
                int addSize =
                        context.getResources().getDimensionPixelSize(R.dimen.action_button_size);
                int addMargin =
                        context.getResources().getDimensionPixelSize(R.dimen.action_button_margin);
                FrameLayout.LayoutParams addParams =
                        new FrameLayout.LayoutParams(addSize, addSize, Gravity.BOTTOM | Gravity.END);
                addParams.setMargins(
                        addMargin,
                        addMargin,
                        addMargin,
                        addMargin);
                Drawable addBackground =
                        DrawableUtils.loadDrawable(
                                context, DrawableResources.button_action_blue_selector);
                FloatingActionButtonFrame addButton =
                        new FloatingActionButtonFrame(
                                context, addParams, addBackground, addIcon);
                setFabClickListener(
                        addButton,
                        new FabAction(
                                this, 3));
                actionButtons.add(addButton);
            }

            for (Iterator<FloatingActionButtonFrame> iterator = actionButtons.iterator();
                 iterator.hasNext();
                    ) {
                FloatingActionButtonFrame button = iterator.next();
                button.setAlpha(0.75f);
                iconContainer.addView(button);
            }

            rootContainer.addView(iconContainer);
            this.searchPopup =
                    new PopupWindow(rootContainer, ViewGroup.LayoutParams.WRAP_CONTENT, -2);
            anchor.post(new DispatchRunnable2(searchPopup, this, anchor, 12));
        } catch (Exception error) {
            SpLog.logException(error);
            hideFab();
        }
    }

    /**
     * Cancels the pending popup schedules and closes both popups. Off the main thread it only
     * posts FabManagerTask 1 and returns, so a caller on another thread still sees the popups open
     * afterwards.
     */
    public final void dismissPopups() {
        boolean isMainThread = Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
        Handler handler = this.mainHandler;
        if (!isMainThread) {
            handler.post(new FabManagerTask(this, 1));
            return;
        }

        FabManagerTask fabManagerTask = this.pendingSearchTask;
        if (fabManagerTask != null) {
            handler.removeCallbacks(fabManagerTask);
        }
        this.pendingSearchTask = null;

        FabDelegate delegate = this.pendingPopupTask;
        if (delegate != null) {
            handler.removeCallbacks(delegate);
        }
        this.pendingPopupTask = null;

        PopupWindow popupWindow = this.loginPopup;
        if (popupWindow != null) {
            // The field is cleared before dismiss, so a failing dismiss still drops the reference
            // and does not block a later show.
            this.loginPopup = null;
            try {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            } catch (Throwable th) {
                SpLog.logException(th);
            }
        }

        PopupWindow searchWindow = this.searchPopup;
        if (searchWindow != null) {
            this.searchPopup = null;
            try {
                if (searchWindow.isShowing()) {
                    searchWindow.dismiss();
                }
            } catch (Throwable th2) {
                SpLog.logException(th2);
            }
        }
    }

    // Maps the display rotation to a screen orientation constant, taking the device's natural orientation into account.
    public final int getScreenOrientation() {
        Context context = this.application;
        Object systemService = context.getSystemService(Context.WINDOW_SERVICE);
        systemService.getClass();
        WindowManager windowManager = (WindowManager) systemService;
        int rotation = windowManager.getDefaultDisplay().getRotation();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // This test holds on a device whose natural orientation is portrait: tall at rotation 0 or
        // 2, wide at 1 or 3. A phone turned a quarter (rotation 1, 2400 wide, 1080 high) returns
        // 0, the value the fallback log below calls landscape.
        if ((rotation == 0 || rotation == 2) && height > width
                || (rotation == 1 || rotation == 3) && width > height) {
            if (rotation != 0) {
                if (rotation == 1) {
                    return 0;
                }
                if (rotation == 2) {
                    return 9;
                }
                if (rotation != 3) {
                    Log.e("SpLog", "FabManager Unknown screen orientation. Defaulting to portrait.");
                    return 1;
                }
                return 8;
            }
            return 1;
        } else if (rotation == 0) {
            return 0;
        } else {
            if (rotation == 1) {
                return 1;
            }
            if (rotation == 2) {
                return 8;
            }
            if (rotation != 3) {
                Log.e("SpLog", "FabManager Unknown screen orientation. Defaulting to landscape.");
                return 0;
            }
            return 9;
        }
    }

    /**
     * Replaces any pending popup task with a new FabDelegate carrying onlyAddButton, then runs the
     * overlay permission sequence: task 5 through DispatchRunnable5 when granted, task 2 when
     * denied.
     */
    public final void scheduleFabPopup(boolean onlyAddButton) {
        FabDelegate delegate = this.pendingPopupTask;
        if (delegate != null) {
            mainHandler.removeCallbacks(delegate);
        }
        this.pendingPopupTask = new FabDelegate(this, onlyAddButton, 3);
        FabManagerTask grantedTask = new FabManagerTask(this, 5);
        DispatchRunnable5 dispatchRunnable = new DispatchRunnable5(4, this, grantedTask);
        if (this.permissionChecker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fabPermissionsCheck");
            throw null;
        }
        FabManagerTask deniedTask = new FabManagerTask(this, 2);
        SpLog.logInfo("FabPermissionsCheck: Starting permission check sequence");
        new OverlayPermissionsCheck(this.application).checkForPermissions(dispatchRunnable, deniedTask);
    }

    /**
     * Search counterpart of scheduleFabPopup: pendingSearchTask becomes task 3, the granted path
     * runs task 4 and the denied path task 2.
     */
    public final void scheduleSearchPopup() {
        FabManagerTask fabManagerTask = this.pendingSearchTask;
        if (fabManagerTask != null) {
            mainHandler.removeCallbacks(fabManagerTask);
        }
        this.pendingSearchTask = new FabManagerTask(this, 3);
        FabManagerTask grantedTask = new FabManagerTask(this, 4);
        DispatchRunnable5 dispatchRunnable = new DispatchRunnable5(4, this, grantedTask);
        if (this.permissionChecker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fabPermissionsCheck");
            throw null;
        }
        FabManagerTask deniedTask = new FabManagerTask(this, 2);
        SpLog.logInfo("FabPermissionsCheck: Starting permission check sequence");
        new OverlayPermissionsCheck(this.application).checkForPermissions(dispatchRunnable, deniedTask);
    }

    /**
     * Order: stop the countdown (clearing the clipboard if one runs), drop the selection, close
     * popups, mark background, cancel vault work and any selection dialog, remove the overlay
     * views, then re-check accessibility. foregroundState is FALSE by then, so
     * startAccessibilityMonitoring disables ActiveAppManager.
     */
    public final void hideFab() {
        SpLog.logInfo("FabManager hideFab started");
        try {
            SpLog.logInfo("FabManager clearCredentials");
            stopCountdown();
            clearLoginPass();
            dismissPopups();
            foregroundState.accept(Boolean.FALSE);
            VaultManager vaultManager = this.vaultManager;
            vaultManager.scope.invalidate();
            LoginSelectHelper pendingLoad = vaultManager.pendingLoad;
            if (pendingLoad != null) {
                // The field is cleared before the dialog is dismissed, so a nested hide finds
                // nothing left to dismiss.
                vaultManager.pendingLoad = null;
                pendingLoad.dismissActiveSelectionDialog();
            }

            FloatingViewManager floatingManager = this.floatingView;
            if (floatingManager != null) {
                floatingManager.removeAllViewToWindow();
            }
            this.floatingView = null;
            this.overlayView = null;

            ensureAccessibilityEnabled();
            startAccessibilityMonitoring();
            // Releases the autolock. An exception at any step is logged and skips the steps after
            // it.
            getSpAppManager().getSpAutolock().freeAutolock();
            SpLog.logInfo("FabManager hideFab finished");
        } catch (Exception error) {
            SpLog.logException(error);
        }
    }

    /**
     * Dropping the button on the trash hides it like the hide action.
     */
    @Override
    public void onFinishFloatingView() {
        hideFab();
    }

    /**
     * Each drag end re-arms the position save (timeoutTask) for after the long animation time, so
     * only the last position of a burst of drags is stored.
     */
    @Override
    public void onTouchFinished(boolean isFinishing, int x, int y) {
        // A finishing touch schedules nothing; only ordinary drag ends re-arm timeoutTask.
        if (!isFinishing) {
            mainHandler.removeCallbacks(timeoutTask);
            mainHandler.postDelayed(timeoutTask, application.getResources().getInteger(android.R.integer.config_longAnimTime));
        }
    }

    public final boolean isInForeground() {
        Object value = this.foregroundState.getValue();
        // A null value reads as not in the foreground.
        return value != null ? (Boolean) value : Boolean.FALSE;
    }

    /**
     * Subscribes to active-app changes, replacing any earlier subscription, and to accessibility
     * status only once. Errors from both streams go to CloseUtils.ON_ERROR.
     */
    public final void subscribeAppState() {
        Observable appChanges = getActiveAppManager().getActiveAppChangesObservable();
        FabManagerCallback appStateCallback = new FabManagerCallback(this, 1);
        TaskDispatcher2 appStateDispatcher = new TaskDispatcher2(appStateCallback, 18);
        io.reactivex.functions.Consumer<Throwable> onError = CloseUtils.ON_ERROR;
        LambdaObserver subscription = new LambdaObserver(appStateDispatcher, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        try {
            // RxJava's subscribe may only throw NullPointerException, so any other throwable is
            // wrapped in one with the original attached as its cause.
            appChanges.subscribe(new SwitchingObserver(subscription));
        } catch (NullPointerException error) {
            throw error;
        } catch (Throwable error) {
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(error);
            throw npe;
        }
        // The old subscription is disposed only after the new one is in place.
        LambdaObserver previousSubscription = this.activeAppDisposable;
        if (previousSubscription != null) {
            previousSubscription.dispose();
        }
        this.activeAppDisposable = subscription;
        // The accessibility subscription survives repeated calls because it is created only while
        // accessibilityDisposable is null.
        if (this.accessibilityDisposable == null) {
            AccessibilityServiceHelper accessibilityServiceHelper =
                    this.accessibilityHelper;
            if (accessibilityServiceHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("accessibilityServiceHelper");
                throw null;
            }
            // The helper creates its status subject on first use.
            Observable serviceEvents = accessibilityServiceHelper.getAccessibilityStatusObservable();
            FabManagerCallback serviceStateCallback = new FabManagerCallback(this, 0);
            TaskDispatcher2 serviceStateDispatcher = new TaskDispatcher2(serviceStateCallback, 17);
            LambdaObserver serviceSubscription =
                    new LambdaObserver(serviceStateDispatcher, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            serviceEvents.subscribe(serviceSubscription);
            this.accessibilityDisposable = serviceSubscription;
        }
    }

    /**
     * Re-shows only views that already exist: the main button and any popup still showing; nothing
     * new is created. When locked or in the background, visibility is left alone.
     */
    public final void showPopupsIfUnlocked() {
        if (getSpAppManager().isUnlocked() && isInForeground()) {
            FloatingActionButtonFrame fab = this.mainFab;
            if (fab != null) {
                fab.setVisibility(View.VISIBLE);
            }

            PopupWindow loginWindow = this.loginPopup;
            if (loginWindow != null && loginWindow.isShowing()) {
                View popupView = loginWindow.getContentView();
                popupView.setVisibility(View.VISIBLE);
            }

            PopupWindow searchWindow = this.searchPopup;
            if (searchWindow != null && searchWindow.isShowing()) {
                View popupView = searchWindow.getContentView();
                popupView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Invalidates both vault scopes first, then nulls all four selection fields, including
     * selectedApp, which setCredentials never clears.
     */
    public final void clearLoginPass() {
        vaultScope.invalidate();
        vaultManager.scope.invalidate();
        SpLog.logInfo("FabManager clearLoginPass");
        this.credentials = null;
        this.loginAccount = null;
        this.selectedItem = null;
        this.selectedApp = null;
    }

    /**
     * Checks the accessibility service against the CyvaTroApp instance and turns ActiveAppManager
     * off when the service is not enabled; an enabled service leaves it as it is.
     */
    public final void ensureAccessibilityEnabled() {
        CyvaTroApp activeApp = CyvaTroApp.getInstance();
        activeApp.getClass();
        AccessibilityServiceHelper accessibilityServiceHelper = this.accessibilityHelper;
        if (accessibilityServiceHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accessibilityServiceHelper");
            throw null;
        }
        if (!accessibilityServiceHelper.isAccessibilityServiceEnabled(activeApp)) {
            getActiveAppManager().disable();
        }
    }

    /**
     * ActiveAppManager stays enabled only while all three hold: accessibility service enabled, FAB
     * setting on, and foreground. After hideFab, for example, the foreground test fails and it is
     * disabled.
     */
    public final void startAccessibilityMonitoring() {
        AccessibilityServiceHelper accessibilityServiceHelper = this.accessibilityHelper;
        if (accessibilityServiceHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accessibilityServiceHelper");
            throw null;
        }
        if (accessibilityServiceHelper.isAccessibilityServiceEnabled(this.application) && isFabEnabled() && isInForeground()) {
            // ActiveAppManager subscribes to the helper's active-app changes once; repeated calls
            // keep the one subscription.
            getActiveAppManager().enable();
            return;
        }
        getActiveAppManager().disable();
    }

    /**
     * Runs updateService on the ChangeFilter.DEFAULT scheduler; errors go to DispatchHandler 28
     * and completion does nothing. The caller returns without waiting for the work.
     */
    public final void scheduleOnBackground(Context context, Runnable task) {
        context.getClass();
        Action callback = () -> updateService(context, task);
        Completable work = Completable.fromAction(callback).subscribeOn(ChangeFilter.DEFAULT);
        Action completionAction = Functions.EMPTY_ACTION;
        DispatchHandler handler = new DispatchHandler(28);
        work.subscribe(new CallbackCompletableObserver(handler, completionAction));
    }

    /**
     * The Function0 result is discarded; a click runs the action only for its effect.
     */
    public final void setFabClickListener(FloatingActionButtonFrame fab, Function0 action) {
        fab.setOnClickListener(
                v -> action.invoke());
    }

    public final void showToast(String message) {
        try {
            Application context = this.application;
            // Existing snackbars are dismissed on the calling thread and the new success-styled
            // one is posted to the main handler; failures are logged, not thrown.
            SpDialogs.dismissSnackbars();
            SnackbarData toast = new SnackbarData(message, null, null, null, null, true, SpDialogs.ToastStyle.SUCCESS);
            mainHandler.post(() -> SpDialogs.makeSnackbarWithContext(context, toast));
        } catch (Exception error) {
            SpLog.logException(error);
        }
    }

    // Opens the popup above the FAB when the FAB sits in the lower half of the screen, below it otherwise.
    public final PopupPosition computePosition(PopupWindow window) {
        int mainFabPositionX = 0;
        // A null window gets top-start with no offset.
        if (window == null) {
            return new PopupPosition(Gravity.TOP | Gravity.START, 0, false);
        }

        int[] fabPosition = new int[2];
        View mainFabView = this.mainFab;
        if (mainFabView != null) {
            mainFabView.getLocationOnScreen(fabPosition);
        }

        // getLocationOnScreen gives the top edge; half the height is added below to test the
        // vertical centre.
        int fabCenterY = fabPosition[1];
        int fabHeight = 0;
        if (mainFabView != null) {
            fabHeight = mainFabView.getHeight();
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Object systemService = this.application.getSystemService(Context.WINDOW_SERVICE);
        systemService.getClass();
        ((WindowManager) systemService).getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;

        // Measured with no constraints, since the content may not have been laid out yet.
        window.getContentView().measure(UNSPECIFIED_MEASURE_SPEC, UNSPECIFIED_MEASURE_SPEC);
        int popupHeight = window.getContentView().getMeasuredHeight();

        // Screen 2000 high, FAB top 1500 and 100 high: centre 1550 > 1000, so gravity is
        // BOTTOM|START, and with a 400-high popup the offset is -100 - 400 = -500.
        boolean isActionFabInsideScreen = fabCenterY + (fabHeight / 2) > (screenHeight / 2);
        int gravity;
        if (isActionFabInsideScreen) {
            gravity = Gravity.BOTTOM | Gravity.START;
            mainFabPositionX = (-fabHeight) - popupHeight;
        } else {
            gravity = Gravity.TOP | Gravity.START;
        }

        // When the FAB is in the upper half, the offset stays 0 and the popup uses TOP|START.
        return new PopupPosition(gravity, mainFabPositionX, isActionFabInsideScreen);
    }

    /**
     * Lets updateService keep or start the service even with the FAB setting off; startFloatWindow
     * sets it to true.
     */
    public boolean temporaryAllowService = false;

    /**
     * Each of the shorter overloads forwards to updateService(Context, Runnable); the
     * accessibility-named ones behave no differently.
     */
    public void updateService(Context context) {
        updateService(context, null);
    }

    public void updateAccessibilityService(Context context) {
        updateService(context, null);
    }

    public void updateAccessibilityService(Context context, @Nullable Runnable completionRunnable) {
        updateService(context, completionRunnable);
    }

    /**
     * Decides off the main thread whether FabService should run. It stops when the database file
     * is missing, or when neither the temporary allow nor the FAB setting is on; otherwise
     * notification permission for the silent channel decides between start and stop. Each outcome
     * posts completionRunnable to the main thread.
     */
    public void updateService(final Context context, @Nullable final Runnable completionRunnable) {
        AsyncUtils.startOnComputation(()->{
            final SettingsPref settingsPref = SettingsPref.getInstance();
            // With the database present, the setting off and temporaryAllowService true, this test
            // fails and the permission branch runs.
            if (!new File(SPDBManager.getPath(context)).exists() ||
                    (!temporaryAllowService &&
                    !settingsPref.isEnabledFab())) {
                stopFFServerService();
                if (completionRunnable != null) {
                    AsyncUtils.startOnMain(()->completionRunnable.run());
                }
            } else {
                SpNotificationPermissions.checkNotificationPermissions(context, "sp_channel_silent", () -> {
                    // If the service is already running, nothing is started and only the
                    // completion runs.
                    if (!FabService.isRunning()) {
                        try {
                            // From API 31 a foreground start can be refused with
                            // ForegroundServiceStartNotAllowedException; that case also turns the
                            // setting off and shows a notification explaining the refusal.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                                try {
                                    MiscMethods.startService(context, new Intent(context, FabService.class));
                                } catch (ForegroundServiceStartNotAllowedException e) {
                                    settingsPref.setEnabledFab(false);
                                    SpLog.logError("updateService. startService. ForegroundServiceStartNotAllowedException");
                                    SpLog.logException(e);
                                    showForegroundServiceStartNotAllowedNotification(context);
                                }
                            } else {
                                MiscMethods.startService(context, new Intent(context, FabService.class));
                            }

                        } catch (Exception e) {
                            // Any other start failure turns the FAB setting off, so later
                            // updateService calls take the stop branch.
                            settingsPref.setEnabledFab(false);
                            SpLog.logException(e);
                        }
                    }

                    if (completionRunnable != null) {
                        AsyncUtils.startOnMain(completionRunnable::run);
                    }
                }, () -> {
                    // Denied notification permission stops the service without changing the
                    // setting.
                    stopFFServerService();
                    if (completionRunnable != null) {
                        AsyncUtils.startOnMain(completionRunnable::run);
                    }
                });
            }
        });
    }

    public final void showForegroundServiceStartNotAllowedNotification(Context context){
        // Shown only on API 23 and above and only with a non-null context.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null){
            notificationHelper.showForegroundServiceStartNotAllowedNotification(context);
        }
    }

    public final void stopFFServerService() {
        // Emits Unit on FabService's static stopServiceRelay, so stopping needs no Context here.
        FabService.stopServiceRelay.accept(kotlin.Unit.INSTANCE);
    }

    public void setTemporaryAllowService(boolean temporaryAllowService) {
        this.temporaryAllowService = temporaryAllowService;
    }
}
