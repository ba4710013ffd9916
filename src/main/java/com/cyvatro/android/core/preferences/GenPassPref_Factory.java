/*
 * A Dagger-style provider for GenPassPref. create always returns the one factory held by
 * InstanceHolder, while every get builds a new GenPassPref, which reads the native defaults again.
 */
package com.cyvatro.android.core.preferences;

import dagger.internal.Provider;

public final class GenPassPref_Factory implements Provider {
  @Override
  public GenPassPref get() {
    return newInstance();
  }

  public static GenPassPref_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GenPassPref newInstance() {
    return new GenPassPref();
  }

  public static final class InstanceHolder {
    /**
     * The JVM initializes this once, on first use of InstanceHolder, so the shared factory is made
     * lazily and without locks.
     */
    static final GenPassPref_Factory INSTANCE = new GenPassPref_Factory();

    private InstanceHolder() {}
  }
}
