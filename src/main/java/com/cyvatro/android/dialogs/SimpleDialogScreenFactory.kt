/*
 * Turns a result callback into an ActivityDialogScreen whose dialog a subclass builds lazily at
 * show time; the returned Disposable dismisses that dialog.
 */
package com.cyvatro.android.dialogs

import android.app.Activity
import android.app.Dialog

import com.cyvatro.android.dialogs.rx.DialogResultCallback

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

abstract class SimpleDialogScreenFactory<S> : (DialogResultCallback<S>) -> ActivityDialogScreen {
    abstract fun createDialog(activity: Activity, dialogResultCallback: DialogResultCallback<S>): Dialog
    override fun invoke(dialogResultCallback: DialogResultCallback<S>) = object : ActivityDialogScreen {
        override fun showDialogView(activity: Activity): Disposable {
            // Each showDialogView call builds a fresh dialog, all sharing the one callback
            // captured when invoke ran.
            val dialog = createDialog(activity, dialogResultCallback)
            dialog.show()
            // Disposing dismisses the dialog, so dismiss listeners run then.
            return Disposables.fromAction { dialog.dismiss() }
        }
    }
}
