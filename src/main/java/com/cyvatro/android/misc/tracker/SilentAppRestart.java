/*
 * Restarts the app after a crash. If an activity is currently started, ProcessPhoenix relaunches
 * the app; otherwise the process is killed.
 */
package com.cyvatro.android.misc.tracker;

import android.content.Intent;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.misc.BroadcastTools;

public class SilentAppRestart {
    public static void invoke() {
        // A non-null started activity context is the only signal used to choose between
        // relaunching and killing.
        if (CyvaTroApp.getAppContext().getDialogContextProvider().getStartedActivityContext() != null)
            ProcessPhoenix.triggerRebirth(CyvaTroApp.getAppContext());
        else {
            // app is in background
            android.os.Process.killProcess(android.os.Process.myPid());
            BroadcastTools.sendGlobalBroadcastIntent(CyvaTroApp.getAppContext(), new Intent("com.cyvatro.android.action.RESTART"));
        }
    }
}
