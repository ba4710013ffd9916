/*
 * checkAndNotify takes a Context and does nothing; its body is empty.
 */
package com.cyvatro.android.misc;

import android.content.Context;

public class DebugDontKeepActivities {
    public static void checkAndNotify(Context ctx) {
    }
}
