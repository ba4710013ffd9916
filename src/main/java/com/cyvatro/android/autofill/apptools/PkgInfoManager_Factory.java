/*
 * Builds a PkgInfoManager for dependency injection. It first calls the no-argument constructor and
 * then, through PkgInfoManager_MembersInjector, sets the Application, PackageManager and
 * PackageManagerHelper fields. Each value comes from its own Provider, fetched anew on every get
 * call, and is cast to the field's type, so a provider of the wrong type fails with
 * ClassCastException.
 */
package com.cyvatro.android.autofill.apptools;

import android.app.Application;
import android.content.pm.PackageManager;

import com.cyvatro.android.apps.PackageManagerHelper;

import dagger.internal.Provider;

public final class PkgInfoManager_Factory implements Provider {
    public final Provider ctxProvider;
    public final Provider packageManagerProvider;
    public final Provider packageManagerHelperProvider;

    public PkgInfoManager_Factory(Provider ctxProvider, Provider packageManagerProvider,
            Provider packageManagerHelperProvider) {
        this.ctxProvider = ctxProvider;
        this.packageManagerProvider = packageManagerProvider;
        this.packageManagerHelperProvider = packageManagerHelperProvider;
    }

    @Override
    public PkgInfoManager get() {
        // Injection has to follow construction because the fields are not constructor parameters.
        PkgInfoManager instance = newInstance();
        PkgInfoManager_MembersInjector.injectCtx(instance, (Application) ctxProvider.get());
        PkgInfoManager_MembersInjector.injectPackageManager(instance, (PackageManager) packageManagerProvider.get());
        PkgInfoManager_MembersInjector.injectPackageManagerHelper(instance,
                (PackageManagerHelper) packageManagerHelperProvider.get());
        return instance;
    }

    public static PkgInfoManager_Factory create(Provider ctxProvider, Provider packageManagerProvider,
            Provider packageManagerHelperProvider) {
        return new PkgInfoManager_Factory(ctxProvider, packageManagerProvider, packageManagerHelperProvider);
    }

    public static PkgInfoManager newInstance() {
        return new PkgInfoManager();
    }
}
