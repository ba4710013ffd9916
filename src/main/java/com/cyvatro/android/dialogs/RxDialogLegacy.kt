/*
 * Builds a dialog for one activity from a lambda, wrapped as a DialogScreen and shown through a
 * LegacyAndroidDialogScreenFlow. A null from the lambda shows nothing.
 */
package com.cyvatro.android.dialogs

import android.app.Activity
import android.app.Dialog
import com.cyvatro.android.dialogs.rx.DialogResultCallback
import com.cyvatro.android.dialogs.rx.dialog

fun <R : Any> simpleActivityDialog(activity: Activity, createDialog: (Activity, DialogResultCallback<R>) -> Dialog?) = LegacyAndroidDialogScreenFlow(activity).dialog<R> { onResult -> object : DialogScreen {
    override fun createDialog(activity: Activity): Dialog? = createDialog(activity, onResult)
} }
