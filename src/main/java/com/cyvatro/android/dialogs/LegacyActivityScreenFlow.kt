/*
 * Shows each ActivityDialogScreen against the held activity, returning the screen's own Disposable
 * unchanged to the caller.
 */
package com.cyvatro.android.dialogs

import android.app.Activity

import com.cyvatro.android.dialogs.rx.ScreenFlow

import io.reactivex.disposables.Disposable

class LegacyActivityScreenFlow(val activity: Activity) : ScreenFlow<ActivityDialogScreen> {
    override fun show(screen: ActivityDialogScreen): Disposable {
        return screen.showDialogView(activity)
    }
}
