package com.cyvatro.android.spexim.api.ifc;

import unnamed.ErrorLog;

public enum SpeximMessageType {
    Info(0),
    Warning(1),
    Error(2);

    private final int value;

    SpeximMessageType(int value) {
        this.value = value;
    }

    /**
     * Scans the three constants. An unknown code is reported to ErrorLog and yields null, so
     * callers must check for null.
     */
    public static SpeximMessageType fromValue(int value) {
        for (SpeximMessageType type : SpeximMessageType.values())
            if (type.value == value)
                return type;
        ErrorLog.reportError("Unknown SpeximMessageType: " + value);
        return null;
    }

    public int getValue() {
        return this.value;
    }
}
