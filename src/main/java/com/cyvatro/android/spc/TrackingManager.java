/*
 * Thin front for the SpcManager held by spAppManager: every track call is forwarded to it, and the
 * elapsed-time helpers first turn a start time into whole seconds. Recorded values go out later
 * through sendTracks, which does not block the caller.
 */
package com.cyvatro.android.spc;

import com.cyvatro.android.core.SpAppManager;

import unnamed.ActionRunnable3;

/**
 * Records usage values for SPC's tracking (screen times in seconds, counters, strings) and sends
 * what was recorded with a home call on a background thread.
 */
public class TrackingManager {
    SpAppManager spAppManager;

    public void trackTodayValue(int valueId, int value) {
        spAppManager.getSpcManager().trackTodayValue(valueId, value);
    }

    public void trackIncTodayValue(int valueId) {
        spAppManager.getSpcManager().trackIncTodayValue(valueId);
    }

    public void trackStringValue(int valueId, String value) {
        spAppManager.getSpcManager().trackStringValue(valueId, value);
    }

    /**
     * Tracks the seconds elapsed since startTimeMillis.
     */
    public void trackElapsedTimeInSeconds(int valueId, long startTimeMillis) {
        // Division truncates and the cast keeps the low 32 bits; example: a start 2999 ms ago
        // records 2.
        trackTodayValue(valueId, (int) ((System.currentTimeMillis() - startTimeMillis) / 1000L));
    }

    /**
     * Tracks the seconds elapsed since startTimeMillis only when they are more than minSeconds.
     */
    public void trackElapsedTimeInSecondsIfMore(int valueId, long startTimeMillis, long minSeconds) {
        long seconds = (System.currentTimeMillis() - startTimeMillis) / 1000L;
        // Strictly greater: with minSeconds 5, exactly 5 seconds records nothing.
        if (seconds > minSeconds) {
            trackTodayValue(valueId, (int) seconds);
        }
    }

    public void sendTracks() {
        new Thread(new ActionRunnable3(this, 16), "send-tracks").start();
    }

    /**
     * Makes the home call on the calling thread.
     */
    public static void process(TrackingManager trackingManager) {
        trackingManager.spAppManager.getSpcManager().homeCall();
    }
}
