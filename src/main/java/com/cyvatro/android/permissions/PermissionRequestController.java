/*
 * Routes permission prompts through PermissionRequestActivity and runs them one at a time. Each
 * ask method builds an intent for that activity plus a PermissionGrantedCallback that re-reads the
 * real permission state, then calls startActivityAndWait. That method serializes requests through
 * pendingRequest: a request launches only when no PermissionRequest is pending, otherwise it is
 * retried on the main thread every second. A live request holds the autolock's wait-for-user
 * handle and, outside an Activity, a home-button watch; both are released when the request
 * resolves, either by polling or because the activity never appeared.
 */
package com.cyvatro.android.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.PermissionRequestActivity;
import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.dialogs.DialogContextProvider;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ActivityStartTool;
import com.cyvatro.android.misc.HomeWatcher;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.notifications.NotificationPermissionRequestManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PermissionRequestController {

    /**
     * Set when a request launches the activity and cleared by its cleanup; while it is non-null,
     * new requests are held back and retried.
     */
    public final AtomicReference<PermissionRequest> pendingRequest = new AtomicReference<>(null);

    @Inject
    Application application;
    @Inject
    DialogContextProvider dialogContextProvider;
    @Inject
    PermissionUtils permissionUtils;
    @Inject
    SpAppManager spAppManager;
    @Inject
    AccessibilityServiceHelper accessibilityServiceHelper;
    @Inject
    NotificationPermissionRequestManager notificationPermissionRequestManager;

    /**
     * Created on the first request from a non-Activity context and reused afterwards; each such
     * request starts its own watch, which is disposed when that request resolves.
     */
    public HomeWatcher homeWatcher;

    @Inject
    public PermissionRequestController() {

    }

    /**
     * This method has no pre-check of its own, but startActivityAndWait evaluates the granted
     * callback first, so an already-held set posts onGranted without showing the activity.
     */
    public void askPermission(Context context, String message, List<String> permissions, Runnable onGranted, Runnable denied) {
        SpLog.logError("PermissionRequestActivity askPermission from " + context + ":" + permissions);
        Intent intent = PermissionRequestActivity.createIntent(message, permissions);
        startActivityAndWait(context, intent, () -> permissionUtils.hasSelfPermissions(permissions), onGranted, denied);
    }

    public void askNotificationsPermission(Context context, Runnable onGranted, Runnable denied) {
        SpLog.logError("PermissionRequestActivity askNotificationsPermission from " + context);
        // When the permission is already allowed, onGranted is posted to the main thread rather
        // than run inline, which matches how startActivityAndWait delivers a grant.
        if (permissionUtils.isAllowedNotificationsPermission()) {
            if (onGranted != null) {
                MiscMethods.MAIN_THREAD.post(onGranted);
            }
            return;
        }
        // When tryConsumePrompt refuses, the method returns without running either callback, so
        // callers must not depend on one arriving.
        if (!notificationPermissionRequestManager.tryConsumePrompt()) {
            SpLog.log("Notification permission prompt skipped: already shown this unlock");
            return;
        }
        Intent intent = PermissionRequestActivity.createActionIntent("com.cyvatro.android.perm.ACTION_NOTIFICATIONS");
        startActivityAndWait(context, intent, () -> permissionUtils.isAllowedNotificationsPermission(), onGranted, denied);
    }

    public void askNotificationsChannelsPermission(Context context, String channelId, Runnable onGranted, Runnable denied) {
        SpLog.logError("PermissionRequestActivity askNotificationsChannelsPermission from " + context);
        if (permissionUtils.isAllowedNotificationsChannelPermission(channelId)) {
            if (onGranted != null) {
                MiscMethods.MAIN_THREAD.post(onGranted);
            }
            return;
        }
        // Uses the same tryConsumePrompt gate as the general notification prompt; on refusal
        // neither callback runs.
        if (!notificationPermissionRequestManager.tryConsumePrompt()) {
            SpLog.log("Notification channel permission prompt skipped: already shown this unlock");
            return;
        }
        Intent intent = PermissionRequestActivity.createNotificationChannelIntent(channelId);
        startActivityAndWait(context, intent, () -> permissionUtils.isAllowedNotificationsChannelPermission(channelId), onGranted, denied);
    }

    public void askOverlayPermission(Context context, Runnable onGranted, Runnable denied) {
        SpLog.logError("PermissionRequestActivity askOverlayPermission from " + context);
        Intent intent = PermissionRequestActivity.createActionIntent("com.cyvatro.android.perm.ACTION_OVERLAY");
        startActivityAndWait(context, intent, () -> permissionUtils.isAllowedOverlayPermission(), onGranted, denied);
    }

    public void askUsageStatPermission(Context context, Runnable onGranted, Runnable denied) {
        SpLog.logError("PermissionRequestActivity askUsageStatPermission from " + context);
        Intent intent = PermissionRequestActivity.createActionIntent("com.cyvatro.android.perm.ACTION_USAGESTAT");
        startActivityAndWait(context, intent, () -> permissionUtils.isAllowedPermissionForUsageStat(), onGranted, denied);
    }

    public void askAccessibilityServicePermission(Context context, Runnable onGranted, Runnable denied) {
        SpLog.logError("PermissionRequestActivity askAccessibilityServicePermission from " + context);
        Intent intent = PermissionRequestActivity.createActionIntent("com.cyvatro.android.perm.ACTION_ACCESSIBILITY");
        // Accessibility state is checked against the application, not against the caller's
        // context.
        startActivityAndWait(context, intent, () -> accessibilityServiceHelper.isAccessibilityServiceEnabled(application), onGranted, denied);
    }

    /**
     * Generic method to start the PermissionRequestActivity and wait for a legacy callback.
     * Used for notifications, accessibility, etc.
     */
    public final void startActivityAndWait(Context context, Intent intent, PermissionGrantedCallback grantedCallback, Runnable onGranted, Runnable onDenied) {
        // Queue requests
        synchronized (this) {
            // Runs on the main thread once the slot is free. It re-checks the permission first, so
            // a grant obtained while the request was queued skips the activity entirely.
            Runnable requestRunnable = () -> {
                if (grantedCallback.isGranted()) {
                    if (onGranted != null) {
                        MiscMethods.MAIN_THREAD.post(onGranted);
                    }
                    return;
                }

                final boolean isInAppContext = context instanceof Activity;
                final PermissionRequest permissionRequest = new PermissionRequest();
                // The slot is claimed before the activity starts, so other requests queue until
                // this one's cleanup clears it.
                pendingRequest.set(permissionRequest);

                intent.setComponent(new ComponentName(context, PermissionRequestActivity.class));
                // setFlags replaces any flags left from an earlier pass on this same Intent object
                // before the non-Activity flags are added, so a retried intent does not accumulate
                // flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Disposable homeDisposables;

                // From a non-Activity context the prompt opens as its own multi-task document
                // without animation, and pressing home, recents or power finishes it through the
                // watcher.
                if (!isInAppContext) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    if (homeWatcher == null) {
                        homeWatcher = new HomeWatcher(application, new HomeWatcher.OnHomePressedListener() {
                            @Override
                            public void onHomePressed() {
                                PermissionRequestActivity.finishActivity();
                            }

                            @Override
                            public void onRecentAppPressed() {
                                PermissionRequestActivity.finishActivity();
                            }

                            @Override
                            public void onPowerPressed() {
                                PermissionRequestActivity.finishActivity();
                            }
                        });
                    }
                    // In-app requests get an empty disposable instead, so both cleanup paths can
                    // dispose homeDisposables without checking which case applied.
                    homeDisposables = homeWatcher.startWatch();
                } else {
                    homeDisposables = Disposables.empty();
                }

                // Taken before launch and released in both cleanup paths: the dispose action
                // handed to PermissionRequest and the not-visible branch below.
                Disposable disposableWaitForUser = spAppManager.getSpAutolock().obtainWaitForUserInteraction();
                ActivityStartTool.startActivity(context, intent);

                // Wait for gui
                MiscMethods.MAIN_THREAD.postDelayed(() -> {
                    // After 200 ms, if the permission activity is the started activity, polling
                    // begins and cleanup is deferred to the Disposable that PermissionRequest
                    // disposes once it resolves.
                    if (dialogContextProvider.getStartedActivityContext() instanceof PermissionRequestActivity) {
                        permissionRequest.startWaitThread(grantedCallback, onGranted, onDenied, Disposables.fromAction(() -> {
                            homeDisposables.dispose();
                            disposableWaitForUser.dispose();
                            pendingRequest.set(null);
                        }));

                    } else {
                        // Activity is not visible, so the request is resolved right away
                        PermissionRequest pending = pendingRequest.get();
                        // Cleanup and a callback run only while a request is still recorded; if
                        // the slot was already cleared, neither callback fires from this branch.
                        if (pending != null) {
                            homeDisposables.dispose();
                            disposableWaitForUser.dispose();
                            pendingRequest.set(null);
                            // The result is read straight from the callback, so a permission
                            // granted within the 200 ms window still reports as granted.
                            if (!grantedCallback.isGranted()) {
                                if (onDenied != null) {
                                    onDenied.run();
                                }
                            } else {
                                if (onGranted != null) {
                                    onGranted.run();
                                }
                            }
                        }
                    }
                }, 200);
            };

            // Fast path: nothing is pending, so the request is posted. The check is repeated on
            // the main thread because another posted request may claim the slot first; in that
            // case the call re-enters this method and takes the retry branch.
            if (pendingRequest.get() == null) {
                MiscMethods.MAIN_THREAD.post(() -> {
                    if (pendingRequest.get() == null) {
                        requestRunnable.run();
                    } else {
                        startActivityAndWait(context, intent, grantedCallback, onGranted, onDenied);
                    }
                });
            } else {
                MiscMethods.MAIN_THREAD.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Drops any other queued copy of this same runnable before rescheduling,
                        // so this request keeps only one retry pending.
                        MiscMethods.MAIN_THREAD.removeCallbacks(this);
                        if (pendingRequest.get() == null) {
                            requestRunnable.run();
                        } else {
                            // The slot is still busy, so the check repeats every 1000 ms until the
                            // pending request clears it.
                            MiscMethods.MAIN_THREAD.postDelayed(this, 1000);
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Returns the live request so that code elsewhere can call done() on it; returns null when
     * nothing is pending.
     */
    public PermissionRequest getPermissionRequest() {
        return pendingRequest.get();
    }

    /**
     * This method request access to file storage if necessary
     */
    public void handleExternalStoragePermission(Activity activity, Runnable runner) {
        // On API 33 (TIRAMISU) and above, runner runs synchronously on the caller's thread and
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //For android 13 there is not necessary get this permission
            runner.run();
            return;
        }
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // WRITE_EXTERNAL_STORAGE is added only up to API 29 (Q); on API 30, for example, the list
        // holds just READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // If the permissions are already held, runner runs synchronously. Otherwise it runs only
        // from the granted callback, and a denial shows a toast without running it.
        if (!permissionUtils.hasSelfPermissions(permissions)) {
            SpLog.log("Ask external storage permission");
            askPermission(activity, activity.getString(R.string.fs_access_desc), permissions,
                    () -> {
                        SpLog.log("External storage permission was allowed");
                        runner.run();
                    },
                    () -> {
                        SpLog.log("External storage permission was denied");
                        PermissionUtils.showGenericPermissionDeniedToast(activity);
                    }
            );
        } else {
            runner.run();
        }
    }

    /**
     * Called from RxJava's computation thread while polling and again on the main thread at
     * resolution, so implementations are read repeatedly from more than one thread.
     */
    public interface PermissionGrantedCallback {
        boolean isGranted();
    }
}
