package com.cyvatro.android.permissions;

import android.app.Activity;
import android.content.Context;

import com.cyvatro.android.di.InjectorKt;

public class OverlayPermissionsCheck {

    public Context context;

    public OverlayPermissionsCheck(Context context) {
        this.context = context;
    }

    /**
     * If the context is an Activity or the overlay permission is already allowed, the permission is treated as granted.
     * Otherwise the overlay permission is requested.
     *
     * @param onGranted Code with do after permission was granted. This is a callback and will be called immediate or after user respond if the permission was granted
     * @param onDenied  Code with do after permission was denied. This is a callback and will be called after user respond if the permission was denied
     */
    public void checkForPermissions(Runnable onGranted, Runnable onDenied) {
        // An Activity context counts as granted without any check. onGranted then runs at once on
        // the calling thread instead of being posted.
        if (context instanceof Activity || InjectorKt.getLegacyInjector().getPermissionUtils().isAllowedOverlayPermission()) {
            if (onGranted != null) {
                onGranted.run();
            }
            return;
        }

        // The denied toast is shown before onDenied. A null onGranted is passed through as is, and
        // the controller null-checks it.
        InjectorKt.getLegacyInjector().getPermissionRequestController().askOverlayPermission(context, onGranted, () -> {
            PermissionUtils.showGenericPermissionDeniedToast(context);
            if (onDenied != null) {
                onDenied.run();
            }
        });
    }
}
