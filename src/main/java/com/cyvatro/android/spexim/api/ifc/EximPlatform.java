/*
 * Platform codes that EximSession.getAvailableSources and getAvailableTargets pass as ints;
 * getValue encodes and fromValue decodes by scanning the constants.
 */
package com.cyvatro.android.spexim.api.ifc;

import unnamed.ErrorLog;
import unnamed.TextUtil;

public enum EximPlatform {
    Unknown(0),
    Windows(1),
    Macos(2),
    Android(3),
    Ios(4);

    private final int value;

    EximPlatform(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Decodes native platform codes 0 to 4. Anything else makes ErrorLog.fail throw
     * IllegalArgumentException.
     */
    public static EximPlatform fromValue(int value) {
        // Each constant has its own code, so the first match is the only one; 3 returns Android.
        for (EximPlatform platform : values()) {
            if (platform.getValue() == value) {
                return platform;
            }
        }
        ErrorLog.fail(TextUtil.appendInt(value, "Unknown EximPlatform: "));
        return null;
    }
}
