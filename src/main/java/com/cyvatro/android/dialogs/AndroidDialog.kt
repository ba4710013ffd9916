/*
 * Wraps a lambda that builds a Dialog from an activity and a result callback into a DialogScreen,
 * handed to dialog<R>, which supplies that callback.
 */
package com.cyvatro.android.dialogs

import android.app.Activity
import android.app.Dialog
import com.cyvatro.android.dialogs.rx.DialogResultCallback
import com.cyvatro.android.dialogs.rx.ScreenFlow
import com.cyvatro.android.dialogs.rx.dialog

fun <R : Any> ScreenFlow<DialogScreen>.statelessAndroidDialog(
    createDialog: (Activity, DialogResultCallback<R>) -> Dialog
) = dialog<R> { onResult ->
    object : DialogScreen {
        override fun createDialog(activity: Activity): Dialog = createDialog(activity, onResult)
    }
}
