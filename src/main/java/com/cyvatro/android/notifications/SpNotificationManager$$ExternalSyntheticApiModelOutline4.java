/*
 * Declares an abstract class with no fields or methods of its own.
 */
package com.cyvatro.android.notifications;

public abstract /* synthetic */ class SpNotificationManager$$ExternalSyntheticApiModelOutline4 {
}
