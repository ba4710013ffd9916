/*
 * Sends each back press to the most recently added enabled callback, or runs a supplied Runnable
 * when no callback is enabled. Callbacks are kept in one insertion-ordered list. addCallback hooks
 * each callback's enabled-change notice to updateEnabledCallbacks, which works out whether any
 * callback is enabled. On API 33 and later that flag decides whether a platform
 * OnBackInvokedCallback is registered with the dispatcher. onBackPressed picks the callback and
 * then switches on its kind to run back handling for a specific screen.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;

import com.cyvatro.android.activity.unlock.ProtectionMethod;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.drawerlayout.widget.DrawerLayout;

import com.cyvatro.android.activity.exim.EximBaseActivity;
import com.cyvatro.android.activity.frw.FrwAbstractActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.unlock.UnlockActivity;
import com.cyvatro.android.filechooser.FileChooserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class BackNavigationHandler {

    /**
     * Runs from onBackPressed when the list holds no enabled callback, including when the list is
     * empty.
     */
    public final Runnable fallbackAction;
    /**
     * Kept in insertion order; onBackPressed searches it from the end, so a callback added later
     * takes precedence over earlier ones.
     */
    public final CallbackList callbacks = new CallbackList();
    /**
     * Last value computed by updateEnabledCallbacks; the new value is compared against it so
     * registration changes only when the flag actually changes.
     */
    public boolean hasEnabledCallbacks;
    /**
     * Stays null below API 33. On 34 and later it is built from two event forwarders and two
     * action forwarders; on 33 it is built from a single action forwarder.
     */
    public OnBackInvokedCallback backInvokedCallback;
    /**
     * While this is null, updateRegistration does nothing, so no platform callback is registered.
     */
    public OnBackInvokedDispatcher dispatcher;
    /**
     * Records whether backInvokedCallback is currently registered, so register and unregister are
     * each called at most once per transition.
     */
    public boolean callbackRegistered;
    /**
     * onBackPressed clears this before it dispatches a press.
     */
    public BackPressedCallback activeCallback;

    public BackNavigationHandler(Runnable fallbackOnBackPressed) {
        this.fallbackAction = fallbackOnBackPressed;
        if (Build.VERSION.SDK_INT >= 33) {
            this.backInvokedCallback = Build.VERSION.SDK_INT >= 34 ? BackCallbackFactory.INSTANCE.create(
                    new BackEventForwarder(this, 0),
                    new BackEventForwarder(this, 1),
                    new BackActionForwarder(this, 0),
                    new BackActionForwarder(this, 1)) : Api33Helper.INSTANCE.createCallback(new BackActionForwarder(this, 2));
        }

    }

    /**
     * Registers or unregisters the platform callback to match shouldBeRegistered. Nothing happens
     * when the dispatcher or the callback is null, or when the requested state is already in
     * effect. Priority 0 is the dispatcher's default priority.
     */
    public final void updateRegistration(final boolean shouldBeRegistered) {
        OnBackInvokedDispatcher invokedDispatcher = this.dispatcher;
        if (invokedDispatcher != null) {
            OnBackInvokedCallback callback = this.backInvokedCallback;
            if (callback != null) {
                Api33Helper api = Api33Helper.INSTANCE;
                if (shouldBeRegistered && !this.callbackRegistered) {
                    api.register(invokedDispatcher, 0, callback);
                    this.callbackRegistered = true;
                } else if (!shouldBeRegistered && this.callbackRegistered) {
                    api.unregister(invokedDispatcher, callback);
                    this.callbackRegistered = false;
                }
            }
        }

    }

    /**
     * Sets hasEnabledCallbacks to true if any listed callback is enabled, and to false for an
     * empty list. On API 33 and up, only a change in that flag calls updateRegistration. For
     * example, the first callback becoming enabled registers, and the last enabled one being
     * disabled unregisters.
     */
    public final void updateEnabledCallbacks() {
        boolean hadEnabledCallbacks = this.hasEnabledCallbacks;
        boolean enabled = false;
        CallbackList list = callbacks;
        if (!list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if (((BackPressedCallback) iterator.next()).enabled) {
                    enabled = true;
                    break;
                }
            }
        }

        this.hasEnabledCallbacks = enabled;
        if (enabled != hadEnabledCallbacks && Build.VERSION.SDK_INT >= 33) {
            this.updateRegistration(enabled);
        }

    }

    /**
     * Adds a callback; nothing is added when the owner's lifecycle is already destroyed.
     */
    public final void addCallback(LifecycleProvider owner, BackPressedCallback onBackPressedCallback) {
        LifecycleHandle lifecycle = owner.getLifecycle();
        if (((LifecycleStateRegistry) lifecycle).state == LifecycleStage.DESTROYED) {
            return;
        }

        // addCallback does not touch the callbacks list directly; it hands the callback to a
        // lifecycle-bound entry stored in the callback's own cancellables.
        onBackPressedCallback.cancellables.add(
                new LifecycleBackCallback(this, lifecycle, onBackPressedCallback));

        // The enabled state is recomputed right away, and the callback's enabled-change hook is
        // then pointed at updateEnabledCallbacks, so later toggles on this callback re-check
        // registration.
        this.updateEnabledCallbacks();
        onBackPressedCallback.enabledChangedCallback = new UnitFunctionReference(0, this,
                BackNavigationHandler.class, "updateEnabledCallbacks",
                "updateEnabledCallbacks()V", 0, 0);

    }

    public final void onBackPressed() {
        CallbackList list = this.callbacks;
        // The iterator starts at the end and walks backwards. The loop stops at the first enabled
        // callback, or yields null once the start is passed. For example, with [A enabled, B
        // disabled], B is skipped and A handles the press.
        ListIterator li = list.listIterator(list.getSize());
        BackPressedCallback callback;
        do {

            if (!li.hasPrevious()) {
                callback = null;
                break;
            }

            callback = (BackPressedCallback) li.previous();
        } while (!callback.enabled);

        this.activeCallback = null;
        if (callback != null) {
            // the most recently added enabled callback handles the press; its kind selects the screen
            switch (callback.kind) {
                case 0:
                    ((EximBaseActivity) callback.target).handleBack();
                    break;
                case 1: {
                    FileChooserActivity activity = (FileChooserActivity) callback.target;
                    // In search mode, back cancels any running load, clears the static cached
                    // listing and scroll position, and replaces the content with a new
                    // FileListFragment for currentPath.
                    if (activity.selectedMenuId == ViewIds.menu_search) {
                        FileListFragment fragment = activity.fileListFragment;
                        if (fragment != null) {
                            FileLoader loader = fragment.loader;
                            if (loader != null) {
                                loader.cancel();
                            }
                        }
                        String path = activity.currentPath;
                        FileListFragment.lastListing = null;
                        FileListFragment.lastScrollPosition = 0;
                        FileListFragment newFragment = new FileListFragment();
                        Bundle bundle = new Bundle();
                        String tag = FileChooserActivity.TAG;
                        bundle.putString("path", path);
                        newFragment.setArguments(bundle);
                        activity.fileListFragment = newFragment;
                        FragmentNavigator fragmentManager = activity.fragmentManager;
                        FragmentTransactionRecord transaction = new FragmentTransactionRecord(fragmentManager);
                        transaction.replace(ViewIds.contentLayout, activity.fileListFragment);
                        transaction.commit();
                        break;
                    }
                    // With closeOnBack set, the chooser finishes with result 0 (RESULT_CANCELED)
                    // after stopping any running load.
                    if (activity.closeOnBack) {
                        activity.setResult(0);
                        FileListFragment fragment = activity.fileListFragment;
                        if (fragment != null) {
                            FileLoader loader = fragment.loader;
                            if (loader != null) {
                                loader.cancel();
                            }
                        }
                        activity.finish();
                        break;
                    }
                    String currentPath = activity.currentPath;
                    String separator = File.separator;
                    // At the root there is no parent to go up to, so the chooser finishes
                    // cancelled.
                    if (currentPath.equals(separator)) {
                        activity.setResult(0);
                        FileListFragment fragment = activity.fileListFragment;
                        if (fragment != null) {
                            FileLoader loader = fragment.loader;
                            if (loader != null) {
                                loader.cancel();
                            }
                        }
                        activity.finish();
                        break;
                    }
                    String path = activity.currentPath;
                    // The search starts one character before the end so that a trailing separator
                    // is ignored. For example, "/a/b/" searched from index 3 finds '/' at 2,
                    // giving "/a/". When no earlier separator exists, as in "a/", the path becomes
                    // the separator.
                    if (path.lastIndexOf(separator, path.length() - 2) != -1) {
                        String parentPath = activity.currentPath;
                        activity.currentPath = parentPath.substring(0, parentPath.lastIndexOf(separator, parentPath.length() - 2) + 1);
                    } else {
                        activity.currentPath = separator;
                    }
                    File file = new File(activity.currentPath);
                    // The parent directory is shown if isAccessible accepts it; otherwise the
                    // chooser finishes cancelled.
                    if (activity.isAccessible(file)) {
                        activity.showDirectory(file);
                        break;
                    }
                    activity.setResult(0);
                    FileListFragment fragment = activity.fileListFragment;
                    if (fragment != null) {
                        FileLoader loader = fragment.loader;
                        if (loader != null) {
                            loader.cancel();
                        }
                    }
                    activity.finish();
                    break;
                }
                case 2: {
                    FragmentNavigator fragmentManager = (FragmentNavigator) callback.target;
                    // Pending transactions run first, then the manager's own callback decides: if
                    // it is enabled the back stack is popped, otherwise the press goes to the
                    // handler held by the manager.
                    fragmentManager.execPendingActions(true);
                    if (fragmentManager.backPressedCallback.enabled) {
                        fragmentManager.popBackStackImmediate();
                        break;
                    }
                    fragmentManager.backNavigationHandler.onBackPressed();
                    break;
                }
                case 3:
                    ((FrwAbstractActivity) callback.target).onNavigateBack();
                    break;
                case 4: {
                    MyDataActivity activity = (MyDataActivity) callback.target;
                    ScreenFragment current = activity.navigator.getCurrentFragment();
                    // Steps run in order and stop at the first that acts: the current fragment's
                    // own back handling, closing an open drawer, then the back-stack check.
                    if (current instanceof BackPressAware && ((BackPressAware) current).handleBackPress()) {
                        break;
                    }
                    DrawerLayout drawerLayout = activity.drawerLayout;
                    if (drawerLayout != null) {
                        View drawer = drawerLayout.findDrawerWithGravity(8388611);
                        if (drawer != null && DrawerLayout.isDrawerOpen(drawer)) {
                            activity.drawerLayout.closeDrawers();
                            break;
                        }
                    }
                    // With only one screen left, back either asks to confirm logging out or
                    // finishes the activity. Otherwise the top screen is popped.
                    if (((ArrayList) activity.navigator.backStack).size() == 1) {
                        ProtectionMethod protectionMethod = activity.lockSettings.getProtectionMethod();
                        int autoLogOffDelay = activity.settings.getAutoLogOffDelay();
                        // The confirmation appears only when a protection method is set and the
                        // auto log-off delay is 0. Its positive button runs ActivityActionListener
                        // kind 1, and cancel has no listener.
                        if (protectionMethod != ProtectionMethod.DISABLED && autoLogOffDelay == 0) {
                            SPDialog dialog = new SPDialog(activity);
                            dialog.setTitle(activity.getResources().getString(StringIds.log_out));
                            dialog.setMessage(activity.getResources().getString(StringIds.really_log_out_and_lock));
                            String logOut = activity.getResources().getString(StringIds.log_out);
                            ActivityActionListener listener = new ActivityActionListener(activity, 1);
                            dialog.positiveButtonText = logOut;
                            dialog.positiveButtonOnClickListener = listener;
                            dialog.negativeButtonText = activity.getResources().getString(StringIds.cancel);
                            dialog.negativeButtonOnClickListener = null;
                            dialog.show();
                            break;
                        }
                        activity.finish();
                        break;
                    }
                    activity.popScreen();
                    break;
                }
                // Any kind other than 0 to 4 treats the target as an UnlockActivity.
                default:
                    ((UnlockActivity) callback.target).onNavigateBack();
                    break;
            }
            return;
        }
        // Reached only when no enabled callback was found.
        this.fallbackAction.run();
    }
}
