/*
 * Polls a lock deadline on the main thread and logs the whole seconds remaining while that
 * deadline lies in the future.
 */
package com.cyvatro.android.core;

import android.os.Handler;
import android.os.Looper;

import com.cyvatro.android.logging.SpLog;

/**
 * Logs the time remaining until autolock once a second.
 */
public class LockCountdownLogger {
    private final Handler logHandler = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock milliseconds of the planned lock; zero or less turns logging off.
     */
    private long lockTimestamp = 0;

    public LockCountdownLogger() {
        logHandler.post(new Runnable() {
            @Override
            public void run() {
                long timestamp = lockTimestamp;
                if (timestamp > 0) {
                    long remaining = timestamp - System.currentTimeMillis();
                    if (remaining > 0) {
                        // Integer division truncates, so 2,999 ms left is logged as 2 seconds.
                        SpLog.logInfo("SpAutolock countdown: " +
                                (remaining / 1000) + " seconds remaining until lock");
                    }
                }
                // Reposts itself on every run, so the loop never stops on its own.
                logHandler.postDelayed(this, 1000);
            }
        });
    }

    public void setLockTimestamp(long lockTimestamp) {
        this.lockTimestamp = lockTimestamp;
    }
}
