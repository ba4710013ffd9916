/*
 * Scope code that EximSession.getDiscoveredItems sends to the native side, 0 for DirectChildren or
 * 1 for RecursiveChildren; fromValue maps codes back.
 */
package com.cyvatro.android.spexim.api.ifc;

import unnamed.ErrorLog;
import unnamed.TextUtil;

public enum EximItemsScope {
    DirectChildren(0),
    RecursiveChildren(1);

    private final int value;

    EximItemsScope(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Decodes a native scope code. Any code other than 0 or 1 makes ErrorLog.fail throw
     * IllegalArgumentException.
     */
    public static EximItemsScope fromValue(int value) {
        // Scans both constants in order, e.g. 1 yields RecursiveChildren.
        for (EximItemsScope itemsScope : values()) {
            if (itemsScope.getValue() == value) {
                return itemsScope;
            }
        }
        ErrorLog.fail(TextUtil.appendInt(value, "Unknown EximItemsScope: "));
        return null;
    }
}
