/*
 * Maps SPC's integer autobilling code to an enum; only 1 means enabled, and every other code,
 * unknown ones included, reads as disabled.
 */
package com.cyvatro.android.spc.api.model;

/**
 * Whether the account's subscription renews itself, from the code getAutobillingStatus returns.
 */
public enum SpcAutobilling {
    DISABLED(0),
    ENABLED(1);

    private final int value;

    SpcAutobilling(int value) {
        this.value = value;
    }

    public static SpcAutobilling fromInt(int value) {
        return value == ENABLED.value ? ENABLED : DISABLED;
    }
}
