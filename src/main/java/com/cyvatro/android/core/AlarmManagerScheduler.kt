/*
 * Runs delayed RxJava tasks through AlarmManager instead of a thread, so a task can be triggered
 * by an exact alarm broadcast to AlarmManagerSchedulerReceiver. Every worker stores its runnable
 * in the single AlarmManagerSchedulerRunnableHolder and uses the same request code, so the latest
 * schedule call from any worker replaces the earlier runnable and alarm.
 */
package com.cyvatro.android.core

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import java.util.concurrent.TimeUnit
import io.reactivex.Scheduler
import io.reactivex.Scheduler.Worker
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

const val ALARM_MANAGER_SCHEDULER_REQUEST_CODE = 4444

class AlarmManagerScheduler(
    val context: Application,
    val alarmManager: AlarmManager
) : Scheduler() {

    override fun createWorker(): Worker {
        return AlarmManagerWorker()
    }

    inner class AlarmManagerWorker : Worker() {
        private val alarmDisposable = CompositeDisposable()

        override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable {
            // A zero or negative delay runs the task at once on the caller's thread and returns an
            // already-disposed handle, since no alarm exists to cancel.
            if (delay <= 0) {
                run.run()
                return Disposables.disposed()
            }

            AlarmManagerSchedulerRunnableHolder.run = run

            // FLAG_CANCEL_CURRENT with the shared request code cancels any matching earlier
            // PendingIntent, leaving one outstanding alarm at most.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                ALARM_MANAGER_SCHEDULER_REQUEST_CODE,
                Intent(context, AlarmManagerSchedulerReceiver::class.java),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // The trigger time is wall-clock based: a delay of 5 SECONDS becomes now plus 5000 ms.
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC,
                now(TimeUnit.MILLISECONDS) + unit.toMillis(delay),
                pendingIntent
            )

            // Disposing cancels the pending alarm
            return Disposables.fromRunnable { alarmManager.cancel(pendingIntent) }
                .also { alarmDisposable.add(it) }
        }

        override fun isDisposed(): Boolean {
            return alarmDisposable.isDisposed
        }

        /**
         * Disposing the worker runs every stored cancel action, cancelling the alarms this worker
         * set.
         */
        override fun dispose() {
            alarmDisposable.dispose()
        }

    }

}
