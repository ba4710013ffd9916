/*
 * Starts permission prompts for storage, overlay, notifications and one notification channel. Each
 * prompt is an Intent carrying an action or extras, plus a handler and success and failure
 * callbacks, all passed to launchPermissionRequest. That method wraps them in a
 * PermissionRequestTask and posts it on FileCopier.mainHandler. Storage and both notification
 * paths first check whether access is already there. The two notification methods share
 * unlockState.shown, so once either has launched a prompt, both return early while the flag stays
 * set.
 */
package unnamed;

import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Helper class for requesting permissions.
 */
public final class PermissionRequester {

    /**
     * launchPermissionRequest reads this. While it holds a non-null value, new tasks are deferred
     * instead of posted at once.
     */
    public final AtomicReference pendingRequest = new AtomicReference<>(null);

    public AccessibilityServiceHelper dialogHelper;
    public PermissionStatusChecker permissions;
    public SettingsStore settingsStore;
    public Application application;
    public SpAppManager appManager;
    public InMemorySessionHelper sessionHelper;
    public PromptFlag unlockState;

    public void launchPermissionRequest(Context context, Intent extras, PermissionRequestHandler dialogHandler, Runnable onSuccess, Runnable onFail) {
        // Locking on this makes the pendingRequest check and the matching post one step for
        // callers that enter this method concurrently.
        synchronized (this) {
            PermissionRequestTask toStart = new PermissionRequestTask(this, dialogHandler, onSuccess, context, extras, onFail);
            if (pendingRequest.get() != null) {
                // A request is already pending, so the new task goes inside an IndexedRunnable
                // posted 1000 ms later instead of being posted directly.
                FileCopier.mainHandler.postDelayed(new IndexedRunnable(15, this, toStart, false), 1000 /*ms*/);
            } else {
                FileCopier.mainHandler.post(toStart);
            }
        }
    }

    /**
     * Asks for local storage access permission.
     */
    public void askExternalStoragePermission(final Activity owner, Runnable onSuccess) {
        // From API 33 on, no storage permission is asked for, and onSuccess runs synchronously on
        // the caller's thread.
        if (Build.VERSION.SDK_INT>=33) onSuccess.run();
        else {
            ArrayList<String> perms = new ArrayList<>();
            perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            // WRITE_EXTERNAL_STORAGE is added only up to API 29. For example, API 30 through 32
            // asks for READ_EXTERNAL_STORAGE alone.
            if (Build.VERSION.SDK_INT <= 29) perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // If every listed permission is already held, onSuccess runs inline and no prompt is
            // launched.
            if (permissions.hasPermissions(perms.toArray(new String[perms.size()]))) onSuccess.run();
            else {
                SpLog.logInfo("Ask external storage permission");

                String text = owner.getString(StringResourceIds.fs_access_desc);
                // onSuccess is wrapped in a RunnableWrapper, and the failure path is an
                // ActivityRunnable bound to the owner activity.
                askPermission(owner, perms, text, new RunnableWrapper(onSuccess, 0), new ActivityRunnable(owner, 6));
            }
        }
    }

    /**
     * Puts the explanation text and the permission names, as a String array, into two extras. An
     * IndexedHandler that holds the list is passed as the request handler.
     */
    private void askPermission(final Activity owner, ArrayList<String> permissionsList,
                               String explanation, Runnable onGranted, Runnable onFail) {
        Log.e("SpLog", "PermissionRequestActivity askPermission from " + owner + ":" + permissionsList);

        launchPermissionRequest(owner, new Intent()
                        // two extras:
                        .putExtra("com.cyvatro.android.perm.request_perm_TEXT", explanation)
                        .putExtra("com.cyvatro.android.perm.request_perm_EXTRAS",
                                permissionsList.toArray(new String[permissionsList.size()]))
                , new IndexedHandler(27, this, permissionsList), onGranted, onFail);
    }

    /**
     * Asks for the overlay permission.
     *
     * @param context owning activity
     * @param onGranted call if permissions was (already) granted
     */
    public void askOverlayPermission(final Context context, Runnable onGranted, Runnable onFail) {
        Log.e("SpLog", "PermissionRequestActivity askOverlayPermission from " + context);
        this.launchPermissionRequest(context, new Intent().setAction("com.cyvatro.android.perm.ACTION_OVERLAY"),
            new PermissionRequesterHandler(this, 0), onGranted, onFail);
    }

    /**
     * Checks and asks for notification permission (if possible)
     *
     * @param context owning activity
     * @param onAlreadyGranted call if permissions was (already) granted
     * @param clipboardInfoLevel 2 marks the request as coming from the clipboard
     */
    public void askNotificationsPermission(final Context context, Runnable onAlreadyGranted,
                                           DeniedAction onDenied, final int clipboardInfoLevel) {
        Log.e("SpLog", "PermissionRequestActivity askNotificationsPermission from " + context);
        // When notifications are already enabled, onAlreadyGranted is posted to the main handler
        // rather than run inline.
        if (this.permissions.areNotificationsEnabled()) {
            FileCopier.mainHandler.post(onAlreadyGranted);
            return;
        }

        // A second notification or channel prompt returns here without calling either callback.
        if (unlockState.shown) {
            SpLog.logInfo("Notification permission prompt skipped: already shown this unlock");
            return;
        }
        // The flag is set before launching, so a call made while this prompt is being posted
        // already returns early.
        unlockState.shown = true;

        // The clipboard extra is true only when clipboardInfoLevel is 2; for example, 1 gives
        // false. onAlreadyGranted also serves as the grant callback.
        this.launchPermissionRequest(context, new Intent()
                        .setAction("com.cyvatro.android.perm.ACTION_NOTIFICATIONS")
                        .putExtra("notification_request_from_clipboard", clipboardInfoLevel == 2),
                new PermissionRequesterHandler(this, 2), onAlreadyGranted, onDenied);
    }

    /**
     * Checks and asks for notification channel permission (if possible)
     *
     * @param context owning activity
     * @param onAlreadyGranted call if permissions was (already) granted
     */
    public void askNotificationsChannelsPermission(final Context context, GrantedAction onAlreadyGranted, DeniedAction onDenied) {
        Log.e("SpLog", "PermissionRequestActivity askNotificationsChannelsPermission from " + context);
        // Only the fixed channel id "sp_channel_default" is checked and requested.
        if (this.permissions.isChannelEnabled("sp_channel_default")) {
            FileCopier.mainHandler.post(onAlreadyGranted);
            return;
        }

        if (unlockState.shown) {
            SpLog.logInfo("Notification channel permission prompt skipped: already shown this unlock");
            return;
        }
        unlockState.shown = true;

        // Unlike the notifications method, this always sets the clipboard extra to true.
        this.launchPermissionRequest(context, new Intent()
                        .setAction("com.cyvatro.android.perm.ACTION_NOTIFICATIONS_CHANNEL")
                        .putExtra("NOTIFICATIONS_CHANNEL", "sp_channel_default")
                        .putExtra("notification_request_from_clipboard", true),
                new PermissionRequesterHandler(this, 3), onAlreadyGranted, onDenied);
    }
}
