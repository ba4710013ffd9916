/*
 * Filters native log lines before JniLogger sees them. Messages that start with "[TRACE]" are
 * dropped unless loggingType is DETAILED. Every other message, null included, goes to
 * JniLogger.onJniLog, which still drops everything under BASIC.
 */
package com.cyvatro.android.core.jni;

import com.cyvatro.android.CyvaTroApp;

import com.cyvatro.android.logging.LoggingType;

public class EximJniLogger extends JniLogger {
    private static final String TRACE_PREFIX = "[TRACE]";

    public EximJniLogger(String tag) {
        super(tag);
    }

    @Override
    public void onJniLog(String message) {
        if (message != null
                && message.startsWith(TRACE_PREFIX)
                && CyvaTroApp.loggingType != LoggingType.DETAILED) {
            return;
        }
        super.onJniLog(message);
    }
}
