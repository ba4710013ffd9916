/*
 * The whole countdown is this one runnable, which reposts itself through FabManager.mainHandler
 * once a second. All the state it reads and changes (countdownActive, countdownRunnable,
 * countdownSeconds, countdownFab) lives on FabManager.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * One second of the clipboard countdown on the FAB's login (kind 1) or password (kind 0) button:
 * the button shows the seconds left, and at zero the countdown stops, which clears the clipboard
 * and restores the icons. A tick after the countdown was stopped or replaced does nothing.
 */
public final class CountdownTick implements Runnable {
    public final FabManager manager;
    public final int kind;

    public CountdownTick(FabManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FabManager manager = this.manager;
        // A stale instance that is still posted on the handler returns here, so only the current
        // runnable ever lowers the counter.
        if (!manager.countdownActive || manager.countdownRunnable != this) {
            return;
        }
        if (manager.countdownSeconds <= 0) {
            manager.stopCountdown();
            return;
        }
        ViewGroup fab = manager.countdownFab;
        if (fab != null) {
            fab.removeAllViews();
            fab.addView(FabManager.createCountdownView(manager, manager.countdownSeconds));
        }
        // The number is drawn before it is lowered. Starting from 3, the button shows 3, 2 and 1,
        // and the next tick sees 0 and stops.
        manager.countdownSeconds--;
        manager.mainHandler.postDelayed(this, 1000L);
    }
}
