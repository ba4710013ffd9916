/*
 * Dagger provider that builds AutofillServiceChrome with its no-argument constructor; get returns
 * a fresh instance on each call.
 */
package com.cyvatro.android.autofill.apis.oreo;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AutofillServiceChrome_Factory implements Provider<AutofillServiceChrome> {
  @Override
  public AutofillServiceChrome get() {
    return newInstance();
  }

  public static AutofillServiceChrome_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AutofillServiceChrome newInstance() {
    return new AutofillServiceChrome();
  }

  // Holder idiom: the one shared factory is created when create first touches this class.
  public static final class InstanceHolder {
    public static final AutofillServiceChrome_Factory INSTANCE = new AutofillServiceChrome_Factory();

    private InstanceHolder() {}
  }
}
