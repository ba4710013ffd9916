/*
 * Decodes the state code carried by EximProgress, which EximOperation.getProgress returns; each
 * constant keeps its native int in value.
 */
package com.cyvatro.android.spexim.api.ifc;

import unnamed.ErrorLog;
import unnamed.TextUtil;

public enum EximProgressState {
    NotStarted(0),
    Running(1),
    Completed(2),
    Failed(3),
    Cancelled(4);

    private final int value;

    EximProgressState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Decodes native codes 0 to 4. An unknown code makes ErrorLog.fail throw
     * IllegalArgumentException.
     */
    public static EximProgressState fromValue(int value) {
        // Scans values() in declaration order; for example 4 returns Cancelled, while a code of 5
        // matches nothing and falls through to ErrorLog.fail.
        for (EximProgressState state : values()) {
            if (state.getValue() == value) {
                return state;
            }
        }
        ErrorLog.fail(TextUtil.appendInt(value, "Unknown EximProgressState: "));
        return null;
    }
}
