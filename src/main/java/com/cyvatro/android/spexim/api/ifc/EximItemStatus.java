package com.cyvatro.android.spexim.api.ifc;

import unnamed.ErrorLog;
import unnamed.TextUtil;

public enum EximItemStatus {
    Pending(0),
    Processed(1),
    Succeeded(2),
    Failed(3);

    private final int value;

    EximItemStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a native status code back to the enum. For an unmatched code ErrorLog.fail throws
     * IllegalArgumentException.
     */
    public static EximItemStatus fromValue(int value) {
        for (EximItemStatus itemStatus : values()) {
            if (itemStatus.getValue() == value) {
                return itemStatus;
            }
        }
        ErrorLog.fail(TextUtil.appendInt(value, "Unknown EximItemStatus: "));
        return null;
    }
}
