/*
 * Dagger provider that builds a new SPItemsDrawables on every get(); create() hands out the single
 * factory kept in the nested holder class.
 */
package com.cyvatro.android.misc.drawables;

import dagger.internal.Provider;

public final class SPItemsDrawables_Factory implements Provider<SPItemsDrawables> {
  @Override
  public SPItemsDrawables get() {
    return newInstance();
  }

  public static SPItemsDrawables_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SPItemsDrawables newInstance() {
    return new SPItemsDrawables();
  }

  public static final class InstanceHolder {
    public static final SPItemsDrawables_Factory INSTANCE = new SPItemsDrawables_Factory();

    private InstanceHolder() {}
  }
}
