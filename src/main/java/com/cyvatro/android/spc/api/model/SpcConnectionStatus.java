/*
 * Maps SPC's integer connection code to an enum; only 1 means connected, and any other code,
 * unknown ones included, counts as disconnected.
 */
package com.cyvatro.android.spc.api.model;

/**
 * Whether this device is connected to its SPC account, from the code getConnectionStatus returns.
 */
public enum SpcConnectionStatus {
    DISCONNECTED(0),
    CONNECTED(1);

    private final int value;

    SpcConnectionStatus(int value) {
        this.value = value;
    }

    public static SpcConnectionStatus fromInt(int value) {
        return value == CONNECTED.value ? CONNECTED : DISCONNECTED;
    }
}
