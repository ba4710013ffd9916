/*
 * doInBackground wraps a lambda in a Single that runs on the io scheduler and passes it to
 * singleWithBlockingDialog. That method ties the dialog subscription's lifetime to the task's
 * lifetime. The result is subscribed immediately, and any error reaches a callback on the main
 * thread.
 */
package com.cyvatro.android.core.async

import com.cyvatro.android.dialogs.AsyncTaskDialog
import com.cyvatro.android.dialogs.DialogScreen
import com.cyvatro.android.dialogs.rx.ScreenFlow
import com.cyvatro.android.dialogs.statelessAndroidDialog
import com.cyvatro.android.logging.SpLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs a task on a background thread while a blocking dialog is shown through the flow.
 */
class AsyncTaskBlockingHelper(
        flow: ScreenFlow<in DialogScreen>
) {

    /**
     * Narrows the contravariant flow type so the dialog extension can be called on it; erased
     * generics leave the cast unchecked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    val flow: ScreenFlow<DialogScreen> = flow as ScreenFlow<DialogScreen>

    fun doInBackground(background: () -> Unit) {
        // The default error handler only logs the exception.
        doInBackground(background) { e: Throwable ->
            SpLog.logException("AsyncTaskBlockingHelper.doInBackground failed", e)
        }
    }

    fun doInBackground(background: () -> Unit, onError: (Throwable) -> Unit) {
        // The lambda runs on an io thread and its outcome is delivered on the main thread, so
        // onError also runs there.
        val backgroundTask: Single<Unit> = Single.fromCallable { background() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        var backgroundTaskWithLock = singleWithBlockingDialog(backgroundTask)

        // Success is ignored and the returned Disposable is dropped, so callers cannot cancel the
        // task.
        backgroundTaskWithLock.subscribe(
                { _: Unit -> },
                { e: Throwable -> onError(e) }
        )
    }

    fun <T> singleWithBlockingDialog(background: Single<T>): Single<T> {
        // On subscription the dialog is subscribed first, then the background Single runs. When it
        // succeeds, fails or is disposed, the dialog subscription is disposed. For example, a task
        // that throws disposes the dialog subscription before its error reaches the subscriber.
        return Single.using(
                { blockingDialog().subscribe() },
                { background },
                { it.dispose() }
        )
    }

    /**
     * Each call creates a new dialog Single, building an AsyncTaskDialog from the activity the
     * flow passes in.
     */
    private fun blockingDialog(): Single<Void> {
        return flow.statelessAndroidDialog { activity, _ ->
            AsyncTaskDialog(activity)
        }
    }

}
