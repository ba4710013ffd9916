/*
 * Thin wrappers over Context's receiver calls and sendBroadcast that keep the API-level branch for
 * exported receivers in one place.
 */
package com.cyvatro.android.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers, unregisters and sends broadcasts that other apps and the system may deliver
 * (package changes, screen events, connectivity, launcher shortcuts, the restart action).
 */
public final class BroadcastTools {

    private BroadcastTools() {
    }

    public static void registerGlobalBroadcastIntent(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 a receiver registered at run time must say whether other apps may reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_EXPORTED lets other apps and the system deliver broadcasts to this
            // receiver.
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            // Before API 33 a receiver registered at run time takes broadcasts from other apps
            // without any flag.
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterGlobalBroadcastIntent(Context context, BroadcastReceiver receiver) {
        // Throws IllegalArgumentException for a receiver that is not registered, so each call must
        // match one earlier registration.
        context.unregisterReceiver(receiver);
    }

    public static void sendGlobalBroadcastIntent(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }
}
