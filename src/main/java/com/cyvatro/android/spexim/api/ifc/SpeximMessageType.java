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
     * Scans the three constants. For an unknown code ErrorLog.reportError throws
     * IllegalStateException; the null after it is not reached.
     */
    public static SpeximMessageType fromValue(int value) {
        for (SpeximMessageType type : SpeximMessageType.values())
            if (type.value == value)
                return type;
        ErrorLog.illegalState("Unknown SpeximMessageType: " + value);
        return null;
    }

    public int getValue() {
        return this.value;
    }
}
