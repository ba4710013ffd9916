/*
 * Shows an error dialog and waits for the user's answer, turning the OK button into CONFIRMED and
 * a cancel into CANCELLED for the caller.
 */
package com.cyvatro.android.unlockdatabasehelper

import android.app.Activity
import com.cyvatro.android.R
import com.cyvatro.android.dialogs.simpleActivityDialog
import com.cyvatro.android.misc.SPDialog
import io.reactivex.android.schedulers.AndroidSchedulers

class AlertDialogHelper constructor() {
    enum class AlertDialogResult {
        CONFIRMED, CANCELLED
    }

    /**
     * Blocks the calling thread in blockingGet until one of the dialog's listeners passes a result
     * to the callback, while the dialog work is subscribed on the main thread.
     */
    fun showErrorDialogBlocking(act: Activity, title: String, message: String): AlertDialogResult =
            simpleActivityDialog<AlertDialogResult>(act) { activity, callback ->
                SPDialog(activity).apply {
                    setStyle(2)
                    setTitle(title)
                    setMessage(message)
                    setPositiveButton(activity.resources.getString(R.string.ok)) {
                        callback.dismissWithResult(AlertDialogResult.CONFIRMED)
                    }
                    // A cancel without pressing OK still reports a result, so the blocked caller
                    // gets CANCELLED.
                    setOnCancelListener {
                        callback.dismissWithResult(AlertDialogResult.CANCELLED)
                    }
                }
            }.subscribeOn(AndroidSchedulers.mainThread()).blockingGet()
}
