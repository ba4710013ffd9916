/*
 * Session stage codes that EximSession.getStage decodes from the native stage value.
 */
package com.cyvatro.android.spexim.api.ifc;

import unnamed.ErrorLog;
import unnamed.TextUtil;

public enum EximStage {
    Idle(0),
    SourceSelected(1),
    FileLoaded(2),
    InProgress(3),
    Completed(4),
    Failed(5);

    /**
     * Fixed per constant; these codes must stay in step with what the native session reports.
     */
    private final int value;

    EximStage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Decodes session stage codes 0 to 5. An unknown code makes ErrorLog.fail throw
     * IllegalArgumentException.
     */
    public static EximStage fromValue(int value) {
        // Linear scan over the six constants; for example 3 returns InProgress, while 6 falls
        // through to ErrorLog.fail.
        for (EximStage stage : values()) {
            if (stage.getValue() == value) {
                return stage;
            }
        }
        ErrorLog.fail(TextUtil.appendInt(value, "Unknown EximStage: "));
        return null;
    }
}
