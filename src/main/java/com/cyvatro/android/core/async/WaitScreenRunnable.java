/*
 * Runnable that dispatches on its action code: 0 calls ContextWaitScreenDisplay.onCloseHook, and
 * every other value calls onCreateHook.
 */
package com.cyvatro.android.core.async;

public final class WaitScreenRunnable implements Runnable {
  public final int action;

  public WaitScreenRunnable(int action) {
    this.action = action;
  }

  @Override
  public final void run() {
    switch(action) {
      case 0:
        ContextWaitScreenDisplay.onCloseHook();
        break;
      default:
        ContextWaitScreenDisplay.onCreateHook();
        break;
    }
  }
}
