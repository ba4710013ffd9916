/*
 * Logs the installer package at first run and makes the first home call only when the build has a
 * package id. The fields are filled from outside before use; checkInstallSourceSync blocks the
 * caller and runs onChecked after the lookup, also when the lookup failed with
 * IllegalArgumentException.
 */
package com.cyvatro.android.spc;

import android.app.Application;
import android.text.TextUtils;

import com.cyvatro.android.core.data.PublicValueManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.impl.SpcJniApiInitCallbackImpl;

/**
 * Checks where the app was installed from when the first run starts, then lets the caller make
 * the first home call. No install-referrer service is reachable here, so the source is the
 * installer package that the system reports.
 */
public class RefererManager {
    Application context;
    SettingsPref settingsPref;
    PublicValueManager publicValueManager;
    SpcManager spcManager;

    /**
     * Runs the check on the calling thread, then onChecked.
     */
    public void checkInstallSourceSync(Runnable onChecked) {
        processReferrer(this);
        onChecked.run();
    }

    public static void processReferrer(RefererManager refererManager) {
        Application context = refererManager.context;
        try {
            // Throws IllegalArgumentException when the package is not installed; a null installer
            // is logged as the text "null".
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            SpLog.logInfo("Install source: " + installer);
        } catch (IllegalArgumentException e) {
            SpLog.logException(e);
        }
    }

    /**
     * The home call is made only when the build carries a package id (raw/packageid).
     */
    public void callHomeCallIfPackageIdExists() {
        // The callback is built only to read the package id, with null as its second argument.
        String packageId = new SpcJniApiInitCallbackImpl(spcManager, null).getPackageId();
        if (!TextUtils.isEmpty(packageId)) {
            spcManager.homeCall();
        }
    }
}
