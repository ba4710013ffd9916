package com.cyvatro.android.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the alarm that AlarmManagerScheduler sets and runs the runnable scheduled last.
 */
class AlarmManagerSchedulerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AlarmManagerSchedulerRunnableHolder.run.run()
    }
}
