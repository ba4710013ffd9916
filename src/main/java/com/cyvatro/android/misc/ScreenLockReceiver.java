/*
 * Tracks screen on and off broadcasts and locks the app when the screen goes off under certain
 * auto log-off settings. Every broadcast also pushes an event to the connection check relay.
 */
package com.cyvatro.android.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import java.util.concurrent.atomic.AtomicBoolean;

import com.cyvatro.android.activity.unlock.ProtectionMethod;
import kotlin.Unit;

public class ScreenLockReceiver extends BroadcastReceiver {

    /**
     * Atomic, so isScreenOn sees the latest value whatever thread calls it.
     */
    public final AtomicBoolean screenOn = new AtomicBoolean(true);

    public boolean isScreenOn() {
        return screenOn.get();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any action other than ACTION_SCREEN_ON, such as screen off, records the screen as off.
        screenOn.set(android.content.Intent.ACTION_SCREEN_ON.equals(intent.getAction()));

        Connection.getCheckConnectionRelay().accept(Unit.INSTANCE);

        if (!screenOn.get()) {
            SpAppManager appManager = CyvaTroApp.getInstance().getSpAppManager();
            // Locking is skipped when the app is already locked or its protection method is
            // disabled.
            if (!appManager.isLocked() && appManager.getProtectionMethod() != ProtectionMethod.DISABLED) {
                final int autoLogOffDelay = SettingsPref.getInstance().getAutoLogOffDelay();
                // These delay settings lock as soon as the screen goes off
                if (autoLogOffDelay == 525600 ||
                        autoLogOffDelay == 0) {
                    appManager.lock();
                }
            }
        }
    }
}
