/*
 * Dagger member-injection helpers that store a SpAppManager and an AndroidAppUtils into
 * WebFragment's fields by direct assignment, so those fields must be visible in this package.
 */
package com.cyvatro.android.fragment;

import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.core.SpAppManager;

import dagger.MembersInjector;

public abstract class WebFragment_MembersInjector implements MembersInjector<WebFragment> {
  public static void injectSpAppManager(WebFragment instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectAndroidAppUtils(WebFragment instance, AndroidAppUtils androidAppUtils) {
    instance.androidAppUtils = androidAppUtils;
  }
}
