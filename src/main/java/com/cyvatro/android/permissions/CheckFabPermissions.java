/*
 * Chains two permission checks, usage stats first and then overlay, and calls callbackOk only once
 * both are granted. A missing permission is requested through PermissionRequestController, and its
 * success callback continues the chain. When onFail is null, a generic denied-toast Runnable is
 * passed instead, so the controller always gets a failure action.
 */
package com.cyvatro.android.permissions;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Checks the usage stats and overlay permissions, asking for the ones that are not granted.
 */
@Singleton
public class CheckFabPermissions {

    /**
     * Set by field injection after the no-arg constructor runs, so both are null inside the
     * constructor.
     */
    @Inject PermissionUtils permissionUtils;
    @Inject PermissionRequestController permissionRequestController;

    @Inject
    public CheckFabPermissions() { }

    public void checkPermissions(
            @NonNull final Context context,
            @Nullable final Runnable callbackOk,
            @Nullable final Runnable onFail) {
        // Starting at usage stats enforces the order: usage stats, then overlay, then callbackOk.
        checkUsageStat(context, callbackOk, onFail);
    }

    public final void checkUsageStat(
            @NonNull final Context context,
            @Nullable final Runnable callbackOk,
            @Nullable final Runnable onFail) {
        boolean allowedPermission = permissionUtils.isAllowedPermissionForUsageStat();
        if (!allowedPermission) {
            permissionRequestController.askUsageStatPermission(context, new Runnable() {
                @Override
                public void run() {
                    // The overlay check runs only after the usage stats request reports success.
                    checkOverlay(context, callbackOk, onFail);
                }
            }, onFail == null
                    ?  new Runnable() {
                @Override
                public void run() {
                    PermissionUtils.showGenericPermissionDeniedToast(context);
                }
            }
                    : onFail);
        } else {
            checkOverlay(context, callbackOk, onFail);
        }
    }

    public final void checkOverlay(
            @NonNull final Context context,
            @Nullable final Runnable callbackOk,
            @Nullable final Runnable onFail) {
        boolean allowedOverlayPermission = permissionUtils.isAllowedOverlayPermission();
        if (!allowedOverlayPermission) {
            // Overlay is the last step, so callbackOk is handed to the controller directly as its
            // success action.
            permissionRequestController.askOverlayPermission(context, callbackOk, onFail == null
                    ? new Runnable() {
                @Override
                public void run() {
                    PermissionUtils.showGenericPermissionDeniedToast(context);
                }
            }
                    : onFail);
        } else {
            // callbackOk may be null, in which case a fully granted check does nothing.
            if (callbackOk != null) {
                callbackOk.run();
            }
        }
    }
}
