/*
 * Dagger provider that builds AccessibilityServiceHelper through its no-argument constructor.
 * create returns one shared factory, held in InstanceHolder and created when that holder class is
 * first used, while get builds a new helper on every call.
 */
package com.cyvatro.android.autofill;

import dagger.internal.Provider;

public final class AccessibilityServiceHelper_Factory implements Provider<AccessibilityServiceHelper> {
  @Override
  public AccessibilityServiceHelper get() {
    return newInstance();
  }

  public static AccessibilityServiceHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccessibilityServiceHelper newInstance() {
    return new AccessibilityServiceHelper();
  }

  public static final class InstanceHolder {
    public static final AccessibilityServiceHelper_Factory INSTANCE = new AccessibilityServiceHelper_Factory();

    private InstanceHolder() {
    }
  }
}
