/*
 * Reminder form returned by SpcJniApi.PasswordHealthShouldShowReminder, each constant holding a
 * fixed int code from 0 to 2.
 */
package com.cyvatro.android.spc.api.ifc;

public enum PasswordHealthReminderType {
    None(0),
    Dialog(1),
    Notification(2);

    private final int value;

    private PasswordHealthReminderType(final int newValue) {
        value = newValue;
    }

    public int getValue() { return value; }
}
