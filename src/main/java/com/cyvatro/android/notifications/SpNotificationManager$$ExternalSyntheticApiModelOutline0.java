/*
 * Declares an abstract class whose only method, the static m, has an empty body and does nothing.
 */
package com.cyvatro.android.notifications;

public abstract /* synthetic */ class SpNotificationManager$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void m() {
    }
}
