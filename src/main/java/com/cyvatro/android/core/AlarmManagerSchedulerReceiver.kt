/*
 * Runs the runnable that AlarmManagerSchedulerRunnableHolder holds when the alarm broadcast
 * arrives; the intent's contents are not read.
 */
package com.cyvatro.android.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Target of the alarm that AlarmManagerScheduler sets: runs the runnable of the last scheduled
 * alarm.
 */
class AlarmManagerSchedulerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        AlarmManagerSchedulerRunnableHolder.run.run()
    }

}
