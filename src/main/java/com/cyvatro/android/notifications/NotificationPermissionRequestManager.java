/*
 * Limits notification-permission prompts to one per unlock session. tryConsumePrompt claims the
 * single prompt by setting a flag, and reset clears the flag when SpAppManager signals beforeLock.
 * As a singleton it keeps one flag for the whole app.
 */
package com.cyvatro.android.notifications;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;

@Singleton
public class NotificationPermissionRequestManager {

    /**
     * Marked volatile so the beforeLock callback and callers on other threads see each other's
     * writes.
     */
    public volatile boolean promptedThisUnlock = false;

    @Inject
    public NotificationPermissionRequestManager(final SpAppManager spAppManager) {
        // Subscribes for the manager's whole lifetime; errors on the before-lock stream are
        // logged.
        spAppManager.getBeforeLockObservable().subscribe((Unit u) -> reset(),
                (Throwable t) -> SpLog.logException("NotificationPermissionRequestManager beforeLock failed", t));
    }

    public boolean canPromptThisUnlock() {
        return !promptedThisUnlock;
    }

    /**
     * Returns true only for the first call after construction or reset; later calls return false
     * until the next lock.
     */
    public boolean tryConsumePrompt() {
        if (promptedThisUnlock) {
            return false;
        }
        promptedThisUnlock = true;
        return true;
    }

    public final void reset() {
        promptedThisUnlock = false;
    }
}
