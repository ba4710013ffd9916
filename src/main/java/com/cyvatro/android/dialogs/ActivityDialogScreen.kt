/*
 * Contract for screens that attach to a given activity and return a Disposable whose dispose
 * removes them again.
 */
package com.cyvatro.android.dialogs

import android.app.Activity
import io.reactivex.disposables.Disposable

/**
 * A screen that shows itself in an activity; disposing the result takes it down.
 */
interface ActivityDialogScreen {
    fun showDialogView(activity: Activity): Disposable
}
