/*
 * Sets the three injected fields of a PkgInfoManager directly, one static method per field, and is
 * used by PkgInfoManager_Factory right after construction.
 */
package com.cyvatro.android.autofill.apptools;

import android.app.Application;
import android.content.pm.PackageManager;

import com.cyvatro.android.apps.PackageManagerHelper;

import dagger.MembersInjector;

public abstract class PkgInfoManager_MembersInjector implements MembersInjector<PkgInfoManager> {
    public static void injectCtx(PkgInfoManager instance, Application ctx) {
        instance.ctx = ctx;
    }

    public static void injectPackageManager(PkgInfoManager instance, PackageManager packageManager) {
        instance.packageManager = packageManager;
    }

    public static void injectPackageManagerHelper(PkgInfoManager instance,
            PackageManagerHelper packageManagerHelper) {
        instance.packageManagerHelper = packageManagerHelper;
    }
}
