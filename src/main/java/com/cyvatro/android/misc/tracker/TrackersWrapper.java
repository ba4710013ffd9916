/*
 * Reports screen views and app events for analytics, and adds per-activity autofill and touch
 * handling. The constructor registers activity lifecycle callbacks on the application. On creation
 * they turn off autofill for the window on Android O and later; on resume they add an invisible
 * touch overlay that signals user presence, start a fragment watcher and track the activity as a
 * screen; on pause they remove the overlay again. trackScreen turns an activity or fragment into a
 * screen name through a fixed order of checks, ending with three plugins and a name built from the
 * class name. The tracking methods build property maps and pass them to trackEvent, which converts
 * them into a Bundle.
 */
package com.cyvatro.android.misc.tracker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.WebActivity;
import com.cyvatro.android.activity.changepassword.EnterMasterPasswordStep1Fragment;
import com.cyvatro.android.activity.changepassword.EnterMasterPasswordStep2Fragment;
import com.cyvatro.android.activity.frw.FrwActivity_3_1;
import com.cyvatro.android.activity.frw.PinVerificationActivity;
import com.cyvatro.android.activity.preferences.AboutFragment;
import com.cyvatro.android.activity.preferences.AccountPreferencesFragment;
import com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment;
import com.cyvatro.android.activity.preferences.ImportExportFragmentNew;
import com.cyvatro.android.activity.preferences.LockPatternSetupActivity;
import com.cyvatro.android.activity.preferences.PinSetupActivity;
import com.cyvatro.android.activity.preferences.SettingsActivity;
import com.cyvatro.android.activity.preferences.SyncPreferenceFragment;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.filechooser.FileUtils;
import com.cyvatro.android.fragment.AppAccountFragment;
import com.cyvatro.android.fragment.BookmarkFragment;
import com.cyvatro.android.fragment.MemoFragment;
import com.cyvatro.android.fragment.WebAccountFragment;
import com.cyvatro.android.fragment.identity.BankAccountFragment;
import com.cyvatro.android.fragment.identity.CreditCardFragment;
import com.cyvatro.android.fragment.identity.IdentityFragment;
import com.cyvatro.android.fragment.passwordgenerator.PasswordGeneratorFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterFragment;
import com.cyvatro.android.lists.SPItemsListFragment;
import com.cyvatro.android.lists.SPItemsMainListFragment;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.acc.AccountsAppGroup;
import com.cyvatro.android.model.acc.AccountsWebGroup;
import com.cyvatro.android.model.bm.Bookmark;
import com.cyvatro.android.model.bm.BookmarksGroup;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.memo.MemosGroup;
import com.cyvatro.android.spc.account.StickyAccountInfo;
import com.cyvatro.android.spsl.SharedItemManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class TrackersWrapper {
    /**
     * The application given to the constructor, on which the lifecycle callbacks are registered.
     */
    public final Application app;

    // The layout listener last added per content view, so a later watcher replaces it.
    private static final Map<View, ViewTreeObserver.OnGlobalLayoutListener> fragmentWatchers = new WeakHashMap<>();

    /**
     * Each construction registers another full set of lifecycle callbacks on the same application,
     * so creating this more than once would make every activity event run once per instance.
     */
    @SuppressLint("StaticFieldLeak")
    public TrackersWrapper(Application app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                SpLog.log("onActivityCreated for " + activity.getClass().getName());
                // setImportantForAutofill exists only from API 26 (Android O), so older devices
                // skip the autofill exclusion entirely.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    disable3rdPartyAutoFill(activity);
                }
            }

            @TargetApi(Build.VERSION_CODES.O)
            public final void disable3rdPartyAutoFill(Activity activity) {
                try {
                    View rootView = activity.getWindow().getDecorView();
                    rootView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
                } catch (Exception e) {
                    SpLog.logException(e);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                SpLog.log("onActivityStarted for " + activity.getClass().getName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Runs on every resume. The tag lookup below keeps a single overlay per content
                // view, and because pause removes the overlay, a normal resume always goes through
                // the full setup again.
                try {
                    SpLog.log("onActivityResumed for " + activity.getClass().getName());
                    ViewGroup v = (ViewGroup) activity.findViewById(android.R.id.content);
                    // The overlay is found by a tag equal to the activity's class name. The return
                    // leaves the whole method, so when an overlay is already present neither the
                    // fragment watcher nor the screen tracking at the end runs.
                    if (v.findViewWithTag(activity.getClass().getName()) != null) {
                        SpLog.log("OnTouchListener for " + activity.getClass().getName() + " already registered");
                        return;
                    }
                    SpLog.log("register OnTouchListener for " + activity.getClass().getName());
                    // Invisible full-screen overlay that reports user presence on every touch
                    final View dummy = new View(new ContextWrapper(activity));
                    dummy.setTag(activity.getClass().getName());
                    // Match-parent size with zero alpha makes the overlay cover the whole content
                    // area while staying invisible. Turning off focus, click and long-click keeps
                    // it from taking focus or consuming taps meant for the real views.
                    dummy.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    dummy.setAlpha(0f);
                    dummy.setFocusable(false);
                    dummy.setClickable(false);
                    dummy.setLongClickable(false);
                    dummy.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            SpLog.log("OnTouchDetected #2");
                            CyvaTroApp.getAppContext().getSpAppManager().getSpUserPresence().notifyAboutUserPresence();
                            // Returning false leaves the touch unconsumed, so the event falls
                            // through to the views underneath while user presence is still
                            // recorded for every touch.
                            return false;
                        }
                    });
                    // Added as the last child, so it sits above the existing content and is
                    // offered touches first.
                    v.addView(dummy);
                    // SettingsActivity is excluded both from the fragment watcher here and from
                    // the automatic screen tracking below.
                    if (!(activity instanceof SettingsActivity)) {
                        startFragmentWatcher(activity);
                    }
                } catch (Throwable t) {
                    SpLog.logException(t);
                }

                // This sits outside the try, so the screen is still tracked when the overlay setup
                // throws, for example when there is no content view. It is skipped only after the
                // early return above.
                if (!(activity instanceof SettingsActivity)) {
                    trackScreen(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                SpLog.log("onActivityPaused for " + activity.getClass().getName());
                try {
                    SpLog.log("onActivityDestroyed for " + activity.getClass().getName());
                    ViewGroup v = (ViewGroup) activity.findViewById(android.R.id.content);

                    // Removing the overlay on pause means the next resume adds a new one and
                    // reruns the watcher setup and trackScreen, so returning to an activity counts
                    // as a new screen view.
                    if (v.findViewWithTag(activity.getClass().getName()) != null) {
                        v.removeView(v.findViewWithTag(activity.getClass().getName()));
                    }
                } catch (Throwable t) {
                    SpLog.logException(t);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                SpLog.log("onActivityStopped for " + activity.getClass().getName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                SpLog.log("onActivitySaveInstanceState for " + activity.getClass().getName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Only AppCompat activities are watched, because visible fragments are read from the support
     * fragment manager; other activities get no watcher. The listener reaches the activity through
     * a weak reference, so a registered listener does not by itself keep the activity alive.
     */
    public static void startFragmentWatcher(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            final ViewGroup v = (ViewGroup) activity.findViewById(android.R.id.content);
            final WeakReference<AppCompatActivity> currentActivity = new WeakReference<>((AppCompatActivity) activity);
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutlistener = new ViewTreeObserver.OnGlobalLayoutListener() {
                // The last fragment reported by this listener, held weakly. It starts empty, and
                // Fragment equality is identity, so the first visible fragment found is always
                // reported.
                public WeakReference<Fragment> lastFragment = new WeakReference<>(null);

                // Returns the first fragment in the manager's list whose view passes
                // MiscMethods.isVisible with argument 100, or null if none does. When several
                // fragments pass, the list order decides which one is tracked.
                public Fragment getVisibleFragment() {
                    FragmentManager fragmentManager = currentActivity.get().getSupportFragmentManager();
                    if (fragmentManager == null) return null;
                    List<Fragment> arr = fragmentManager.getFragments();
                    if (arr == null || arr.isEmpty()) {
                        return null;
                    }
                    for (Fragment f : arr) {
                        if (f != null && MiscMethods.isVisible(f.getView(), 100)) {
                            return f;
                        }
                    }
                    return null;
                }

                @Override
                public void onGlobalLayout() {
                    // Layout passes happen often, so every step exits early when nothing should be
                    // reported. Any error, including a null from the cleared activity reference,
                    // is swallowed so a layout pass is never disturbed.
                    try {
                        View f = currentActivity.get().findViewById(android.R.id.content);
                        if (!MiscMethods.isVisible(f, 100)) {
                            return;
                        }
                        Fragment visibleFragment = getVisibleFragment();
                        // The main list fragment holds another fragment, and the one returned by
                        // getFragment is the one checked and tracked instead.
                        if (visibleFragment != null && visibleFragment instanceof SPItemsMainListFragment) {
                            visibleFragment = ((SPItemsMainListFragment) visibleFragment).getFragment();
                        }
                        // The empty branch means the code goes on only when the chosen fragment
                        // exists and its own view passes the visibility check.
                        if (visibleFragment != null && MiscMethods.isVisible(visibleFragment.getView(), 100)) {
                        } else {
                            return;
                        }
                        // Reports only when the visible fragment instance changes. Repeated layout
                        // passes with the same fragment send nothing, and a new listener created
                        // on the next resume starts with an empty last fragment.
                        if (!visibleFragment.equals(lastFragment.get())) {
                            trackScreen(visibleFragment);
                            lastFragment = new WeakReference<Fragment>(visibleFragment);
                        }
                    } catch (Throwable e) {
                    }
                }
            };
            // Storing the new listener returns the one kept earlier for this content view.
            // Removing that one from the observer stops repeated resumes from stacking several
            // listeners on one view.
            ViewTreeObserver.OnGlobalLayoutListener previousListener = fragmentWatchers.put(v, onGlobalLayoutlistener);
            if (previousListener != null) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(previousListener);
            }
            v.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutlistener);
            // The layout listener is removed once the content view leaves its window. The map
            // entry is weakly keyed by the view, so it does not keep the view reachable.
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {}

                @Override
                public void onViewDetachedFromWindow(View view) {
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutlistener);
                }
            });
        }
    }


    /**
     * The public value lookup is attempted and any failure from it is ignored. The throwable then
     * goes to reportException whether or not the lookup worked.
     */
    public static void trackDeviceUnauthorized(Throwable e) {
        // try to get stickyId hash
        try {
            CyvaTroApp.getAppContext().getSpAppManager().getSpcManager().getPublicValueManager().getPublicValue("StickyIDHash");
        } catch (Exception ex) {
        }
        reportException(e);
    }

    /**
     * Wraps a screen name in a single "Screen" property of the general screen event; most paths
     * through trackScreen and its plugins end here.
     */
    public static void trackAppScreenDisplayed(String screenName) {
        Map<String, Object> params = new HashMap<>();
        params.put("Screen", screenName);
        trackEvent("App Screen Displayed", params);
    }

    public static void reportException(Throwable e) {
    }

    /**
     * Sends an event without properties; trackEvent treats a null map the same as an empty one.
     */
    public static void trackEvent(String event) {
        trackEvent(event, null);
    }

    /**
     * Each property becomes a typed Bundle entry, and only String, Integer, Long and Boolean
     * values are supported. Any other type, including a null value, throws; the catch only logs
     * it, which abandons the remaining properties. A null event name fails on the first statement
     * and is likewise only logged.
     */
    public static void trackEvent(String event, Map<String, Object> properties) {
        try {
            event.replace(' ', '_');

            Bundle bundle = new Bundle();
            if (properties != null && !properties.isEmpty()) {
                Set<String> keys = properties.keySet();
                for (String key : keys) {
                    Object o = properties.get(key);
                    if (o instanceof String) {
                        bundle.putString(key, (String) properties.get(key));
                    } else if (o instanceof Integer) {
                        bundle.putInt(key, (Integer) properties.get(key));
                    } else if (o instanceof Long) {
                        bundle.putLong(key, (Long) properties.get(key));
                    } else if (o instanceof Boolean) {
                        bundle.putBoolean(key, (Boolean) properties.get(key));
                    } else {
                        throw new IllegalArgumentException("Unknown type");
                    }
                }
            }

        } catch (Throwable t) {
            SpLog.logException(t);
        }
    }

    /**
     * The checks are an if/else chain in a fixed order: the expiration activity, fixed fragment
     * and activity types, list fragments, then the first-run, settings and item plugins, each of
     * which reports and returns true on a match. Only an object none of them recognises falls back
     * to a class-based name. Exceptions are logged, so the lifecycle callbacks and layout listener
     * calling this never fail because of it.
     */
    public static void trackScreen(Object trackEventClass) {
        try {
            SpLog.log("trackEventClass: " + trackEventClass);
            if (BrandTrackers.trackExpirationActivity(trackEventClass)) {
                return;
            }
            if (trackEventClass instanceof PasswordGeneratorFragment) {
                trackAppScreenDisplayed("Password Generator Screen");
            } else if (trackEventClass instanceof WebActivity) {
                trackAppScreenDisplayed("Sticky Browser Screen");
            } else if (trackEventClass instanceof SPItemsMainListFragment) {
                trackAppScreenDisplayed("Category List Screen");
            } else if (trackEventClass instanceof SPItemsListFragment) {
                String screenName = null;
                SPItemsListFragment spItemsListFragment = (SPItemsListFragment) trackEventClass;
                // The list type comes from the group the list shows (its screen item); unmatched
                // group types count as identities.
                {
                    SPItem item = spItemsListFragment.getScreenItem().getSpItemGroup();
                    if (item instanceof AccountApp || item instanceof AccountsAppGroup) {
                        screenName = "App Accounts List Screen";
                    } else if (item instanceof AccountWeb || item instanceof AccountsWebGroup) {
                        screenName = "Web Accounts List Screen";
                    } else if (item instanceof Bookmark || item instanceof BookmarksGroup) {
                        screenName = "Bookmarks List Screen";
                    } else if (item instanceof Memo || item instanceof MemosGroup) {
                        screenName = "Memos List Screen";
                    } else {
                        screenName = "Identities List Screen";
                    }
                }
                if (screenName != null) {
                    trackAppScreenDisplayed(screenName);
                }
            } else if (!frwTrackScreenPlugin(trackEventClass)
                    && !settingsTrackScreenPlugin(trackEventClass)
                    && !itemsTrackScreenPlugin(trackEventClass)) {
                // Fallback example: a class named ReportsFragment is reported as "Reports Screen".
                // replace removes every occurrence of "Activity" and "Fragment" anywhere in the
                // simple name, not only a trailing suffix.
                trackAppScreenDisplayed(trackEventClass
                        .getClass()
                        .getSimpleName()
                        .replace("Activity", "")
                        .replace("Fragment", "") + " Screen");
            }
        } catch (Exception e) {
            SpLog.logException(e);
        }
    }

    /**
     * Starts from the brand mapping with null as the default, and the two shared first-run types
     * then overwrite it. A non-null name goes out as a separate first-run screen event rather than
     * the general screen event, and true stops trackScreen's chain.
     */
    public static boolean frwTrackScreenPlugin(Object trackEventClass) {
        String screenName = BrandTrackers.brandFrwTrackScreenPlugin(trackEventClass, null);
        if (trackEventClass instanceof FrwActivity_3_1) {
            screenName = "Connect to Account Screen";
        }
        if (trackEventClass instanceof PinVerificationActivity) {
            screenName = "One-time PIN Screen";
        }
        if (screenName != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("Screen", screenName);
            trackEvent("FRW Screen Displayed", params);
            return true;
        }
        return false;
    }

    /**
     * The checks are independent, so the last matching type wins. The resume callback never passes
     * a SettingsActivity to trackScreen, so its name is reported only when trackScreen is called
     * with one directly.
     */
    public static boolean settingsTrackScreenPlugin(Object trackEventClass) {
        String screenName = null;
        if (trackEventClass instanceof SettingsActivity) {
            screenName = "Settings General Screen";
        }
        if (trackEventClass instanceof AboutFragment) {
            screenName = "Settings About Screen";
        }
        if (trackEventClass instanceof AccountPreferencesFragment) {
            screenName = "Settings My Account Screen";
        }
        if (trackEventClass instanceof ExternalAutofillPreferenceFragment) {
            screenName = "Settings Autofill in External Apps Screen";
        }
        if (trackEventClass instanceof ImportExportFragmentNew) {
            screenName = "Settings Import-Export Screen";
        }
        if (trackEventClass instanceof LockPatternSetupActivity) {
            screenName = "Settings Lock Pattern Setup Screen";
        }
        if (trackEventClass instanceof PinSetupActivity) {
            screenName = "Settings PIN Setup Screen";
        }
        if (trackEventClass instanceof SyncPreferenceFragment) {
            screenName = "Settings Synchronization Screen";
        }
        if (trackEventClass instanceof AppProtectionPreferenceFragment) {
            screenName = "Settings App Protection Screen";
        }
        if (trackEventClass instanceof EnterMasterPasswordStep1Fragment) {
            screenName = "Settings Change Password Screen";
        }
        if (trackEventClass instanceof EnterMasterPasswordStep2Fragment) {
            screenName = "Settings Change Password Confirm Screen";
        }
        if (screenName != null) {
            trackAppScreenDisplayed(screenName);
            return true;
        }
        return false;
    }

    /**
     * Works like the settings plugin: separate checks where the last match wins, then one general
     * screen event if any type matched.
     */
    public static boolean itemsTrackScreenPlugin(Object trackEventClass) {
        String screenName = null;
        if (trackEventClass instanceof BookmarkFragment) {
            screenName = "Bookmark View Screen";
        }
        if (trackEventClass instanceof MemoFragment) {
            screenName = "Memo View Screen";
        }
        if (trackEventClass instanceof IdentityFragment) {
            screenName = "Identity View Screen";
        }
        if (trackEventClass instanceof CreditCardFragment) {
            screenName = "Identitity CC View Screen";
        }
        if (trackEventClass instanceof BankAccountFragment) {
            screenName = "Identitity BA View Screen";
        }
        if (trackEventClass instanceof WebAccountFragment) {
            screenName = "Web Account View Screen";
        }
        if (trackEventClass instanceof AppAccountFragment) {
            screenName = "App Account View Screen";
        }
        // The Sharing Center name depends on account state: a free or expired account gets the
        // "Free" name, while a missing account info or any other state gets the regular name.
        if (trackEventClass instanceof SharingCenterFragment) {
            StickyAccountInfo stickyAccountInfo = CyvaTroApp.getAppContext().getSpAppManager().getStickyAccountInfo();
            if (stickyAccountInfo != null && stickyAccountInfo.isFreeOrExpired()) {
                screenName = "Sharing Center Free Screen";
            } else {
                screenName = "Sharing Center Screen";
            }
        }
        if (screenName != null) {
            trackAppScreenDisplayed(screenName);
            return true;
        }
        return false;
    }

    /**
     * The outcome and mode go into the property key and the package into its value. For example,
     * success with mode M and package p gives the single property Autofill_Successfull_M = p. A
     * null package is not a String, so trackEvent rejects the event and logs it.
     */
    public static void trackAutofillEvent(boolean successfull, String autofillMode, String packageName) {
        Map<String, Object> params = new HashMap<>();
        if (successfull) {
            params.put("Autofill_Successfull_" + autofillMode, packageName);
        } else {
            params.put("Autofill_Unsuccessfull_" + autofillMode, packageName);
        }
        trackEvent("Autofill Event", params);
    }

    /**
     * One in-app purchase: its price, currency, product and order, sent as a successful or a
     * failed purchase.
     */
    public static void trackIAPEvent(String price, String currency, String productId, String orderId, boolean success) {
        // All four values are Strings. If any one is null, trackEvent rejects it as an unknown
        // type, so the whole purchase event is only logged.
        Map<String, Object> params = new HashMap<>();
        params.put("Price", price);
        params.put("Currency", currency);
        params.put("ProductID", productId);
        params.put("OrderID", orderId);
        trackEvent(success ? "IAP Purchase" : "IAP Purchase Failed", params);
    }

    /**
     * An app that asked for compatibility-mode autofill without being on the compatible list; the
     * package goes into the property value.
     */
    public static void trackAutofillCompatModeEvent(String packageName) {
        // A null package name is likewise rejected by trackEvent's type check, so nothing beyond a
        // log entry results.
        Map<String, Object> params = new HashMap<>();
        params.put("Autofill_CompatMode_Package", packageName);
        trackEvent("Autofill Compat Mode", params);
    }

    /**
     * Sizes are made readable by FileUtils and the percentages are appended exactly as passed. For
     * example, a percentage of 12.5 gives "<size> (12.5%)", so the caller decides the scale of the
     * percentage.
     */
    public static void trackLowMemory(long freeRam, double freeRamPer, long nHeapAvailableSize, double nHeapAvailablePer) {
        Map<String, Object> params = new HashMap<>();
        params.put("FreeRAM", FileUtils.getReadableFileSize(freeRam) + " (" + String.valueOf(freeRamPer) + "%)");
        params.put("FreeNativeHeap", FileUtils.getReadableFileSize(nHeapAvailableSize) + " (" + String.valueOf(nHeapAvailablePer) + "%)");
        trackEvent("Low Memory", params);
    }

    /**
     * Up to two events result. "Browser Launched" is sent only for the two known launch-button
     * methods, with LaunchType set to the simple class name of the matching model. "Sticky Browser
     * Event" is always sent with the raw launch method. A null or empty method skips the first
     * event, and a null one also makes the second fail trackEvent's type check.
     */
    public static void trackOpenBrowserEvent(String launchMethod) {
        String launchType = null;
        if (!TextUtils.isEmpty(launchMethod)) {
            if (launchMethod.equals("launchButton_for_WebAccount")) {
                launchType = AccountWeb.class.getSimpleName();
            }
            if (launchMethod.equals("launchButton_for_Bookmark")) {
                launchType = Bookmark.class.getSimpleName();
            }
        }
        if (!TextUtils.isEmpty(launchType)) {
            Map<String, Object> params = new HashMap<>();
            // The Browser value is the brand browser label followed directly by the package name
            // in parentheses, with no space between them.
            params.put("Browser", CyvaTroApp.getAppContext().getString(R.string.brand_browser) + "(" + CyvaTroApp.getAppContext().getPackageName() + ")");
            params.put("LaunchType", launchType);
            trackEvent("Browser Launched", params);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("LaunchSource", launchMethod);
        trackEvent("Sticky Browser Event", params);
    }

    /**
     * Each count is an Integer from size(), which trackEvent stores with putInt. The lists are
     * read once, so the event reflects the counts at the moment of the call.
     */
    public static void trackSPItemsCount(SpItemManager spItemManager, SharedItemManager sharedItemManager) {
        Map<String, Object> params = new HashMap<>();
        params.put("SharedItemsActive", sharedItemManager.getSharedItemActiveList().size());
        params.put("SharedItemsPending", sharedItemManager.getSharedItemPendingList().size());
        params.put("WebAccounts", spItemManager.getWebAccounts().size());
        params.put("AppAccounts", spItemManager.getAppAccounts().size());
        params.put("Bookmarks", spItemManager.getBookmarks().size());
        params.put("Memos", spItemManager.getMemos().size());
        params.put("Identities", spItemManager.getIdentities().size());
        params.put("IdentityBankAccounts", spItemManager.getIdentityBankAccounts().size());
        params.put("IdentityCreditCards", spItemManager.getIdentityCreditCards().size());
        trackEvent("Items_on_average", params);
    }

    /**
     * Sends the same "Browser Launched" event as trackOpenBrowserEvent, but for the app that
     * resolved the launch. The value is its trimmed label plus its package in parentheses, and
     * LaunchType is the simple class name of the item.
     */
    public static void trackLaunchEvent(SPItem item, ResolveInfo ri) {
        String launchType = item.getClass().getSimpleName();
        Map<String, Object> params = new HashMap<>();
        params.put("Browser", MiscMethods.trimString(ri.loadLabel(CyvaTroApp.getAppContext().getPackageManager()).toString()) + "(" + ri.activityInfo.applicationInfo.packageName + ")");
        params.put("LaunchType", launchType);
        trackEvent("Browser Launched", params);
    }

}
