/*
 * Dagger injection helpers that assign an SpItemManager and a PkgInfoManager straight into a
 * LoginSelectHelper's fields; each static method takes the target instance and the dependency and
 * does nothing else.
 */
package com.cyvatro.android.callbacks;

@SuppressWarnings("unchecked,rawtypes")
public abstract class LoginSelectHelper_MembersInjector implements dagger.MembersInjector<com.cyvatro.android.callbacks.LoginSelectHelper> {

    public static void injectSpItemManager(com.cyvatro.android.callbacks.LoginSelectHelper instance, com.cyvatro.android.core.data.SpItemManager spItemManager) {
        instance.spItemManager = spItemManager;
    }

    public static void injectPkgInfoManager(com.cyvatro.android.callbacks.LoginSelectHelper instance, com.cyvatro.android.autofill.apptools.PkgInfoManager pkgInfoManager) {
        instance.pkgInfoManager = pkgInfoManager;
    }
}
