/*
 * Reminder content returned by SpcJniApi.PasswordHealthGetReminderContent, each constant holding a
 * fixed int code from 0 to 2.
 */
package com.cyvatro.android.spc.api.ifc;

public enum PasswordHealthReminderContent {
    Unknown(0),
    Expired(1),
    NotAllowed(2);

    private final int value;

    private PasswordHealthReminderContent(final int newValue) {
        value = newValue;
    }

    public int getValue() { return value; }
}
