/*
 * Schedules the automatic app lock: once the configured auto-log-off delay in minutes has passed,
 * a Handler runnable locks SpAppManager if it is still unlocked. Activity-stop signals,
 * keepAliveUnlocked and freeAutolock restart the countdown through reinitPendingAppLockTimer,
 * which reads the delay from SettingsPref and passes milliseconds to setupLockDelayMs. A
 * temporary-disable deadline stretches any countdown to at least its remaining time, and the
 * wait-for-interaction flag sets such a deadline of 120 seconds. The planned lock time is kept in
 * lockScheduledTimestamp, so checkLockOnForeground can lock at once when it has already passed,
 * and save and restore persist it through SettingsPref.
 */
package com.cyvatro.android.core;

import android.os.Handler;

import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.dialogs.DialogContextProvider;
import com.cyvatro.android.logging.SpLog;

import dagger.internal.Provider;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import kotlin.Unit;

import com.cyvatro.android.activity.unlock.ProtectionMethod;
import unnamed.FabManager;

public class SpAutolock {
  private final SpAppManager spAppManager;
  private final SettingsPref settingsPref;
  private final DialogContextProvider dialogContextProvider;
  private final Provider fabManager;

  /**
   * Built with the no-argument constructor, so it posts to the Looper of the thread that
   * constructs SpAutolock, and lockRunnable runs on that thread.
   */
  private final Handler lockHandler = new Handler();
  /**
   * While true, each timer restart in reinitPendingAppLockTimer also sets a 120-second
   * temporary-disable deadline.
   */
  private boolean waitForTfaCode = false;
  /**
   * Absolute epoch-millisecond deadline before which the lock may not fire. A value of 0 means no
   * deadline.
   */
  private long temporaryDisableAutolock = 0;

  /**
   * A delay of 60*24*365 = 525600 minutes used as a sentinel: when the setting equals it, no lock
   * timer is scheduled.
   */
  public static final int NEVER_LOCK_DELAY = 60 * 24 * 365;

  private LockCountdownLogger lockCountdownLogger = null;

  /**
   * Epoch milliseconds at which the posted lock should fire. It is 0 when nothing is scheduled or
   * after the timer is cancelled.
   */
  private long lockScheduledTimestamp = 0;

  public SpAutolock(SpAppManager spAppManager,
                    SettingsPref settingsPref,
                    DialogContextProvider dialogContextProvider,
                    Provider fabManager) {

    this.spAppManager = spAppManager;
    this.settingsPref = settingsPref;
    this.dialogContextProvider = dialogContextProvider;
    this.fabManager = fabManager;

    // Every emission of dialogContextProvider.state restarts the countdown through
    // onActivityStopped.
    dialogContextProvider.state.subscribe(unit -> dispatchActivityStopped(this, unit));
  }

  public static void dispatchActivityStopped(SpAutolock spAutolock, Unit unit) {
    spAutolock.handleActivityStopped(unit);
  }

  public static SpAppManager getSpAppManager(SpAutolock spAutolock) {
    return spAutolock.spAppManager;
  }

  private void cancelPendingAppLockTimer() {
    lockHandler.removeCallbacks(lockRunnable);
    this.lockScheduledTimestamp = 0;
  }

  private boolean hasStartedActivity() {
    // True while a dialog-context activity is set or the FAB manager reports being in the
    // foreground. setupLockDelayMs uses it to skip an immediate lock.
    return dialogContextProvider.activity != null || ((FabManager) fabManager.get()).isInForeground();
  }

  private void handleActivityStopped(Unit unit) {
    onActivityStopped();
  }

  private void reinitPendingAppLockTimer() {

    // Only an unlocked app with protection enabled gets a timer. In every other case any pending
    // timer is left as it is.
    if (!spAppManager.isLocked() && spAppManager.getProtectionMethod() != ProtectionMethod.DISABLED) {

      int autoLogOffDelay = settingsPref.getAutoLogOffDelay();

      SpLog.logInfo("SpAutolock reinitPendingAppLockTimer " + autoLogOffDelay);

      // A setting of 0 means lock immediately, which is routed through setupLockDelayMs(0).
      if (autoLogOffDelay != 0) {

        switch (autoLogOffDelay) {
          case NEVER_LOCK_DELAY:
            break;
          default:

            // The deadline is reset to now plus 120 s on each restart while the flag is set, so it
            // keeps sliding forward.
            if (waitForTfaCode) {
              setAutolockTemporarilyDisabledSecs(120);
            }

            //convert minutes to milliseconds
            long time = (long) autoLogOffDelay;
            // For example, a setting of 5 minutes gives 5*60*1000 = 300000 ms.
            setupLockDelayMs(time * 60 * 1000);
        }
      }
      else {
        setupLockDelayMs(0);
      }
    }
  }

  private void resetAutolockTemporarilyDisabled() {
    temporaryDisableAutolock = 0;
  }

  private void setupLockDelayMs(long timeLeftMs) {
    SpLog.logInfo("SpAutolock setupLockDelayMs " + timeLeftMs + " tda: " + temporaryDisableAutolock);

    // Cancelling first means each call replaces the previous timer. Even the skip branch below
    // leaves no timer pending.
    cancelPendingAppLockTimer();

    long tda = temporaryDisableAutolock;
    if (tda > 0) {
      // Turns the absolute deadline into remaining milliseconds. An expired deadline gives a
      // negative value, so max picks timeLeftMs. For example, a deadline 120000 ms ahead with a
      // 60000 ms delay gives 120000.
      tda -= System.currentTimeMillis();
    }
    long delayMs = Math.max(tda, timeLeftMs);

    // An immediate lock is dropped while something is visible. This check looks at timeLeftMs, not
    // delayMs, so a temporary deadline does not change it.
    if (this.hasStartedActivity() && 0 == timeLeftMs) {
      SpLog.logInfo("SpAutolock setupLockDelayMs SKIP - some activity remains visible");
      //just cancelPendingAppLockTimer() without lock
      return;
    }

    this.lockScheduledTimestamp = System.currentTimeMillis() + delayMs;

    lockHandler.postDelayed(lockRunnable, delayMs);

    SpLog.logInfo("SpAutolock scheduleDirect " + delayMs + "ms");
  }

  private final Runnable lockRunnable = new Runnable() {
    @Override
    public void run() {
      // Checks the lock state again at fire time, so an app that was locked in the meantime is not
      // locked a second time.
      if (getSpAppManager(SpAutolock.this).isUnlocked()) {
        SpLog.logInfo("SpAutolock lockRunnable lock() NOW: " + System.currentTimeMillis());
        getSpAppManager(SpAutolock.this).lock();
      }
    }
  };

  public void checkLockOnForeground() {

    MainThreadDisposable.verifyMainThread();

    if (!spAppManager.isLocked() && spAppManager.getProtectionMethod() != ProtectionMethod.DISABLED) {

      final int autoLogOffDelay = settingsPref.getAutoLogOffDelay();

      // Requires a real timed delay and a last-unlock timestamp other than -1.
      if (autoLogOffDelay != NEVER_LOCK_DELAY && autoLogOffDelay != 0 && settingsPref.getLastUnlockTimestamp() != -1) {
        // If the planned lock time has already passed, the app locks now, and setupLockDelayMs(0)
        // runs first to cancel the old timer.
        if (lockScheduledTimestamp > 0 && lockScheduledTimestamp < System.currentTimeMillis()) {
          SpLog.logInfo("SpAutolock checkLockOnForeground: lock");
          setupLockDelayMs(0);
          spAppManager.lock();
        }
        else {
          // Otherwise the full delay restarts from now instead of continuing the old countdown.
          long time = (long) autoLogOffDelay;
          time *= 60 * 1000;
          SpLog.logInfo("SpAutolock checkLockOnForeground: timeout=" + time + "ms");
          setupLockDelayMs(time);
        }
      }
    }
  }

  public void clearLockScheduledTimestamp() {
    lockScheduledTimestamp = 0;
    SpLog.logInfo("SpAutolock clearLockScheduledTimestamp: cleared");
  }

  public void freeAutolock() {
    MainThreadDisposable.verifyMainThread();
    SpLog.logInfo("SpAutolock freeAutolock");
    resetAutolockTemporarilyDisabled();

    reinitPendingAppLockTimer();
  }

  public void keepAliveUnlocked() {
    MainThreadDisposable.verifyMainThread();
    SpLog.logInfo("SpAutolock keepAliveUnlocked");
    // While SpAppManager reports this block, user activity does not extend or cancel the timer.
    if (spAppManager.isKeepAliveBlockedUntilForegroundCheck()) {
      return;
    }

    // A timed delay restarts the countdown. A disabled protection method, an immediate (0) setting
    // or the never setting only cancels it.
    if (spAppManager.getProtectionMethod() != ProtectionMethod.DISABLED
        && settingsPref.getAutoLogOffDelay() != 0
        && settingsPref.getAutoLogOffDelay() != NEVER_LOCK_DELAY) {
      reinitPendingAppLockTimer();
    }
    else {
      cancelPendingAppLockTimer();
    }
  }

  public Disposable obtainWaitForUserInteraction() {

    setWaitForUserInteraction();

    // Disposing the returned handle clears the flag and the temporary deadline, so the caller must
    // dispose it when the wait ends.
    return Disposables.fromAction(this::resetWaitForUserInteraction);
  }

  public void onActivityStopped() {
    MainThreadDisposable.verifyMainThread();

    reinitPendingAppLockTimer();
  }

  public void resetWaitForUserInteraction() {
    MainThreadDisposable.verifyMainThread();
    this.waitForTfaCode = false;
    resetAutolockTemporarilyDisabled();
  }

  public void restoreLockScheduledTimestamp() {
    // Together with saveLockScheduledTimestamp, this round-trips the planned lock time through
    // SettingsPref.
    lockScheduledTimestamp = settingsPref.getLockScheduledTimestamp();
  }

  public void saveLockScheduledTimestamp() {
    settingsPref.setLockScheduledTimestamp(lockScheduledTimestamp);
  }

  public void setAutolockTemporarilyDisabledSecs(int secs) {
    SpLog.logInfo("SpAutolock setAutolockTemporarilyDisabledSecs " + secs + "s");

    MainThreadDisposable.verifyMainThread();
    // For example, 120 seconds sets the deadline to now plus 120000 ms. The long multiplier keeps
    // large second counts from overflowing int.
    this.temporaryDisableAutolock = System.currentTimeMillis() + secs * 1000L;
  }

  public void setWaitForUserInteraction() {
    MainThreadDisposable.verifyMainThread();
    this.waitForTfaCode = true;
  }

  public void stopAutoLockTimer() {
    cancelPendingAppLockTimer();
  }

}
