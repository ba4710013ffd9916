/*
 * Provides static setters that write dependencies into the injected fields of AppAccountFragment.
 * The chooser helper arrives as Object and is cast, so any other type throws ClassCastException.
 */
package com.cyvatro.android.fragment;

import com.cyvatro.android.apps.AndroidAppUtils;

import dagger.MembersInjector;

public abstract class AppAccountFragment_MembersInjector implements MembersInjector<AppAccountFragment> {
    public static void injectAndroidAppUtils(AppAccountFragment appAccountFragment, AndroidAppUtils androidAppUtils) {
        appAccountFragment.androidAppUtils = androidAppUtils;
    }

    public static void injectWebAccountChooserDialogHelper(AppAccountFragment appAccountFragment, Object obj) {
        appAccountFragment.webAccountChooserDialogHelper = (WebAccountChooserDialogHelper) obj;
    }
}
