/*
 * Shows a draggable overlay button above other apps that offers the login and password of a
 * matched account for copying to the clipboard. Callers either bind an account to a target package
 * (startFloatWindow, showQuickAccessButton) or just show the button (setFloatingButtonVisible),
 * which then looks up credentials for whichever app is on top. The button, its two mutually
 * exclusive popups, the FloatingViewManager and the held credentials are fields shared by every
 * method. showFab always passes a permission check before showFabImpl builds the views, and
 * hideFab undoes all of it. A main-looper handler delays popup opening by 350 ms, polls
 * permissions each second and debounces saving the button position, which is stored per screen
 * orientation.
 */
package com.cyvatro.android.fab;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.DrawableRes;
import androidx.core.widget.PopupWindowCompat;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.cyvatro.android.R;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.callbacks.LoginSelectHelper;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ActivityStartTool;
import com.cyvatro.android.misc.BroadcastTools;
import com.cyvatro.android.misc.ClipboardReceiver;
import com.cyvatro.android.misc.ClipboardUtils;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.misc.storage.SharedPreferencesProvider;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.permissions.CheckFabPermissions;
import com.cyvatro.android.permissions.PermissionUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import jp.co.recruit_lifestyle.android.floatingview.FloatingViewListener;
import jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager;
import unnamed.FabManager;

/**
 * One injected instance, so the button, popups and held credentials here are shared by every
 * caller; it also listens to its own FloatingViewManager for finish and drag-end events.
 */
@Singleton
public class FloatingButton implements FloatingViewListener {

    /**
     * Starts false; showFabImpl sets it true, hideFab sets it false, and getFabVisibleObservable
     * exposes it without the accept side.
     */
    public final BehaviorRelay<Boolean> fabVisible = BehaviorRelay.createDefault(false);
    /**
     * All delayed and UI work is posted here, so popups, views and polling loops run on the main
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Inject TopAppTools topAppTools;
    @Inject PackageManagerHelper packageManagerHelper;
    @Inject PackageManager packageManager;
    @Inject FabManager fabManager;
    @Inject AndroidAppUtils androidAppUtils;
    @Inject SpAppManager spAppManager;
    @Inject CheckFabPermissions checkFabPermissions;
    @Inject PermissionUtils permissionUtils;
    @Inject PkgInfoManager pkgInfoManager;
    @Inject SpNotificationManager spNotificationManager;

    public final Context context;
    /**
     * Credentials set by setLoginPass and read by getLogin/getPass; clearLoginPass nulls this and
     * targetPkg but keeps accName.
     */
    public AccountLogin acclogin = null;
    public PkgInfo targetPkg;
    public String accName;
    public final LoginSelectHelper js;
    /**
     * Null until showFabImpl first builds it; the popups are anchored to it and savePosition reads
     * its location.
     */
    public FloatingActionButtonFrame fab = null;
    public View fabIcon = null;

    /**
     * Reads the button's on-screen position, clamps negatives to 0 (x of -5 is stored as 0) and
     * stores it under keys suffixed with the current orientation constant, so portrait and
     * landscape keep separate positions; showFabImpl reads them back.
     */
    public final Runnable savePosition = () -> {
        int[] yx = new int[2];
        fab.getLocationOnScreen(yx);
        int x = Math.max(yx[0], 0);
        int y = Math.max(yx[1], 0);
        SpLog.logError("onTouchFinished: save " + x + "x" + y);
        SharedPreferencesProvider.getCustomSharedPreferences(getContext())
                .edit()
                .putInt("fab_x_orientation-" + getScreenOrientation(), x)
                .putInt("fab_y_orientation-" + getScreenOrientation(), y)
                .apply();
    };

    /**
     * Re-posts itself every 1000 ms while both overlay and usage-stats permissions are granted, or
     * while the app is locked; once unlocked with either permission missing it hides the button,
     * and hideFab removes any pending run, ending the loop.
     */
    public final Runnable checkPermissions = new Runnable() {
        @Override public void run() {
            if ((permissionUtils.isAllowedOverlayPermission() && permissionUtils.isAllowedPermissionForUsageStat()) || !spAppManager.isUnlocked()) {
                handler.postDelayed(this, 1000);
            } else {
                hideFab();
            }
        }
    };

    public FloatingViewManager mFloatingViewManager;
    public PopupWindow loginPopupWindow;
    public PopupWindow searchPopupWindow;
    /**
     * Size 0 with UNSPECIFIED lets getViewWidth/getViewHeight measure a view's natural size before
     * it is attached to any window.
     */
    public final int UNBOUNDED = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    /**
     * Receives the Application context, so nothing here holds an Activity; injected fields are
     * filled only after this constructor returns, so it must not touch them.
     */
    @Inject
    public FloatingButton(Application context) {
        this.context = context;
        js = new LoginSelectHelper(context);
    }

    /**
     * Does nothing when the button is disabled in settings. Otherwise, after permissions pass, it
     * allows the service, shows the button bound to the account and to the package of
     * androidAppInfo (no target when that is null), then runs onSuccess on the activity's UI
     * thread; the denial callback is null, so a denial just ends here.
     */
    public void startFloatWindow(Activity activity, AccountBase accountBase, AccountLogin accountLogin, AndroidAppInfo androidAppInfo, Runnable onSuccess) {
        if(!isFabEnabled()) {
            return;
        }

        checkFabPermissions.checkPermissions(activity,
                () -> {
                    fabManager.setTemporaryAllowService(true);
                    fabManager.updateService(activity, () -> {
                        showQuickAccessButton(activity, accountBase, accountLogin,
                                androidAppInfo != null ? pkgInfoManager.getPkgInfo(androidAppInfo.getPackageName()) : null);
                        SpLog.logError("startFloatWindow: showQuickAccessButton");
                        if(onSuccess != null) {
                            activity.runOnUiThread(onSuccess);
                        }
                    });
                },
                null);
    }

    /** The form OpenAppForItemAsyncTask calls; nonAndroid is not needed here (the target package tells). */
    public void startFloatWindow(Activity activity, AccountBase accountBase, AccountLogin accountLogin, AndroidAppInfo androidAppInfo, boolean nonAndroid, Runnable onSuccess) {
        // Delegates with nonAndroid dropped.
        startFloatWindow(activity, accountBase, accountLogin, androidAppInfo, onSuccess);
    }

    /**
     * Updates the service first, then handleGetValue replaces any held credentials with these and
     * opens the login popup.
     */
    public final void showQuickAccessButton(Context context, AccountBase accountBase, AccountLogin accountLogin, PkgInfo pkgInfo) {
        fabManager.updateService(context, () -> {
            handleGetValue(accountBase, accountLogin, pkgInfo);
            SpLog.log("Target1: " + pkgInfo);
        });
    }

    public Context getContext() {
        return context;
    }

    public void destroy() {
        hideFab();
    }

    /**
     * Read from settings on each call, so a change takes effect at the next startFloatWindow.
     */
    public Boolean isFabEnabled() {
        return SettingsPref.getInstance().isEnabledFab();
    }

    public Boolean isFabVisible() {
        return fabVisible.getValue();
    }

    public Observable<Boolean> getFabVisibleObservable() {
        return fabVisible.hide();
    }

    /**
     * Both accountBase and accountLogin are dereferenced, so neither may be null; the two log
     * flags are true when the field is empty.
     */
    public final void setLoginPass(AccountBase accountBase, AccountLogin accountLogin, PkgInfo target) {
        SpLog.logError("setLoginPass " + accName + " ->" + target + " loginExists: " + TextUtils.isEmpty(accountLogin.getUsername()) + " passExists: " + TextUtils.isEmpty(accountLogin.getPassword()));
        acclogin = accountLogin;
        targetPkg = target;
        accName = accountBase.getName();
    }

    /**
     * accName is left in place and is overwritten by the next setLoginPass.
     */
    public final void clearLoginPass() {
        SpLog.logError("clearLoginPass");
        acclogin = null;
        targetPkg = null;
    }

    /**
     * Null when no credentials are held, which callers test with TextUtils.isEmpty.
     */
    public final String getLogin() {
        if(acclogin != null) {
            return acclogin.getUsername();
        }
        return null;
    }

    public final String getPass() {
        if(acclogin != null) {
            return acclogin.getPassword();
        }
        return null;
    }

    /**
     * Showing while unlocked looks up credentials with isFabInit true, so a launcher on top shows
     * only the button without the search popup; while locked it checks permissions and then runs
     * the unlock flow, which shows the button afterwards.
     */
    public void setFloatingButtonVisible(boolean visible) {
        if(visible) {
            if(spAppManager.isUnlocked()) {
                showFab(() -> retrieveCredentials(true));
            } else {
                askForPermissions(this::unlock);
            }
        } else {
            hideFab();
        }
    }

    /**
     * Static safe-area rect shared by all instances; until updateCutout runs it is empty and its
     * height of 0 leaves the default bottom position unchanged.
     */
    public static Rect cutout = new Rect();

    public static void updateCutout(Activity activity) {
        cutout = FloatingViewManager.findCutoutSafeArea(activity);
    }

    /**
     * Always returns true. Old credentials are cleared before the new ones are set, then the
     * button is shown, the login popup opens 350 ms later and the autolock is kept alive.
     */
    public final boolean handleGetValue(AccountBase accountBase, AccountLogin accountLogin, PkgInfo pkgInfo) {
        SpLog.log("clearLoginPass1()");
        clearLoginPass();
        setLoginPass(accountBase, accountLogin, pkgInfo);
        showFab(() -> {
            handler.postDelayed(() -> showLoginPopup(fab), 350);
            spAppManager.getSpAutolock().keepAliveUnlocked();
        });
        return true;
    }

    /**
     * Held credentials are dropped only when both packages are known, the top app is not a
     * launcher and it differs from the target; with target com.a and top com.b they are cleared,
     * while returning to the home screen keeps them.
     */
    public final void retrieveCredentials(boolean isFabInit) {
        final PkgInfo topApp = topAppTools.getTopAppInfo();

        SpLog.log(topApp + ", " + targetPkg);
        if(targetPkg != null && !TextUtils.isEmpty(targetPkg.getPkgName()) && topApp != null && !TextUtils.isEmpty(topApp.getPkgName())
                && !isLauncher(topApp.getPkgName()) && !topApp.getPkgName().equals(targetPkg.getPkgName())) {
            SpLog.log("clearLoginPass2()");
            clearLoginPass();
        }

        // Either a login or a password still held is enough to reopen the login popup without a
        // new lookup.
        if(!TextUtils.isEmpty(getLogin()) || !TextUtils.isEmpty(getPass())) {
            showFab(() -> {
                handler.postDelayed(() -> showLoginPopup(fab), 350);
            });
            return;
        }
        getValue(topApp, isFabInit);
    }

    /**
     * A null top app only logs, so no button appears. On a launcher the button is shown, and the
     * search popup opens only for a button tap (isDefaultCall false).
     */
    public final void getValue(final PkgInfo topApplication, boolean isDefaultCall) {
        if(topApplication == null) {
            SpLog.logError("getTopAppInfo is NULL");
            return;
        }

        if(isLauncher(topApplication.getPkgName())) {
            showFab(() -> {
                if(isDefaultCall) return;
                handler.postDelayed(() -> showSearchPopup(fab), 350);
            });
            return;
        }

        // A found account is bound to the top app and shown with the login popup; the last
        // callback, written as a Kotlin function returning Unit, shows the button with no popup.
        js.findLogin(topApplication, null, (accountBase, accountLogin) -> {
            setLoginPass(accountBase, accountLogin, topApplication);

            showFabWithLoginPopup();
        }, null, () -> {
            showFab(() -> {});
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Records which app was on top before the unlock prompt, and after unlocking suspends autolock
     * for 120, rechecks permissions and waits 1000 ms before deciding how to show the button.
     */
    public final void unlock() {
        try {
            fabManager.updateService(getContext(), () -> {
                String appStarted = topAppTools.getAppFromTop();
                spAppManager.requestUnlock(() -> {
                    spAppManager.getSpAutolock().setAutolockTemporarilyDisabledSecs(120);
                    askForPermissions(() -> {
                        handler.postDelayed(() -> {
                            // Shared final step for both branches: update the service, then show
                            // the button and look up credentials as on first show.
                            Runnable showAfterUnlock = () -> fabManager.updateService(getContext(), () -> {
                                showFab(() -> retrieveCredentials(true));
                            });
                            // Relaunches the recorded app only if it is another app, this app is
                            // now on top and the two differ; for example, a user in a banking app
                            // is taken to this app's unlock screen and is returned to the banking
                            // app afterwards.
                            if (appStarted != null && !appStarted.equals(getContext().getPackageName()) && getContext().getPackageName().equals(topAppTools.getAppFromTop()) && !appStarted.equals(topAppTools.getAppFromTop())) {
                                boolean launched = false;
                                try {
                                    Intent appIntent = packageManager.getLaunchIntentForPackage(appStarted);
                                    if (appIntent != null) {
                                        ActivityStartTool.startActivity(getContext(), appIntent);
                                        launched = true;
                                    }
                                } catch (Throwable e) {
                                    SpLog.logException(e);
                                }

                                // wait until the previously used app is back on top
                                if (launched) {
                                    // Showing is deferred until the relaunched app is in front, so
                                    // the credential lookup matches that app and not this one.
                                    runWhenOnTop(appStarted, showAfterUnlock);
                                    return;
                                }
                            }
                            // Reached when no relaunch was needed or no launch intent was found.
                            showAfterUnlock.run();
                        }, 1000);
                    });
                });
            });
        } catch (Throwable e) {
            SpLog.logException(e);
        }
    }

    /**
     * Checks every 100 ms and keeps checking for as long as pkg is not the top app, then runs the
     * callback once on the main thread.
     */
    private void runWhenOnTop(String pkg, Runnable then) {
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                if (!pkg.equals(topAppTools.getAppFromTop())) {
                    handler.postDelayed(this, 100);
                } else {
                    then.run();
                }
            }
        }, 100);
    }


    /**
     * Empty input is never a launcher; "android" and the system UI package always count as one,
     * and otherwise pkg matches any HOME-category activity whose package is not blacklisted.
     */
    public final boolean isLauncher(String pkg) {
        if(TextUtils.isEmpty(pkg)) return false;
        if(pkg.equals("android")) return true;
        if(pkg.equals("com.android.systemui")) return true;
        Intent intentHome = new Intent(Intent.ACTION_MAIN);
        intentHome.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolvedInfos = packageManager.queryIntentActivities(intentHome, 0);
        for (ResolveInfo info : resolvedInfos) {
            // Null entries and blacklisted home apps are skipped, so such a package falls through
            // to false unless another entry matches it.
            if (info == null || packageManagerHelper.isAppInBlackList(info.activityInfo.packageName)) {
                continue;
            }

            if (info.activityInfo.applicationInfo.packageName.equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * accName must be non-null. Names over 20 characters become their first 20 plus "..." and are
     * stored back; a 25-character name becomes 23 characters, and a second call leaves it
     * unchanged.
     */
    public final void showCopiedToast(Context context) {
        SpLog.log("Target2: " + targetPkg);
        accName = accName.length() > 20 ? accName.substring(0, 20) + "..." : accName;
        String accountTitle = accName;
        String accountSubTitle = getLogin();
        if(!TextUtils.isEmpty(accountSubTitle)) {
            // The login is cut the same way and put on a second line; an empty login leaves only
            // the account name.
            accountSubTitle = accountSubTitle.length() > 20 ? accountSubTitle.substring(0, 20) + "..." : accountSubTitle;
            accountTitle += "\n" + accountSubTitle;
        }
        SpDialogs.showToast(context, context.getString(R.string.copied) + "\n" + accountTitle, true, SpDialogs.ToastStyle.SUCCESS);
    }

    /**
     * The toast is shown from ClipboardUtils' completion callback, so it follows the copy.
     */
    public final void copy(String text, Context context) {
        ClipboardUtils.copy(text, context, () -> {
            showCopiedToast(context);
        });
    }

    /**
     * The library's finish event goes through the same hide path as a caller hiding the button.
     */
    @Override
    public void onFinishFloatingView() {
        setFloatingButtonVisible(false);
    }

    /**
     * Ignored while the view is finishing. Any pending save is dropped before reposting, so after
     * several quick drags only the last resting position is stored, one long-animation duration
     * later.
     */
    @Override
    public void onTouchFinished(boolean isFinishing, int x, int y) {
        if (!isFinishing) {
            handler.removeCallbacks(savePosition);
            handler.postDelayed(savePosition, getContext().getResources().getInteger(android.R.integer.config_longAnimTime));
        }
    }

    /**
     * Broadcasts to ClipboardReceiver only when the clipboard text equals the held password or
     * login, with a send timestamp set 1500 ms in the past; the held credentials are cleared in
     * every case.
     */
    public final void clearCredentials() {
        SpLog.logError("clearCredentials");
        if(acclogin != null) {
            String clipTxt = MiscMethods.getTextFromClipboard();
            if (!TextUtils.isEmpty(clipTxt)) {
                String password = acclogin.getPassword();
                String login = acclogin.getUsername();
                if (clipTxt.equals(password) || clipTxt.equals(login)) {
                    SpLog.log(getClass().getSimpleName() + " clearCredentials()");
                    Intent intent = new Intent(getContext(), ClipboardReceiver.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.putExtra("copiedText", clipTxt);
                    intent.putExtra("pending_intent_send_timestamp", System.currentTimeMillis() - 1500);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BroadcastTools.sendGlobalBroadcastIntent(getContext(), intent);
                }
            }
        }
        clearLoginPass();
    }

    /**
     * Each popup is dismissed in its own try, so a failure in one does not skip the other or the
     * view removal; its field is nulled only after a successful dismiss.
     */
    public final void hideFab() {
        try {
            clearCredentials();

            if (loginPopupWindow != null) {
                try {
                    loginPopupWindow.dismiss();
                    loginPopupWindow = null;
                } catch (Throwable e) { SpLog.logException(e); }
            }

            if (searchPopupWindow != null) {
                try {
                    searchPopupWindow.dismiss();
                    searchPopupWindow = null;
                } catch (Throwable e) { SpLog.logException(e); }
            }

            if (mFloatingViewManager != null) {
                mFloatingViewManager.removeAllViewToWindow();
                mFloatingViewManager = null;
            }
        } catch (Exception e) {
            SpLog.logException(e);
        }
        // Runs outside the try, so polling stops, the service allowance is withdrawn, visibility
        // drops to false and autolock is freed even if removing views threw.
        stopTrackPermissions();
        fabManager.setTemporaryAllowService(false);
        fabVisible.accept(false);
        freeAutolock();
    }

    /**
     * Always animates from 0 to the given angle with an overshoot; taps pass 180 and popup
     * dismissal passes -180, so each turn starts from the upright position.
     */
    public final void rotateFab(float to) {
        if(fabIcon != null) {
            final ObjectAnimator rotation = ObjectAnimator.ofPropertyValuesHolder(fabIcon, PropertyValuesHolder.ofFloat("rotation", 0f, to));
            rotation.setInterpolator(new OvershootInterpolator());
            rotation.setDuration(fabIcon.getContext().getResources().getInteger(android.R.integer.config_longAnimTime));
            rotation.start();
        }
    }

    /**
     * Inflated with no parent and the icon tinted white; every button and popup item is built
     * through this.
     */
    public final View getImageView(@DrawableRes int res) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fab_item, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setImageDrawable(SPDrawableTools.getTintedDrawable(getContext(), res, R.color.white));
        return view;
    }

    /**
     * onSuccess is posted after showFabImpl, so it runs on the next main-loop pass, even when
     * showFabImpl returned early because the button already existed.
     */
    public final void showFab(Runnable onSuccess) {
        askForPermissions(() -> {
            showFabImpl();
            handler.post(onSuccess);
        });
    }

    /**
     * Returns at once while a manager exists, so repeated calls never add a second button.
     */
    public final void showFabImpl() {
        try {
            if(mFloatingViewManager != null) return;
            fabVisible.accept(Boolean.TRUE);
            startTrackPermissions();
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            fabIcon = getImageView(R.drawable.icon_autofill);
            fab = new FloatingActionButtonFrame.Builder(getContext())
                    .setContentView(fabIcon)
                    .setBackgroundDrawable(R.drawable.button_action_blue_selector)
                    .build();
            fab.setAlpha(0.75f);
            // A tap first closes whichever popup is open (closing the login popup also clears
            // credentials); only with no popup does it rotate the icon and look up credentials as
            // a user request.
            fab.setOnClickListener(view -> {
                if (loginPopupWindow != null) {
                    try {
                        loginPopupWindow.dismiss();
                        loginPopupWindow = null;
                        clearCredentials();
                        return;
                    } catch (Throwable e) { SpLog.logException(e); }
                }

                if (searchPopupWindow != null) {
                    try {
                        searchPopupWindow.dismiss();
                        searchPopupWindow = null;
                        return;
                    } catch (Throwable e) { SpLog.logException(e); }
                }

                rotateFab(180);
                retrieveCredentials(false);
            });

            mFloatingViewManager = new FloatingViewManager(getContext(), this);
            mFloatingViewManager.setFixedTrashIconImage(R.drawable.ic_trash_fixed);
            mFloatingViewManager.setActionTrashIconImage(R.drawable.ic_trash_action);
            final FloatingViewManager.Options options = new FloatingViewManager.Options();
            // Presumably sets the button shape, as it stands; overMargin is 16 dp in pixels, so
            // density 2.75 gives 44.
            options.shape = 1.0f;
            options.overMargin = (int) (16 * metrics.density);

            SharedPreferences sp =  SharedPreferencesProvider.getCustomSharedPreferences(getContext());
            // Default x is the screen width minus the button width, placing it at the right edge.
            options.floatingViewX = sp.getInt("fab_x_orientation-" + getScreenOrientation(), metrics.widthPixels - getViewWidth(fab));
            // With height 2000, a 150 px button and no cutout, bottom is 1850; the default stored
            // value is 1850 / 4 = 462, giving y = 1850 - 462 = 1388.
            int bottom = metrics.heightPixels - (getViewHeight(fab) + cutout.height());
            options.floatingViewY = bottom - sp.getInt("fab_y_orientation-" + getScreenOrientation(), bottom / 4);

            SpLog.logError("onTouchFinished: restore " + options.floatingViewX + "x" + options.floatingViewY);
            mFloatingViewManager.addViewToWindow(fab, options);
            mFloatingViewManager.setSafeInsetRect(cutout);
        } catch (Exception e) {
            SpLog.logException(e);
        }
    }

    /**
     * Does nothing if the login popup is already open or there is no anchor, and closes the search
     * popup first so only one is open; any exception while building hides the whole button.
     */
    public final void showLoginPopup(View anchorView) {
        try {
            if (loginPopupWindow != null) return;
            if (anchorView == null) return;
            if (searchPopupWindow != null) {
                try {
                    searchPopupWindow.dismiss();
                    searchPopupWindow = null;
                } catch (Throwable e) { SpLog.logException(e); }
            }
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            content.setLayoutParams(params);
            content.setGravity(Gravity.CENTER);

            List<FloatingActionButtonFrame> buttons = new ArrayList<>();

            // Login and password buttons copy the held value, or show an error toast when it is
            // empty.
            FloatingActionButtonFrame loginButton = new FloatingActionButtonFrame.Builder(getContext())
                    .setContentView(getImageView(R.drawable.icon_person_fab))
                    .setBackgroundDrawable(R.drawable.button_action_blue_selector)
                    .build();
            loginButton.setOnClickListener(v -> {
                if(!TextUtils.isEmpty(getLogin())) {
                    copy(getLogin(), getContext());
                } else {
                    SpDialogs.showToast(getContext(), getContext().getString(R.string.credentials_not_found), false, SpDialogs.ToastStyle.ERROR);
                }
            });
            buttons.add(loginButton);

            FloatingActionButtonFrame passwordButton = new FloatingActionButtonFrame.Builder(getContext())
                    .setContentView(getImageView(R.drawable.icon_key_white))
                    .setBackgroundDrawable(R.drawable.button_action_blue_selector)
                    .build();
            passwordButton.setOnClickListener(v -> {
                if(!TextUtils.isEmpty(getPass())) {
                    copy(getPass(), getContext());
                } else {
                    SpDialogs.showToast(getContext(), getContext().getString(R.string.credentials_not_found), false, SpDialogs.ToastStyle.ERROR);
                }
            });
            buttons.add(passwordButton);

            FloatingActionButtonFrame searchButton = new FloatingActionButtonFrame.Builder(getContext())
                    .setContentView(getImageView(R.drawable.icon_search))
                    .setBackgroundDrawable(R.drawable.button_action_blue_selector)
                    .build();
            // Lets the user pick an account manually for the current top app; the chosen account
            // is bound to that app and the button is reshown with the login popup.
            searchButton.setOnClickListener(v -> {

                final PkgInfo topApp = topAppTools.getTopAppInfo();
                js.getAllValuesForManualSelect(topApp, null, (accountBase, accountLogin) -> {
                    setLoginPass(accountBase, accountLogin, topApp);

                    showFabWithLoginPopup();
                }, null, null, null);
            });
            buttons.add(searchButton);

            for(FloatingActionButtonFrame button: buttons) {
                button.setAlpha(0.75f);
                content.addView(button);
            }

            final FrameLayout contentView = new FrameLayout(getContext());
            contentView.addView(content);
            loginPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Closing either popup turns the icon back, matching the 180 applied on tap.
            loginPopupWindow.setOnDismissListener(() -> rotateFab(-180));

            showWindow(loginPopupWindow, anchorView);
        } catch (Exception e) {
            SpLog.logException(e);
            hideFab();
        }
    }

    public final void showFabWithLoginPopup() {
        showFab(() -> {
            handler.postDelayed(() -> showLoginPopup(fab), 350);
        });
    }

    /**
     * Single-button variant of showLoginPopup offering only manual account search, used when a
     * launcher is on top; it closes the login popup for the same one-at-a-time rule.
     */
    public final void showSearchPopup(View anchorView) {
        try {
            if (searchPopupWindow != null) return;
            if (anchorView == null) return;
            if (loginPopupWindow != null) {
                try {
                    loginPopupWindow.dismiss();
                    loginPopupWindow = null;
                } catch (Throwable e) { SpLog.logException(e); }
            }
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            content.setLayoutParams(params);
            content.setGravity(Gravity.CENTER);

            List<FloatingActionButtonFrame> buttons = new ArrayList<>();

            FloatingActionButtonFrame searchButton = new FloatingActionButtonFrame.Builder(getContext())
                    .setContentView(getImageView(R.drawable.icon_search))
                    .setBackgroundDrawable(R.drawable.button_action_blue_selector)
                    .build();
            searchButton.setOnClickListener(v -> {
                final PkgInfo topApp = topAppTools.getTopAppInfo();
                js.getAllValuesForManualSelect(topApp, null, (accountBase, accountLogin) -> {
                    setLoginPass(accountBase, accountLogin, topApp);
                    showFabWithLoginPopup();
                }, null, null, null);
            });
            buttons.add(searchButton);

            for(FloatingActionButtonFrame button: buttons) {
                button.setAlpha(0.75f);
                content.addView(button);
            }

            final FrameLayout contentView = new FrameLayout(getContext());
            contentView.addView(content);
            searchPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            searchPopupWindow.setOnDismissListener(() -> rotateFab(-180));

            showWindow(searchPopupWindow, anchorView);
        } catch (Exception e) {
            SpLog.logException(e);
            hideFab();
        }
    }

    /**
     * Posted to the anchor's queue so the popup is shown after the anchor has been attached and
     * laid out.
     */
    public final void showWindow(PopupWindow popupWindow, View anchorView) {
        anchorView.post(() -> {
            try {
                // Detached from the decor on API 22 and later; it drops down from the anchor's
                // top-start, and its size is reset to wrap content on every API level except 24.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    popupWindow.setAttachedInDecor(false);
                }
                PopupWindowCompat.showAsDropDown(popupWindow, anchorView, 0, 0, Gravity.START | Gravity.TOP);

                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
                    popupWindow.update(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            } catch(Throwable th) {
                SpLog.logException(th);
            }
        });
    }

    /**
     * The denial path hides everything and shows a generic toast, so callers only need to supply
     * the success action.
     */
    public final void askForPermissions(Runnable runnable) {
        checkFabPermissions.checkPermissions(context,
                runnable,
                () -> {
                    hideFab();
                    PermissionUtils.showGenericPermissionDeniedToast(getContext());
                });
    }

    /**
     * Removing first ensures only one polling loop runs however often the button is shown.
     */
    public final void startTrackPermissions() {
        handler.removeCallbacks(checkPermissions);
        handler.postDelayed(checkPermissions, 1000);
    }

    public final void stopTrackPermissions() {
        handler.removeCallbacks(checkPermissions);
    }

    public final void freeAutolock() {
        spAppManager.getSpAutolock().freeAutolock();
    }

    /**
     * measure changes the view's stored measured size as a side effect.
     */
    public final int getViewHeight(View v) {
        v.measure(UNBOUNDED, UNBOUNDED);
        return v.getMeasuredHeight();
    }

    public final int getViewWidth(View v) {
        v.measure(UNBOUNDED, UNBOUNDED);
        return v.getMeasuredWidth();
    }

    /**
     * Maps the display rotation to an ActivityInfo orientation relative to the device's natural
     * orientation: a phone at 1080x2400 with ROTATION_90 is 2400 wide, takes the first branch and
     * gives LANDSCAPE, while a tablet at 1280x800 with ROTATION_0 takes the second branch and also
     * gives LANDSCAPE.
     */
    public final int getScreenOrientation() {
        WindowManager windowManager =  (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // && binds tighter than ||, so this is true when an upright rotation is taller than wide
        // or a sideways rotation is wider than tall, meaning the natural orientation is portrait.
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
                height > width || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) &&
                width > height) {
            switch(rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    SpLog.logError("Unknown screen orientation. Defaulting to portrait.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        } else {
            // Natural landscape: each rotation maps a quarter turn away from the portrait table
            // above.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    SpLog.logError("Unknown screen orientation. Defaulting to landscape.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }
}
