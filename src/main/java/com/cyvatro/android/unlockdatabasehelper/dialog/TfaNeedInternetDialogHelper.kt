/*
 * Shows a notice built from the tfa_title and tfa_need_internet strings and blocks the caller
 * until it is closed. The Close button and cancelling both finish with Unit, so the caller only
 * waits and gets no value back.
 */
package com.cyvatro.android.unlockdatabasehelper.dialog

import android.app.Activity
import com.cyvatro.android.R
import com.cyvatro.android.dialogs.simpleActivityDialog
import com.cyvatro.android.misc.SPDialog
import io.reactivex.android.schedulers.AndroidSchedulers

class TfaNeedInternetDialogHelper {
    fun showTfaNeedInternetDialogBlocking(activity: Activity) {
        simpleActivityDialog(activity) { activity, callback ->
            val dialog = SPDialog(activity)
            dialog.setStyle(2)
            dialog.setTitle(activity.getString(R.string.tfa_title))
            dialog.setMessage(activity.getString(R.string.tfa_need_internet))
            dialog.setPositiveButton(activity.getString(R.string.close)) {
                callback.dismissWithResult(Unit)
            }
            // Cancelling completes the dialog with the same Unit as the button, so closing it
            // either way ends the blocking wait.
            dialog.setOnCancelListener {
                callback.dismissWithResult(Unit)
            }
            dialog
        }.subscribeOn(AndroidSchedulers.mainThread())
                .blockingGet()
    }
}
