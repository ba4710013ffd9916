/*
 * Adapts BackgroundLock's main-thread check and failure callback by forwarding both calls to
 * static helpers on SpAppManager.
 */
package com.cyvatro.android.core;

public final class BackgroundLockCallbacks
    implements BackgroundLock.MainThreadCheck, BackgroundLock.FailureHandler {

  @Override
  public boolean isMainThread() {
    return SpAppManager.isMainThreadCheck();
  }

  @Override
  public void onFailure(Throwable throwable) {
    SpAppManager.logBackgroundLockError(throwable);
  }
}
