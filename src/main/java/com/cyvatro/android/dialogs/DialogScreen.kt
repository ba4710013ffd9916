package com.cyvatro.android.dialogs

import android.app.Activity
import android.app.Dialog
import io.reactivex.disposables.Disposable

interface DialogScreen : ActivityDialogScreen {
    /**
     * Null means no dialog is shown for this screen.
     */
    fun createDialog(activity: Activity): Dialog?

    /**
     * Shown in an activity's screen flow (LegacyActivityScreenFlow) as DialogScreenViewContainer
     * shows it: disposing the result dismisses the dialog.
     */
    override fun showDialogView(activity: Activity): Disposable = DialogScreenViewContainer(activity).show(this)
}
