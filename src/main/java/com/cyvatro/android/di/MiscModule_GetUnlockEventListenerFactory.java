/*
 * Abstract, so it is never instantiated. Its static helper passes an UnlockController to
 * MiscModule's getUnlockEventListener and throws NullPointerException if that returns null.
 */
package com.cyvatro.android.di;

import com.cyvatro.android.activity.unlock.UnlockController;
import com.cyvatro.android.activity.unlock.callback.UnlockEventListener;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class MiscModule_GetUnlockEventListenerFactory implements Provider<UnlockEventListener> {
  public static UnlockEventListener getUnlockEventListener(MiscModule module,
      UnlockController controller) {
    return Preconditions.checkNotNullFromProvides(module.getUnlockEventListener(controller));
  }
}
