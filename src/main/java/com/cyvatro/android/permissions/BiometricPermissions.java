/*
 * Checks once whether the USE_BIOMETRIC permission is granted and runs exactly one of the two
 * callbacks on the calling thread.
 */
package com.cyvatro.android.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runs one of two actions depending on whether the app may use the biometric prompt.
 */
public final class BiometricPermissions {
    private BiometricPermissions() {
    }

    /**
     * The grant is read fresh on every call and nothing is cached, so the chosen runnable reflects
     * the state at this moment.
     */
    public static void checkAndPerformResult(Activity activity, Runnable granted, Runnable denied) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.USE_BIOMETRIC) == PackageManager.PERMISSION_GRANTED) {
            granted.run();
        } else {
            denied.run();
        }
    }
}
