/*
 * Runs one step of the floating-button workflow against a shared FabManager, chosen by the action
 * code fixed at construction. The steps include showing or dismissing popups, hiding the button,
 * posting delayed tasks on the main handler, finding the overlay container, clearing the
 * clipboard, running the overlay permission check, loading vault credentials, saving the window
 * position and requesting an unlock for the foreground app. All state lives in FabManager fields
 * such as mainFab, overlayView, mainHandler and application. Several branches build new instances
 * with other codes, so one class serves as the callback for many steps.
 */
package unnamed;

import com.cyvatro.android.permissions.OverlayPermissionsCheck;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.cyvatro.android.logging.SpLog;

public final class FabManagerTask implements Runnable {
    /**
     * Codes 0 to 15 have their own branches and any other value falls to the default unlock
     * request. Codes 0 and 3 behave the same, and so do 11 and 13.
     */
    public final int action;
    public final FabManager fabManager;

    public FabManagerTask(FabManager fabManager, int action) {
        this.action = action;
        this.fabManager = fabManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WindowManager.LayoutParams layoutParams;
        int i = this.action;
        FabManager fabManager = this.fabManager;
        switch (i) {
            case 0:
                fabManager.showLoginPopup(fabManager.mainFab);
                return;
            case 1:
                fabManager.dismissPopups();
                return;
            case 2:
                fabManager.hideFab();
                return;
            case 3:
                fabManager.showLoginPopup(fabManager.mainFab);
                return;
            case 4:
                // The task is posted rather than run, so it executes on the main handler 200 ms
                // later. Code 5 does the same with the popup task.
                fabManager.mainHandler.postDelayed(fabManager.pendingSearchTask, 200L);
                return;
            case 5:
                fabManager.mainHandler.postDelayed(fabManager.pendingPopupTask, 200L);
                return;
            case 6:
                // Code 6 makes the button visible, then walks up its parents looking for a view
                // whose simple class name is exactly FloatingView.
                View mainFab = fabManager.mainFab;
                if (mainFab != null) {
                    mainFab.setVisibility(View.VISIBLE);
                }
                if (mainFab != null) {
                    ViewParent parent = mainFab.getParent();
                    View view = parent instanceof View ? (View) parent : null;
                    // Walk up the hierarchy until the floating window container is reached
                    while (view != null && !view.getClass().getSimpleName().equals("FloatingView")) {
                        ViewParent parent2 = view.getParent();
                        view = parent2 instanceof View ? (View) parent2 : null;
                    }
                    // The field is overwritten even when the walk finds nothing, so a failed
                    // search clears any earlier container. Code 15 reads this field later.
                    fabManager.overlayView = view;
                    SpLog.logInfo("FabManager FloatingView container found: " + (view != null));
                }
                View container = fabManager.overlayView;
                if (container == null) {
                    container = fabManager.mainFab;
                }
                // When no FloatingView is found, the button itself is used. The callable is
                // attached through a layout-change listener and also invoked once at once, so it
                // does not wait for the first layout change.
                if (container != null) {
                    DispatchCallable dispatchCallable = new DispatchCallable(container, 11);
                    container.addOnLayoutChangeListener(new LayoutChangeListener(dispatchCallable, 1));
                    dispatchCallable.invoke();
                }
                fabManager.startAccessibilityMonitoring();
                return;
            case 7:
                try {
                    SpLog.logInfo("FabManager: Timer triggered - checking clipboard");
                    // Clears the clipboard first and then cancels notification 1. If clearing
                    // throws, the exception is logged and swallowed, and the notification stays.
                    ParcelWriter.clearClipboard();
                    fabManager.notificationHelper.cancelNotification(1);
                    SpLog.logInfo("FabManager: Clipboard cleared after 15 seconds and notification dismissed");
                    return;
                } catch (Exception e) {
                    SpLog.logError("FabManager: Error checking/clearing clipboard", e);
                    return;
                }
            case 8:
                fabManager.dismissPopups();
                fabManager.showLoginPopup(fabManager.mainFab);
                return;
            case 9:
                fabManager.dismissPopups();
                fabManager.showSearchPopup(fabManager.mainFab, false);
                return;
            case 10:
                // Code 10 wraps a code 11 task (credential loading) in a deferred action and
                // passes it, along with a code 2 task (hide the button), to the overlay permission
                // check.
                FabManagerTask fabManagerTask2 = new FabManagerTask(fabManager, 11);
                DispatchRunnable5 deferredAction = new DispatchRunnable5(4, fabManager, fabManagerTask2);
                Application application = fabManager.application;
                FabManagerTask fabManagerTask3 = new FabManagerTask(fabManager, 2);
                SpLog.logInfo("FabPermissionsCheck: Starting permission check sequence");
                new OverlayPermissionsCheck(application).checkForPermissions(deferredAction, fabManagerTask3);
                return;
            case 11:
                fabManager.loadVaultCredentials();
                return;
            case 12:
                // The login popup (code 0) is queued 200 ms ahead, while keepAliveUnlocked runs at
                // once, so it runs before the popup shows.
                fabManager.mainHandler.postDelayed(new FabManagerTask(fabManager, 0), 200L);
                fabManager.getSpAppManager().getSpAutolock().keepAliveUnlocked();
                return;
            case 13:
                fabManager.loadVaultCredentials();
                return;
            case 14:
                try {
                    // Code 16 has no branch of its own, so the background task runs the default
                    // unlock request. Anything thrown while scheduling is logged and not rethrown.
                    fabManager.scheduleOnBackground(fabManager.application, new FabManagerTask(fabManager, 16));
                    return;
                } catch (Throwable th) {
                    SpLog.logException(th);
                    return;
                }
            case 15:
                // Code 15 depends on code 6 having found the container. It returns early if there
                // is none or if its params are not WindowManager params.
                View overlay = fabManager.overlayView;
                if (overlay == null) {
                    Log.e("SpLog", "FabManager savePosition: floatingViewContainer is null");
                    return;
                }
                ViewGroup.LayoutParams rawParams = overlay.getLayoutParams();
                if (rawParams instanceof WindowManager.LayoutParams) {
                    layoutParams = (WindowManager.LayoutParams) rawParams;
                } else {
                    layoutParams = null;
                }
                if (layoutParams == null) {
                    Log.e("SpLog", "FabManager savePosition: LayoutParams is null");
                    return;
                }
                int x = layoutParams.x;
                int y = layoutParams.y;
                SpLog.logInfo("FabManager savePosition: X " + x + "" + y);
                SharedPreferences.Editor edit = KeyParameters.getPreferences(fabManager.application).edit();
                // The keys include the screen orientation, so each orientation keeps its own
                // position. For example, x = 120 with an orientation value of 1 is stored under
                // fab_x_orientation-1. apply() writes asynchronously.
                edit.putInt("fab_x_orientation-" + fabManager.getScreenOrientation(), x).putInt("fab_y_orientation-" + fabManager.getScreenOrientation(), y).apply();
                return;
            default:
                // The callback is built with the package of the app on top, captured now rather
                // than when the unlock completes.
                String topAppPackage = fabManager.getActiveAppManager().getAppFromTop();
                fabManager.getSpAppManager().requestUnlock(new UnlockTask2(2, fabManager, topAppPackage));
                return;
        }
    }
}
