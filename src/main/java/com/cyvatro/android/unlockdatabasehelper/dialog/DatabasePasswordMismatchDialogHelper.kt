/*
 * Shows a password prompt through the given dialog screen flow and blocks the calling thread until
 * the user answers, returning the typed text or null. The message comes from the constructor's
 * getText function, called with the activity the dialog is built for. OK and the keyboard done
 * action both return the field's current text, while Cancel and cancelling return an empty string.
 * The empty string is then mapped to null, so confirming with an empty field also returns null.
 */
package com.cyvatro.android.unlockdatabasehelper.dialog

import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import com.cyvatro.android.R
import com.cyvatro.android.dialogs.DialogScreen
import com.cyvatro.android.dialogs.rx.ScreenFlow
import com.cyvatro.android.dialogs.statelessAndroidDialog
import com.cyvatro.android.misc.EditTextFocus
import com.cyvatro.android.misc.KeyboardHandler
import com.cyvatro.android.misc.MiscMethods
import com.cyvatro.android.misc.SPDialog
import io.reactivex.android.schedulers.AndroidSchedulers

class DatabasePasswordMismatchDialogHelper(private val getText: (Activity) -> String) {
    fun showDialogBlocking(dialogScreenFlow: ScreenFlow<DialogScreen>): String? {
        // subscribeOn the main thread makes the dialog get built there, while blockingGet holds
        // the calling thread until a result is passed to the callback.
        val text: String = dialogScreenFlow.statelessAndroidDialog<String> { activity, callback ->
            val dialog = SPDialog(activity)
            val layout = MiscMethods.inflateTextPasswordLayout(activity)
            val textView = layout.findViewById<EditText>(R.id.passwordEditText)!!

            dialog.setTitle(R.string.master_required)
            dialog.setDismissOnFocusLost(false)
            dialog.setOnCancelListener { callback.dismissWithResult("") }
            EditTextFocus.requestFocus(textView)
            textView.imeOptions = EditorInfo.IME_ACTION_DONE
            // The done key submits the same way as OK; returning true consumes the action, and
            // false leaves other editor actions to default handling.
            textView.setOnEditorActionListener { v, actionId, event ->
                if (KeyboardHandler.isDonePressed(v, actionId, event)) {
                    callback.dismissWithResult(textView.text.toString())
                    true
                } else {
                    false
                }
            }

            dialog.setPositiveButton(activity.getText(R.string.ok).toString()) {
                callback.dismissWithResult(textView.text.toString())
            }
            dialog.setNegativeButton(activity.getText(R.string.cancel).toString()) {
                callback.dismissWithResult("")
            }
            // getText runs each time the dialog is built, so the message can depend on the current
            // activity.
            dialog.setMessage(getText(activity))

            val vDialogLayout = LinearLayout(activity)
            vDialogLayout.orientation = LinearLayout.VERTICAL
            vDialogLayout.addView(layout)
            dialog.setDismissOnClick(false)
            dialog.setView(vDialogLayout)
            dialog
        }.subscribeOn(AndroidSchedulers.mainThread()).blockingGet()
        // An empty result means the dialog was cancelled
        return if (text.isEmpty()) null else text
    }
}
