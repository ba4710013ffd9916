package com.cyvatro.android.core

/**
 * Every worker writes to this one shared holder, and the last writer wins.
 */
object AlarmManagerSchedulerRunnableHolder {

    // Runnable of the last scheduled alarm; a no-op until one is scheduled
    var run: Runnable = Runnable { }

}
