/*
 * Shows and edits the user's alternative email through a dialog-based text preference whose value
 * is held by spcManager rather than stored by the preference. On construction it loads the current
 * address into both the edit text and the summary. When the user confirms, the change listener
 * trims the input and hands it to setAltEmail, which validates and stores it off the main thread.
 * On success the value is reloaded from spcManager, so the shown text comes from spcManager and
 * not from the dialog; failures are reported as snackbars.
 */
package com.cyvatro.android.activity.preferences

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.preference.EditTextPreference
import android.preference.Preference
import android.text.InputType
import android.view.View
import android.widget.EditText
import com.cyvatro.android.R
import com.cyvatro.android.core.async.AsyncTaskBlockingHelper
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.SpDialogs
import com.cyvatro.android.spc.SpcManager
import com.cyvatro.android.spc.api.ifc.SpcException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Allows updating user alternative email address.
 */
class AltEmailPreference(
    private val activity: Activity,
    private val asyncTaskBlockingHelper: AsyncTaskBlockingHelper,
    private val spcManager: SpcManager
) : EditTextPreference(activity) {

    init {
        // Nothing is written to SharedPreferences; reloadAltEmail reads the value back from
        // spcManager instead.
        isPersistent = false

        setTitle(R.string.alt_email)
        setLayoutResource(R.layout.preference_account_info_selector)
        widgetLayoutResource = R.layout.preference_forward_arrow_widget

        // Runs synchronously in the constructor, so getAltEmail is called on whatever thread
        // builds the preference.
        reloadAltEmail()

        onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            val newEmail = (newValue as String).trim()
            setAltEmail(newEmail)
            // Returning false stops the preference from storing newValue itself; text changes only
            // later, when reloadAltEmail runs after a successful save.
            false
        }
    }

    fun reloadAltEmail() {
        try {
            val altEmail = spcManager.getAltEmail()
            text = altEmail
            summary = altEmail
        } catch (e: SpcException) {
            SpLog.logException(e)
        }
    }

    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
        builder.setTitle(R.string.alt_email)
        builder.setMessage(R.string.alt_email_info)
        super.onPrepareDialogBuilder(builder)
    }

    override fun onAddEditTextToDialogView(dialogView: View, editText: EditText) {
        super.onAddEditTextToDialogView(dialogView, editText)

        editText.setSingleLine()
        editText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        editText.requestFocus()
        // Any editor action, such as Done on the keyboard, clicks the dialog's positive button, so
        // the value is submitted as if OK were tapped.
        editText.setOnEditorActionListener { _, _, _ ->
            val dialog = dialog as AlertDialog
            val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton.performClick()
            true
        }
    }

    fun setAltEmail(newEmail: String) {
        // The callable runs on the io scheduler and results arrive on the main thread, so the
        // snackbars and reloadAltEmail in the callbacks touch views on the UI thread.
        val chain = asyncTaskBlockingHelper.singleWithBlockingDialog(
            Single.fromCallable {
                // An empty string skips validation and is passed straight to setAltEmail, so
                // clearing the field is allowed; any other text must pass isEmail.
                if (newEmail.isNotEmpty() && !spcManager.isEmail(newEmail)) {
                    throw IllegalArgumentException("Invalid email address")
                }

                spcManager.setAltEmail(newEmail)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )

        chain.subscribe(
            {
                SpLog.log("set alt email success")
                SpDialogs.showSnackbar(
                    activity, activity.getString(R.string.completed),
                    true, SpDialogs.ToastStyle.SUCCESS
                )
                reloadAltEmail()
            },
            { error ->
                SpLog.logException(error)
                // IllegalArgumentException can only come from the validation above and gets a
                // generic prompt; other errors are treated as SpcException and mapped to their own
                // message.
                if (error is IllegalArgumentException) {
                    SpDialogs.showSnackbar(
                        activity,
                        context.getString(R.string.provide_valid_email_address),
                        true,
                        SpDialogs.ToastStyle.ERROR
                    )
                } else {
                    SpDialogs.showSnackbar(
                        activity, SpDialogs.getMessageForSpcException(error as SpcException),
                        true, SpDialogs.ToastStyle.ERROR
                    )
                }
            }
        )
    }
}
