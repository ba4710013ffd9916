package com.cyvatro.android.dialogs

import android.app.Activity
import android.app.Dialog

interface DialogScreen {
    /**
     * Null means no dialog is shown for this screen.
     */
    fun createDialog(activity: Activity): Dialog?
}
