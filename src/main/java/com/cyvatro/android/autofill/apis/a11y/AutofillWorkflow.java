/*
 * Drives the accessibility-based autofill popup. For each request it picks a list to show: an
 * unlock row, the matching logins, or an add-login or ignore-field row. It builds that list as a
 * floating view placed through the window manager helper and fills the form once the user approves
 * a login. Requests enter at checkUnlockAndProcess, which routes through showUnlockView or
 * performFill into showBottomViewDialog; that inflates popupView, stores the safe-screen result in
 * isSafeAppMap and hands placement to showDialog. popupView is shared between threads under
 * popupViewLock, and the methods that touch the window re-post themselves to the main thread. A
 * login approved with remember set is parked in whiteListedApp and hasPendingRequest, so the next
 * request for the same package fills without a popup.
 */
package com.cyvatro.android.autofill.apis.a11y;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.cyvatro.android.R;
import com.cyvatro.android.autofill.AutofillData;
import com.cyvatro.android.autofill.AutofillIgnoredResolver;
import com.cyvatro.android.autofill.AutofillPopupCoordinator;
import com.cyvatro.android.autofill.AutofillRequest;
import com.cyvatro.android.autofill.SpItemAutofill;
import com.cyvatro.android.autofill.apis.a11y.bw.BWResult;
import com.cyvatro.android.autofill.apis.a11y.bw.BWState;
import com.cyvatro.android.autofill.apis.a11y.tools.A11yWindowManagerHelper;
import com.cyvatro.android.autofill.apis.a11y.tools.TouchOutsideDetector;
import com.cyvatro.android.autofill.apis.a11y.tools.ViewHelper;
import com.cyvatro.android.autofill.apis.a11y.tools.history.FillHistory;
import com.cyvatro.android.autofill.apis.a11y.tools.history.LastFilledScreen;
import com.cyvatro.android.autofill.apis.a11y.tools.screenfiller.FormFiller;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.fillData.ElementFillValue;
import com.cyvatro.android.autofill.safescreen.IsSafeScreen;
import com.cyvatro.android.autofill.safescreen.IsSafeScreenTool;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeElement;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ActivityStartTool;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.HomeWatcher;
import com.cyvatro.android.misc.LRUMap;
import com.cyvatro.android.misc.MaxSizeLinearLayout;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SpDialogs;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import unnamed.FabManager;

/**
 * Built around the accessibility service passed to the constructor; tracks at most one popup at a
 * time plus the state carried from one autofill request to the next.
 */
public class AutofillWorkflow {

    /**
     * Negative Integer tags mark the action rows so click handlers can tell them from rows whose
     * tag is an SpItemAutofill, which are treated as logins.
     */
    public static final Integer ADD_LOGIN_TAG = -2;
    public static final Integer IGNORE_FIELD_TAG = -3;

    /**
     * Injected fields stay null until the constructor calls inject.
     */
    @Inject
    AutofillData autofillData;
    @Inject
    Application context;
    @Inject
    SpItemManager spItemManager;
    @Inject
    FabManager fabManager;
    @Inject
    SpAppManager spAppManager;

    public final AutofillServiceA11y autofillServiceA11y;
    public final A11yWindowManagerHelper windowManagerHelper;
    public final TouchOutsideDetector touchOutsideDetector;
    public final HomeWatcher homeWatcher;

    /**
     * The tracked popup, or null when none is tracked; read and written under popupViewLock, and
     * its tag holds the AutofillRequest it was built for.
     */
    @Nullable
    public MaxSizeLinearLayout popupView;
    public final Object popupViewLock = new Object();

    /**
     * Rows visible before the list scrolls; also caps the popup height in showBottomViewDialog.
     */
    public final int maxItemsOnScreen = 3;

    /**
     * Login parked after an approval with remember set; the next checkUnlockAndProcess clears it
     * whether or not it is used.
     */
    @Nullable
    public WhiteListedApp whiteListedApp = null;
    /**
     * Set together with whiteListedApp; hasPendingRequest() reads and clears it in one atomic
     * step.
     */
    public final AtomicBoolean hasPendingRequest = new AtomicBoolean(false);

    /**
     * Anchor of the focused field: showDialog places the popup at its left and bottom.
     */
    public Rect viewRect = new Rect();
    /**
     * Rect the current popup was built for; showBottomViewDialog compares it by top and left to
     * avoid rebuilding at the same spot.
     */
    @Nullable
    public Rect lastViewRect = null;
    public Rect windowRect = new Rect();

    /**
     * A spec with no size limit, so measure reports each row's natural size.
     */
    public final int UNBOUNDED = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    public final LastFilledScreen lastFilledScreen = new LastFilledScreen();

    /**
     * Both maps are keyed by lastFilledScreen.toHtml of the request; isSafeAppMap is filled when a
     * popup is built and read by showPrompt, so a tap on a login finds the safe-screen result
     * computed for that same screen.
     */
    public final Map<String, ViewGroup> stringViewMap = Collections.synchronizedMap(new LRUMap<String, ViewGroup>(1));
    public final Map<String, IsSafeScreen> isSafeAppMap = Collections.synchronizedMap(new LRUMap<String, IsSafeScreen>(1));

    /**
     * Uptime of the last placement by showDialog; zero means nothing is shown, which
     * millisSinceDialogShown turns into Long.MAX_VALUE. It is volatile because it is read without
     * the lock.
     */
    public volatile long lastDialogShownUptimeMs = 0L;

    /**
     * Added to every new popup: attaching starts the home-key watch and the outside-touch
     * listener, and detaching stops both, so they live only as long as the popup is on screen.
     */
    public final View.OnAttachStateChangeListener onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        // Kept so that detaching can dispose the watch started on attach.
        private Disposable homeWatch;

        @Override
        public void onViewAttachedToWindow(View view) {
            homeWatch = homeWatcher.startWatch();

            touchOutsideDetector.addTouchListener();
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            homeWatch.dispose();

            touchOutsideDetector.cancel();
        }
    };

    public AutofillWorkflow(final AutofillServiceA11y service) {
        this.autofillServiceA11y = service;
        // Injection must run before the HomeWatcher below, which is created with the injected
        // context.
        InjectorKt.getAppInjector(service).inject(this);

        // Both helpers get the system window manager; the detector also receives this workflow.
        this.windowManagerHelper = new A11yWindowManagerHelper((WindowManager) service.getSystemService(Context.WINDOW_SERVICE));
        this.touchOutsideDetector = new TouchOutsideDetector(service, this, (WindowManager) service.getSystemService(Context.WINDOW_SERVICE));
        // Home, recent-apps and power presses each dismiss the popup.
        homeWatcher = new HomeWatcher(context, new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                SpLog.log("AutofillA11y (HomeWatcher.onHomePressed()): dismissDialog cause of cancelAndClear()");

                dismissDialog();
            }

            @Override
            public void onRecentAppPressed() {
                SpLog.log("AutofillA11y (HomeWatcher.onRecentAppPressed()): dismissDialog cause of cancelAndClear()");

                dismissDialog();
            }

            @Override
            public void onPowerPressed() {
                SpLog.log("AutofillA11y (HomeWatcher.onPowerPressed()): dismissDialog cause of cancelAndClear()");

                dismissDialog();
            }
        });
    }

    /**
     * Consumes the flag: after one set, a single call returns true and every call after it returns
     * false.
     */
    public boolean hasPendingRequest() {
        return hasPendingRequest.getAndSet(false);
    }

    @Nullable
    public View getPopupView() {
        synchronized (popupViewLock) {
            return this.popupView;
        }
    }

    public Rect getViewRect() {
        return viewRect;
    }

    /**
     * Which list the popup shows; its name prefixes the stringViewMap key, so an unlock list and a
     * fill list for the same screen get different keys.
     */
    public enum UIState {
        UNLOCK,
        GETALL,
        FILLUI,
        ADDLOGIN
    }

    /**
     * A parked login is used only when its package equals the request's package; then the form is
     * filled at once and no popup appears. Otherwise a locked app gets the unlock row, and an
     * unlocked one looks up fill values and goes through performFill.
     */
    public void checkUnlockAndProcess(final AutofillRequest autofillRequest) {
        SpLog.log("AutofillA11y (Workflow): checkUnlockAndProcess()");

        // Copied to a local so the null check and the reads below see the same object.
        final WhiteListedApp whiteListedApp = this.whiteListedApp;
        if (whiteListedApp != null) {
            final PkgInfo pkgInfo = whiteListedApp.getPkgInfo();
            final SpItemAutofill spItemAutofill = this.whiteListedApp.getSpItemAutofill();

            // Cleared before the package check, so a parked login is dropped even when this
            // request comes from another app.
            this.whiteListedApp = null;
            hasPendingRequest.getAndSet(false);

            if (pkgInfo.equals(autofillRequest.getRequestHolder().getPkgInfo())) {
                fillForm(autofillRequest, spItemAutofill);
                return;
            }
        }

        SpLog.log("AutofillA11y (Workflow): start workflow");

        if (!spAppManager.isUnlocked()) {
            showUnlockView(autofillRequest);
        } else {
            performFill(autofillRequest, autofillData.getValues(autofillRequest));
        }
    }

    /**
     * One-row list; tapping it runs startUnlock, which rebuilds the popup with the logins once
     * unlocking completes.
     */
    public final void showUnlockView(final AutofillRequest autofillRequest) {
        SpLog.log("AutofillA11y (Workflow): Send unlock response");

        final String title = autofillServiceA11y.getString(R.string.autofill_api_unlock_X, autofillServiceA11y.getString(R.string.app_name));
        showBottomViewDialog(UIState.UNLOCK, autofillRequest, ViewHelper.getSingleElement(autofillServiceA11y, title), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                startUnlock(autofillRequest);
            }
        });
    }

    public final List<View> getAddLoginItems() {
        final String title = autofillServiceA11y.getString(R.string.autofill_api_add_new_login);
        return ViewHelper.getSingleElement(autofillServiceA11y, title);
    }

    public final List<View> getIgnoreFieldItems() {
        final String title = autofillServiceA11y.getString(R.string.autofill_ignore_field_action);
        return ViewHelper.getSingleElement(autofillServiceA11y, title);
    }

    /**
     * Used when no login matches. The ignore-field row replaces add-login whenever
     * canShowIgnoreFieldAction agrees; for example, a non-browser app whose focused field has an
     * id not yet ignored gets the ignore row, and a browser always gets add-login. The tag put on
     * each row tells the click handler which action to start.
     */
    public final void showGetAddLoginView(final AutofillRequest autofillRequest) {
        SpLog.log("AutofillA11y (Workflow): Send getAddLogin response");

        final boolean showIgnoreField = canShowIgnoreFieldAction(autofillRequest);
        final List<View> views = showIgnoreField ? getIgnoreFieldItems() : getAddLoginItems();
        final Integer tag = showIgnoreField
                ? IGNORE_FIELD_TAG
                : ADD_LOGIN_TAG;

        for (final View view : views) {
            view.setTag(tag);
        }

        showBottomViewDialog(UIState.ADDLOGIN, autofillRequest, views, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                final Object clickedTag = view.getTag();

                if (IGNORE_FIELD_TAG.equals(clickedTag)) {
                    startIgnoreField(autofillRequest);
                    return;
                }

                if (ADD_LOGIN_TAG.equals(clickedTag)) {
                    startAddLogin(autofillRequest);
                }
            }
        });
    }

    /**
     * Login rows come first, with the add-login row appended last. Tapping a login runs
     * showPrompt: when allowed with remember set, the login is parked for the next request; when
     * allowed without remember, the form is filled now; any other answer clears the parked state.
     */
    public final void showFillListView(final AutofillRequest autofillRequest, final List<ElementFillValue> elementFillValues) {
        SpLog.log("AutofillA11y (Workflow): Send dataset response");

        final List<View> accounts = ViewHelper.getLoginList(autofillServiceA11y, elementFillValues);
        final List<View> addLogin = getAddLoginItems();

        for (final View view : addLogin) {
            view.setTag(ADD_LOGIN_TAG);
        }

        accounts.addAll(addLogin);

        showBottomViewDialog(UIState.FILLUI, autofillRequest, accounts, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                if (view.getTag() instanceof SpItemAutofill) {
                    final SpItemAutofill login = (SpItemAutofill) view.getTag();

                    showPrompt(autofillRequest, new PromptResult() {
                        @Override
                        public void bwState(boolean remember, BWResult bwResult) {

                            if (bwResult.getBwState() == BWState.ALLOWED) {
                                if (remember) {
                                    whiteListedApp = new WhiteListedApp(autofillRequest.getRequestHolder().getPkgInfo(), login);
                                    hasPendingRequest.getAndSet(true);
                                } else {
                                    fillForm(autofillRequest, login);
                                }
                            } else {
                                whiteListedApp = null;
                                hasPendingRequest.getAndSet(false);
                            }
                        }
                    });
                } else if (view.getTag() instanceof Integer) {
                    // Only the add-login tag leads to an action in this list; no other Integer tag
                    // is added here.
                    if (view.getTag() == ADD_LOGIN_TAG) {
                        startAddLogin(autofillRequest);
                    }
                }
            }
        });
    }

    /**
     * Unlocks first when needed, then opens add-login with the same request.
     */
    public final void startAddLogin(final AutofillRequest autofillRequest) {
        SpLog.log("AutofillA11y (Workflow): startAddLogin");

        if (spAppManager.isUnlocked()) {
            performAddLogin(autofillRequest);
        } else {
            performUnlock(new Runnable() {
                @Override
                public void run() {
                    performAddLogin(autofillRequest);
                }
            });
        }
    }

    /**
     * Browsers are skipped. The action also needs a focused element with an id and a package name;
     * if any is missing, it returns without a toast or dismissal. On success it saves the package
     * and field id pair in settings, shows a success toast and closes the popup.
     */
    public final void startIgnoreField(final AutofillRequest autofillRequest) {
        SpLog.log("AutofillA11y (Workflow): startIgnoreField");

        if (autofillRequest.getRequestHolder().getPkgInfo().isBrowser()) {
            return;
        }

        final WindowNodeElement focusedElement = AutofillIgnoredResolver.findFocusedWeakElement(autofillRequest);
        final String packageName = autofillRequest.getRequestHolder().getPkgInfo().getPkgName();

        if (focusedElement == null || packageName == null || focusedElement.getId() == null) {
            return;
        }

        InjectorKt.getLegacyInjector().getSettingsPref().addAutofillFieldIgnored(packageName, focusedElement.getId());

        SpDialogs.showToast(
                context,
                context.getString(R.string.autofill_ignore_field_toast),
                true,
                SpDialogs.ToastStyle.SUCCESS
        );

        dismissDialog();
    }

    /**
     * Applies the same preconditions as startIgnoreField and also requires that the pair is not
     * already stored, so the row is offered only when tapping it would record something new.
     */
    public final boolean canShowIgnoreFieldAction(final AutofillRequest autofillRequest) {
        if (autofillRequest.getRequestHolder().getPkgInfo().isBrowser()) {
            return false;
        }

        final WindowNodeElement focusedElement = AutofillIgnoredResolver.findFocusedWeakElement(autofillRequest);
        final String packageName = autofillRequest.getRequestHolder().getPkgInfo().getPkgName();

        if (focusedElement == null || packageName == null || focusedElement.getId() == null) {
            return false;
        }

        return !InjectorKt.getLegacyInjector().getSettingsPref().isAutofillFieldIgnored(packageName, focusedElement.getId());
    }

    /**
     * After unlocking, it fetches the fill values again. With none, it opens the full picker
     * through performGetAll rather than the add-login view that performFill shows; otherwise it
     * mirrors performFill's non-empty path, but first resets the autolock wait set by
     * performUnlock.
     */
    public final void startUnlock(final AutofillRequest autofillRequest) {
        SpLog.log("AutofillA11y (Workflow): startUnlock");

        performUnlock(new Runnable() {
            @Override
            public void run() {
                List<ElementFillValue> values = autofillData.getValues(autofillRequest);
                if (values.isEmpty()) {
                    performGetAll(autofillRequest);
                } else {
                    spAppManager.getSpAutolock().resetWaitForUserInteraction();

                    final Set<SpItemAutofill> spItemAutofills = new HashSet<>();
                    for (final ElementFillValue value : values) {
                        spItemAutofills.add(value.getSpItemAutofill());
                    }

                    lastFilledScreen.addSpItemAutofillToHistory(autofillRequest, spItemAutofills);
                    showFillListView(autofillRequest, values);
                }
            }
        });
    }

    /**
     * Requests marked to skip a response only close the popup. Otherwise the popup is closed and
     * A11yUiActivity is opened for picking any vault item.
     */
    public final void performGetAll(final AutofillRequest autofillRequest) {
        if (autofillRequest.getShouldSkipResponse()) {
            SpLog.log("AutofillA11y (Workflow): Send empty response because of non-LoginFrom (Activity)");

            dismissDialog();
            return;
        }

        SpLog.log("AutofillA11y (Workflow): performGetAll");

        dismissDialog();

        // Subscribed before the activity is started, and take(1) ends the subscription after the
        // first item. The picked item goes through showPrompt: it is parked only when allowed and
        // its id is above zero, and the remember flag is not consulted here. For example, an item
        // with id 0 is never parked.
        A11yUiActivity.getSpItemRelay().take(1).subscribe(new Consumer<SpItemAutofill>() {
            @Override
            public void accept(SpItemAutofill spItemAutofill) throws Exception {
                spAppManager.getSpAutolock().resetWaitForUserInteraction();

                showPrompt(autofillRequest, new PromptResult() {
                    @Override
                    public void bwState(boolean remember, BWResult bwResult) {
                        if (bwResult.getBwState() == BWState.ALLOWED && spItemAutofill.getId() > 0) {
                            whiteListedApp = new WhiteListedApp(autofillRequest.getRequestHolder().getPkgInfo(), spItemAutofill);
                            hasPendingRequest.getAndSet(true);
                        } else {
                            whiteListedApp = null;
                            hasPendingRequest.getAndSet(false);
                        }
                    }
                });
            }
        });

        // The pkg extra carries the requesting package; NEW_TASK is needed to start an activity
        // from a service context, and CLEAR_TASK replaces any existing task of that activity.
        final Intent intent = new Intent(autofillServiceA11y, A11yUiActivity.class)
                .putExtra("pkg", autofillRequest.getRequestHolder().getPkgInfo().getPkgName());

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        ActivityStartTool.startActivity(context, intent);
    }

    /**
     * Once the app reports unlocked, the autolock is told to wait for user interaction and the
     * callback is posted to the main thread after AutofillServiceA11y.defaultDelay.
     */
    public final void performUnlock(final Runnable onProcessFill) {
        SpLog.log("AutofillA11y (Workflow): performUnlock");

        spAppManager.requestUnlock(new SpAppManager.UnlockListener() {
            @Override
            public void onUnlock() {
                spAppManager.getSpAutolock().setWaitForUserInteraction();

                MiscMethods.MAIN_THREAD.postDelayed(onProcessFill, AutofillServiceA11y.defaultDelay);
            }
        });
    }

    /**
     * An empty list leads to the add-login or ignore-field view. Otherwise the items behind the
     * values are collected into a set, so equal items (such as one login supplying both username
     * and password) are recorded once in the screen's history before the list is shown.
     */
    public final void performFill(final AutofillRequest autofillRequest, final List<ElementFillValue> elementFillValues) {
        SpLog.log("AutofillA11y (Workflow): performFill - " + elementFillValues);

        if (elementFillValues.isEmpty()) {
            showGetAddLoginView(autofillRequest);
            return;
        }

        final Set<SpItemAutofill> spItemAutofills = new HashSet<>();
        for (final ElementFillValue value : elementFillValues) {
            spItemAutofills.add(value.getSpItemAutofill());
        }

        lastFilledScreen.addSpItemAutofillToHistory(autofillRequest, spItemAutofills);
        showFillListView(autofillRequest, elementFillValues);
    }

    /**
     * Browsers suggest the page's main URL and pass a null package; apps suggest their package
     * name and pass it as the package too. Either way, the title comes from the request's URL
     * data, and the completion callback does nothing.
     */
    public final void performAddLogin(final AutofillRequest autofillRequest) {
        if (autofillRequest.getShouldSkipResponse()) {
            SpLog.log("AutofillA11y (Workflow): Send empty response because of non-LoginFrom (Activity)");

            dismissDialog();
            return;
        }

        SpLog.log("AutofillA11y (Workflow): performAddLogin");

        dismissDialog();

        final boolean isBrowser = autofillRequest.getRequestHolder().getPkgInfo().isBrowser();
        final String suggestedPackageName = isBrowser ? autofillRequest.getRequestHolder().getUrl().getUrlInfo().getMainUrl()
                : autofillRequest.getRequestHolder().getPkgInfo().getPkgName();

        spAppManager.requestAddLogin(
                suggestedPackageName,
                autofillRequest.getRequestHolder().getUrl().getTitle(),
                isBrowser, isBrowser ? null : suggestedPackageName, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * Forgets every screen recorded as filled and closes the popup.
     */
    public void removeScreensFromFilledList() {
        lastFilledScreen.clearNodes();

        dismissDialog();
    }

    /**
     * Records the request's nodes as a filled screen, unless the request is null, then closes the
     * popup either way.
     */
    public void addScreenToFilledList(final AutofillRequest autofillRequest) {
        if (autofillRequest != null) {
            lastFilledScreen.setNodesList(autofillRequest);
        }

        dismissDialog();
    }

    /**
     * True only while a popup exists whose tagged request has the given package; TextUtils.equals
     * also treats two nulls as equal.
     */
    public boolean isAppOnScreen(final String pkgName) {
        synchronized (popupViewLock) {
            return isDialogShown() && popupView.getTag() != null && TextUtils.equals(pkgName,
                    ((AutofillRequest) popupView.getTag()).getRequestHolder().getPkgInfo().getPkgName());
        }
    }

    /**
     * Marks the shown popup's screen as filled and closes it; the nested dismissDialog takes
     * popupViewLock again, which works because Java monitors are reentrant.
     */
    public void appFilledByAnotherAPI() {
        synchronized (popupViewLock) {
            if (popupView != null && popupView.getTag() != null) {
                addScreenToFilledList((AutofillRequest) popupView.getTag());
            }
        }
    }

    public boolean isDialogShown() {
        synchronized (popupViewLock) {
            return popupView != null;
        }
    }

    /**
     * Returns how long the popup has been shown, clamped at zero. For example, shown at uptime
     * 10000 and asked at 10500 gives 500; after dismissal, which resets the stamp to zero, it
     * gives Long.MAX_VALUE.
     */
    public long millisSinceDialogShown() {
        if (lastDialogShownUptimeMs <= 0) {
            return Long.MAX_VALUE;
        }
        // SystemClock.uptimeMillis nemení sa pri zmene systémového času
        return Math.max(0, SystemClock.uptimeMillis() - lastDialogShownUptimeMs);
    }

    // 800ms
    public boolean isWithinAutofillPopupDismissCooldown() {
        // With the stamp 500 ms old this is true; once the popup is dismissed, the Long.MAX_VALUE
        // result makes it false.
        return millisSinceDialogShown() < 800;
    }

    /**
     * Null-safe: a missing request, holder or package info gives null instead of throwing.
     */
    public final String getRequestPkg(final AutofillRequest autofillRequest) {
        if (autofillRequest == null || autofillRequest.getRequestHolder() == null || autofillRequest.getRequestHolder().getPkgInfo() == null) {
            return null;
        }
        return autofillRequest.getRequestHolder().getPkgInfo().getPkgName();
    }

    /**
     * Null when nothing is tracked or the tag is not an AutofillRequest; callers that already hold
     * popupViewLock can call it because the lock is reentrant.
     */
    public final String getShownPopupPkg() {
        synchronized (popupViewLock) {
            if (popupView == null) {
                return null;
            }
            final Object tag = popupView.getTag();
            if (!(tag instanceof AutofillRequest)) {
                return null;
            }
            return getRequestPkg((AutofillRequest) tag);
        }
    }

    /**
     * Removes the popup from the window manager. Always runs on the main thread.
     */
    public void dismissDialog() {
        // Calls from other threads are re-posted, so only the main thread touches the window and
        // clears the state.
        if (!AsyncUtils.isMain()) {
            MiscMethods.MAIN_THREAD.post(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            });
            return;
        }

        // The view and its package are read together under the lock, and the slow window removal
        // then runs outside it.
        final View viewToRemove;
        final String dismissedPkg;
        synchronized (popupViewLock) {
            viewToRemove = popupView;
            dismissedPkg = getShownPopupPkg();
        }

        if (viewToRemove == null) {
            // Remove any views still held by the helper even when no popup is tracked
            windowManagerHelper.removeViews();
            return;
        }

        SpLog.log("AutofillA11y (Workflow): dismissDialog()");
        windowManagerHelper.removeViews();
        if (viewToRemove.isAttachedToWindow()) {
            // Keep the reference so the removal can be retried later
            SpLog.logError("AutofillA11y (Workflow): dismissDialog() - view still attached after removeViews(), will retry on next event");
            return;
        }

        // State is cleared only once removal has succeeded: the reference is dropped, the zero
        // stamp ends the cooldown, the autolock is freed and the coordinator learns which
        // package's popup went away.
        synchronized (popupViewLock) {
            popupView = null;
        }
        lastDialogShownUptimeMs = 0L;
        spAppManager.getSpAutolock().freeAutolock();

        AutofillPopupCoordinator.noteA11yPopupDismissed(dismissedPkg);
    }

    /**
     * Off the main thread, the rects are copied before posting, so later changes by the caller do
     * not reach the posted values. On the main thread the given objects are stored as they are;
     * viewRect must not be null there, because equals is called on it.
     */
    public void updateView(Rect viewRect, Rect windowRect) {
        if (!AsyncUtils.isMain()) {
            final Rect newViewRect = viewRect != null ? new Rect(viewRect) : null;
            final Rect newWindowRect = windowRect != null ? new Rect(windowRect) : null;

            MiscMethods.MAIN_THREAD.post(new Runnable() {
                @Override
                public void run() {
                    updateView(newViewRect, newWindowRect);
                }
            });

            return;
        }

        if (!viewRect.equals(this.viewRect)) {
            this.viewRect = viewRect;
        }

        if (!this.windowRect.equals(windowRect)) {
            this.windowRect = windowRect;
        }

        // Re-places the current popup at the new anchor; showDialog creates nothing if no popup is
        // tracked.
        showDialog();
    }

    /**
     * Lets the next showBottomViewDialog build a popup even when the field has not moved.
     */
    public void resetLastViewRect() {
        if (lastViewRect != null) {
            lastViewRect = null;
        }
    }

    /**
     * Only the top and left positions are compared.
     *
     * @param viewRect
     * @param lastViewRect
     * @return true if both rects are null or have the same top and left
     */
    public final boolean isViewRectEqual(Rect viewRect, Rect lastViewRect) {
        if (viewRect == null && lastViewRect == null) {
            return true;
        }

        // Size is ignored, so rects with top 200 and left 10 but different bottoms count as equal.
        if (viewRect == null || lastViewRect == null ||
                viewRect.top != lastViewRect.top ||
                viewRect.left != lastViewRect.left) {
            return false;
        }

        return true;
    }

    /**
     * Only positions an existing popup. It closes the popup when the coordinator suppresses it or
     * the floating button is in the foreground, and marks the screen filled and closes it when
     * another autofill popup is detected. Otherwise it mutes service events for a while, places
     * the popup below the field within the window rect and capped at its max size, stamps the show
     * time and reports the package to the coordinator.
     */
    public final void showDialog() {
        if (!AsyncUtils.isMain()) {
            MiscMethods.MAIN_THREAD.post(new Runnable() {
                @Override
                public void run() {
                    showDialog();
                }
            });
            return;
        }

        final String shownPkg = getShownPopupPkg();
        if (AutofillPopupCoordinator.shouldSuppressA11y(shownPkg)) {
            dismissDialog();
            return;
        }

        if (fabManager.isInForeground()) {
            dismissDialog();
        } else if (isDialogShown()) {
            if (autofillServiceA11y.isAutofillPopupDetected()) {
                appFilledByAnotherAPI();
                dismissDialog();
            } else {
                autofillServiceA11y.ignoreEventsTemporary();

                synchronized (popupViewLock) {
                    windowManagerHelper.addOrUpdateViewInScreen(popupView, windowRect, viewRect.left, viewRect.bottom,
                            popupView.getMaxWidth(), popupView.getMaxHeight());
                }
                lastDialogShownUptimeMs = SystemClock.uptimeMillis();
                AutofillPopupCoordinator.noteA11yPopupShown(shownPkg);

                SpLog.log("AutofillA11y (Workflow): showOrUpdateDialog - " + viewRect);
            }
        }
    }

    /**
     * Each call measures again with no limit; getViewWidth does the same, so calling both measures
     * twice.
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
     * The key is built from the list kind and the screen. The method returns early when the
     * coordinator suppresses popups for the package or the floating button is in front, and it
     * keeps an existing popup shown at the same top and left. Otherwise it closes the old popup
     * and builds a new one.
     */
    public final void showBottomViewDialog(final UIState state,
                                      final AutofillRequest autofillRequest,
                                      final List<View> adapterView,
                                      final AdapterView.OnItemClickListener onItemClickListener) {
        if (!AsyncUtils.isMain()) {
            MiscMethods.MAIN_THREAD.post(new Runnable() {
                @Override
                public void run() {
                    showBottomViewDialog(state, autofillRequest, adapterView, onItemClickListener);
                }
            });

            return;
        }

        final String key = state.name() + "-" + lastFilledScreen.toHtml(autofillRequest);

        if (AutofillPopupCoordinator.shouldSuppressA11y(getRequestPkg(autofillRequest))) {
            dismissDialog();
            return;
        }

        if (fabManager.isInForeground()) {
            return;
        }

        // The popup is not recreated while it is shown at the same position
        synchronized (popupViewLock) {
            if (isDialogShown() && isViewRectEqual(viewRect, lastViewRect)) {
                SpLog.log("AutofillA11y (Workflow): showBottomViewDialog skipped (same position)");
                return;
            }
        }

        dismissDialog();

        if (fabManager.isInForeground()) {
            return;
        }

        synchronized (popupViewLock) {
            // This check runs even when no popup is shown, so after a dismissal the field must
            // move, or resetLastViewRect must be called, before a new popup is built.
            if (isViewRectEqual(viewRect, lastViewRect)) {
                return;
            }

            lastViewRect = viewRect;

            popupView = (MaxSizeLinearLayout) LayoutInflater.from(MiscMethods.getThemedContext(autofillServiceA11y))
                    .inflate(R.layout.autofill_bottom_sheet , null);

            // The tagged request is what isAppOnScreen, getShownPopupPkg and appFilledByAnotherAPI
            // read back.
            popupView.setTag(autofillRequest);
            popupView.addOnAttachStateChangeListener(onAttachStateChangeListener);

            ListView listViewBottomSheet = popupView.findViewById(R.id.autofill_list_items);
            listViewBottomSheet.setSelector(new ColorDrawable(Color.TRANSPARENT));
            listViewBottomSheet.setDivider(new ColorDrawable(Color.TRANSPARENT));
            listViewBottomSheet.setCacheColorHint(Color.TRANSPARENT);
            listViewBottomSheet.setPadding(0, 0, 0, 0);
            listViewBottomSheet.setDividerHeight(0);

            // If we have more than maxItemsOnScreen elements, we want to enable
            // scrolling and show the Scroll bar.
            // Note that we count here also other elements, not just enabled autofill elements.
            int countElements = adapterView.size();

            autofillRequest.getRequestHolder().getPkgInfo().getPkgVerificationInfo();
            // Computed from the URL info and stored under the screen key for showPrompt to read
            // when a login is tapped.
            IsSafeScreen isSafeScreen = IsSafeScreenTool.getIsSafeScreen(null, autofillRequest.getRequestHolder().getUrl().getUrlInfo());
            isSafeAppMap.put(lastFilledScreen.toHtml(autofillRequest), isSafeScreen);

            int maxHeight = 0;
            int maxWidth = 0;
            // Finds the tallest and widest row. Width is measured after the warning banner is
            // switched on, so the banner's width counts too.
            for (int i = 0; i < adapterView.size(); i++) {
                View v = adapterView.get(i);

                int height = getViewHeight(v);
                if (maxHeight <= height) {
                    maxHeight = height;
                }

                if (i == 0 && InjectorKt.getLegacyInjector().getSettingsPref().isAntiphishingStateEnabledInAutofill() && (isSafeScreen.getCheckInProgress() || isSafeScreen.getDataAtRisk())) {
                    // The antiphishing warning takes the space of one more item
                    countElements++;

                    View insecureLayout = v.findViewById(R.id.insecureLayout);
                    View insecureLayoutInProgress = v.findViewById(R.id.insecureLayoutInProgress);
                    insecureLayout.setVisibility(View.GONE);
                    insecureLayoutInProgress.setVisibility(View.GONE);

                    if (isSafeScreen.getCheckInProgress()) {
                        insecureLayoutInProgress.setVisibility(View.VISIBLE);
                        insecureLayoutInProgress.setOnClickListener(null);
                    } else {
                        insecureLayout.setVisibility(View.VISIBLE);
                        insecureLayout.setOnClickListener(null);
                    }
                }

                int width = getViewWidth(v);
                if (maxWidth <= width) {
                    maxWidth = width;
                }
            }

            // All rows get the same minimum size, which keeps the list uniform and makes the
            // height arithmetic below hold.
            for (View v: adapterView) {
                v.setMinimumWidth(maxWidth);
                v.setMinimumHeight(maxHeight);
            }

            if (countElements > maxItemsOnScreen) {
                listViewBottomSheet.setFastScrollEnabled(true);
                listViewBottomSheet.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            }

            // For example, five rows 120 px tall give 3 × 120 = 360; two rows give 240, or 360
            // when the warning adds one more; the result is then capped by the layout's own max
            // height.
            int maxItems = (countElements >= maxItemsOnScreen) ? maxItemsOnScreen : countElements;
            int maxHeightPx = maxItems * maxHeight;

            // Each limit is the smaller of the computed value and the one already set on the
            // inflated layout.
            popupView.setMaxHeight(maxHeightPx > popupView.getMaxHeight() ? popupView.getMaxHeight() : maxHeightPx);
            popupView.setMaxWidth(maxWidth > popupView.getMaxWidth() ? popupView.getMaxWidth() : maxWidth);

            popupView.requestLayout();

            // getView returns the prebuilt row for each position, so ListView gets those views
            // rather than rows inflated from the resource ids passed to the adapter.
            final ArrayAdapter<View> adapter = new ArrayAdapter<View>(MiscMethods.getThemedContext(autofillServiceA11y), R.layout.autofill_list_item_whitelisted, R.id.text, adapterView) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return adapterView.get(position);
                }
            };

            listViewBottomSheet.setAdapter(adapter);
            listViewBottomSheet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The popup is closed before the row's handler runs; with a null handler, a
                    // tap only closes it.
                    dismissDialog();

                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(parent, v, position, id);
                    }
                }
            });

            stringViewMap.put(key, popupView);

            // The view is first added to the window here, at the current viewRect and windowRect.
            showDialog();

            SpLog.log("AutofillA11y (Workflow): showBottomViewDialog created");
        }
    }

    /**
     * Pairs a package with the login approved for it; checkUnlockAndProcess compares pkgInfo with
     * equals against the next request's package.
     */
    public static class WhiteListedApp {

        public final PkgInfo pkgInfo;
        public final SpItemAutofill accountLogin;

        public WhiteListedApp(final PkgInfo pkgInfo, final SpItemAutofill accountLogin) {
            this.pkgInfo = pkgInfo;
            this.accountLogin = accountLogin;
        }

        public SpItemAutofill getSpItemAutofill() {
            return accountLogin;
        }

        public PkgInfo getPkgInfo() {
            return pkgInfo;
        }
    }

    /**
     * remember is true only when the verification activity answered; every direct path passes
     * false.
     */
    public interface PromptResult {
        void bwState(boolean remember, BWResult bwResult);
    }

    /**
     * Nothing happens for requests marked to skip a response. On success it updates the fill
     * history for the package and main URL, or removes that entry when history is off. It then
     * marks the screen filled, which closes the popup, and clears the screen's item history. Last,
     * it either passes 20 to setAutolockTemporarilyDisabledSecs (history on) or frees the
     * autolock. On failure only an error toast is shown.
     */
    public final void fillForm(final AutofillRequest autofillRequest, final SpItemAutofill spItemAutofill) {
        if (!autofillRequest.getShouldSkipResponse()) {
            final boolean success = FormFiller.fill(autofillRequest.getRequestHolder().getUrl().getUrlInfo(), autofillData.getValue(autofillRequest.getFillValues(), spItemAutofill), spItemAutofill);
            if (success) {
                SpLog.log("AutofillA11y (Workflow): form filled " + autofillRequest.getFillValues());
                if (autofillRequest.getFillHistoryOn()) {
                    FillHistory.addToHistory(autofillRequest.getRequestHolder().getPkgInfo().getPkgName(), autofillRequest.getRequestHolder().getUrl().getUrlInfo().getMainUrl(), (int) spItemAutofill.getId());
                } else {
                    FillHistory.removeFromHistory(autofillRequest.getRequestHolder().getPkgInfo().getPkgName(), autofillRequest.getRequestHolder().getUrl().getUrlInfo().getMainUrl());
                }
                addScreenToFilledList(autofillRequest);
                lastFilledScreen.removeSpItemAutofillsFromHistory(autofillRequest);
                if (autofillRequest.getFillHistoryOn()) {
                    spAppManager.getSpAutolock().setAutolockTemporarilyDisabledSecs(20);
                } else {
                    spAppManager.getSpAutolock().freeAutolock();
                }
            } else {
                SpLog.logError("AutofillA11y (Workflow): request - nulled on line 123");
                SpDialogs.showToast(context, context.getString(R.string.autofill_error_cannot_autofill), false, SpDialogs.ToastStyle.NORMAL);
            }
        }
    }

    /**
     * Reads the result stored when the popup was built. With no entry, it answers DECLINED. When a
     * check is in progress or data is at risk, it opens the verification activity with the
     * package, title and progress flag. It subscribes for one answer before the start, and that
     * answer is passed on with remember true. If no activity can handle the intent, or the screen
     * is not flagged, it answers ALLOWED without remember.
     */
    public final void showPrompt(final AutofillRequest autofillRequest, final PromptResult promptResult) {
        IsSafeScreen screen = isSafeAppMap.get(lastFilledScreen.toHtml(autofillRequest));

        if (screen == null) {
            // something went wrong
            promptResult.bwState(false, new BWResult(BWState.DECLINED, autofillRequest.getRequestHolder().getPkgInfo()));
        } else if (screen.getCheckInProgress() || screen.getDataAtRisk()) {
            final Intent intent = new Intent(autofillServiceA11y, A11yUiActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("pkg_verify", autofillRequest.getRequestHolder().getPkgInfo().getPkgName())
                    .putExtra("title", screen.getTitle())
                    .putExtra("inprogress", screen.getCheckInProgress());

            if (InjectorKt.getLegacyInjector().getAndroidAppUtils().intentCanBeResolved(intent)) {
                A11yUiActivity.getBlackWhitelistApp().take(1).subscribe(new Consumer<BWResult>() {
                    @Override
                    public void accept(BWResult bwResult) throws Exception {
                        spAppManager.getSpAutolock().resetWaitForUserInteraction();

                        promptResult.bwState(true, bwResult);
                    }
                });
                ActivityStartTool.startActivity(autofillServiceA11y, intent);
            } else {
                promptResult.bwState(false, new BWResult(BWState.ALLOWED, autofillRequest.getRequestHolder().getPkgInfo()));
            }
        } else {
            promptResult.bwState(false, new BWResult(BWState.ALLOWED, autofillRequest.getRequestHolder().getPkgInfo()));
        }
    }
}
