/*
 * Collects the password for the selected SPDB file, plus a TFA code when that file has local TFA
 * enabled, and tries to open the file for import. On view creation, a background check of the file
 * decides whether the TFA section is shown, and that visibility later decides whether the password
 * is merged with a TFA key. submitImport validates input on the UI thread, then builds the merged
 * password and calls eximManager.tryOpenSpdbImport on an IO thread. The result comes back on the
 * UI thread, which either advances ImportActivity to the items step or shows an error. The
 * alternate-code link fetches a key through tfaFlow, stores it and submits at once.
 */
package com.cyvatro.android.activity.exim

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvatro.android.R
import com.cyvatro.android.SPDBManager
import com.cyvatro.android.core.creds.SpCredentials
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.exim.EximManager
import com.cyvatro.android.fontviews.AssetsFontTextView
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.AsyncUtils
import com.cyvatro.android.misc.EditTextFocus
import com.cyvatro.android.misc.SpDialogs
import com.cyvatro.android.misc.drawables.SPDrawableTools
import com.cyvatro.android.spc.SpcManager
import com.cyvatro.android.spc.api.ifc.SpcException
import com.cyvatro.android.unlockdatabasehelper.TfaFlow
import javax.inject.Inject

/**
 * Password step of the SPDB import, with an optional TFA code.
 */
class ImportPasswordFragment : EximBaseFragment() {

    /**
     * Injected in onAttach; these are lateinit, so reading them before attach throws.
     */
    @Inject lateinit var eximManager: EximManager
    @Inject lateinit var spcManager: SpcManager
    @Inject lateinit var tfaFlow: TfaFlow

    /** When set, TFA key was obtained via alternate flow; use it instead of OTP code. */
    var tfaKeyFromAlternateFlow: String? = null

    override val titleResId: Int = R.string.import_title_password
    override val contentLayoutResId: Int = R.layout.import_fragment_password

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.getAppInjector().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so a key cached by tfaFlow from an earlier attempt is
        // dropped before this screen is used.
        tfaFlow.clearCachedTfaKey()
        val passwordEditText = view.findViewById<EditText>(R.id.passwordEditText)
        val continueButton = view.findViewById<AssetsFontTextView>(R.id.importPasswordContinueButton)
        val errorTextView = view.findViewById<TextView>(R.id.importPasswordError)
        val tfaSection = view.findViewById<LinearLayout>(R.id.importTfaSection)
        val tfaEditText = view.findViewById<EditText>(R.id.importTfaEditText)
        val alternateLink = view.findViewById<AssetsFontTextView>(R.id.importTfaAlternativeCodeLink)
        alternateLink.paintFlags = alternateLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // The code field takes digits only, up to 6 characters; a seventh typed character is
        // dropped by the LengthFilter.
        tfaEditText.inputType = InputType.TYPE_CLASS_NUMBER
        tfaEditText.setRawInputType(InputType.TYPE_CLASS_PHONE)
        tfaEditText.filters = arrayOf(InputFilter.LengthFilter(6))

        EditTextFocus.requestFocus(passwordEditText)

        fun hideError() {
            errorTextView.visibility = View.GONE
        }
        fun showError(message: String) {
            errorTextView.text = message
            errorTextView.visibility = View.VISIBLE
        }

        passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Any password edit discards a key from the alternate flow, so the next submit falls
            // back to the typed TFA code.
            override fun afterTextChanged(s: Editable?) {
                tfaKeyFromAlternateFlow = null
                hideError()
            }
        })
        tfaEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Same reset for the code field: once it is edited, buildMergedPassword uses the
                // typed code instead of the alternate key.
                tfaKeyFromAlternateFlow = null
                hideError()
            }
        })
        hideError()

        val viewPasswordImage = view.findViewById<ImageView>(R.id.viewPasswordImage)
        viewPasswordImage.setOnClickListener {
            // Toggles between hidden and visible password input. The selection is read first and
            // put back after inputType changes. Any other inputType value is left as it is.
            val start = passwordEditText.selectionStart
            val end = passwordEditText.selectionEnd
            if (passwordEditText.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                SPDrawableTools.switchEyeState(viewPasswordImage, false)
            } else if (passwordEditText.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                SPDrawableTools.switchEyeState(viewPasswordImage, true)
            }
            // Selection offsets are -1 when the field has no selection, and setSelection must not
            // get negative values.
            if (start >= 0 && end >= 0) {
                passwordEditText.setSelection(start, end)
            }
        }

        continueButton.setOnClickListener {
            submitImport(passwordEditText, continueButton, errorTextView, tfaSection, tfaEditText, view)
        }

        alternateLink.setOnClickListener {
            val act = activity ?: return@setOnClickListener
            // Continue stays disabled while the key is fetched, so a manual submit cannot run
            // alongside it; it is re-enabled whatever the outcome.
            continueButton.isEnabled = false
            AsyncUtils.startOnIo {
                val key = try {
                    // An exception is logged and treated like a null key: the button comes back
                    // and nothing is submitted.
                    tfaFlow.fetchTfaKey(act)?.toString()
                } catch (e: Exception) {
                    SpLog.logException("ImportPasswordFragment: fetchTfaKey failed", e)
                    null
                }
                activity?.runOnUiThread {
                    // The fragment may have been detached, or its view destroyed, while the fetch
                    // ran; the captured views are then stale, so nothing is touched.
                    if (!isAdded || view.parent == null) return@runOnUiThread
                    continueButton.isEnabled = true
                    if (key != null) {
                        // Clearing the code field resets the alternate key via the watcher, so set it afterwards.
                        tfaEditText.text?.clear()
                        tfaKeyFromAlternateFlow = key
                        submitImport(passwordEditText, continueButton, errorTextView, tfaSection, tfaEditText, view)
                    }
                }
            }
        }

        // Show the TFA section only when this SPDB has local TFA enabled.
        AsyncUtils.startOnIo {
            // With no file chosen, the section keeps the visibility the layout gives it.
            val filePath = eximManager.selectedFilePath
            if (filePath.isBlank()) {
                return@startOnIo
            }
            // Any failure while opening or reading the file counts as TFA disabled, so the section
            // is hidden.
            val tfaEnabled = try {
                SPDBManager(filePath).isLocalTFAEnabled()
            } catch (e: Exception) {
                SpLog.logException("ImportPasswordFragment: isLocalTFAEnabled failed", e)
                false
            }
            activity?.runOnUiThread {
                if (!isAdded) return@runOnUiThread
                // Until this runs, the section has its layout visibility, and a submit made
                // earlier is built from that visibility.
                tfaSection.visibility = if (tfaEnabled) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Builds the password passed to the SPDB import. When the TFA section is visible,
     * the password is merged with the TFA key from the alternate flow or from the entered code;
     * returns null when no TFA code was entered.
     */
    @Throws(SpcException::class)
    fun buildMergedPassword(
        password: String,
        tfaSectionVisible: Boolean,
        tfaCode: String,
    ): String? {
        // Example: with the section hidden, password "abc" is returned as "abc", with no key
        // lookup and no merge.
        if (!tfaSectionVisible) {
            return password
        }
        // A key from the alternate flow wins over any typed code. The watchers clear it on each
        // edit, so it only survives if neither field changed after the fetch.
        val alternateKey = tfaKeyFromAlternateFlow
        if (alternateKey != null) {
            return SpCredentials.mergeSpdbPassword(password, alternateKey)
        }
        // TFA is enabled; derive the key from the entered code.
        if (tfaCode.isNotEmpty()) {
            // getTfaKey may throw SpcException, which reaches the catch in submitImport and is
            // shown as that exception's message.
            return SpCredentials.mergeSpdbPassword(password, spcManager.getTfaKey(tfaCode))
        }
        // TFA enabled but no code entered — signal caller to show an error.
        return null
    }

    private fun submitImport(
        passwordEditText: EditText,
        continueButton: AssetsFontTextView,
        errorTextView: TextView,
        tfaSection: LinearLayout,
        tfaEditText: EditText,
        root: View,
    ) {
        // Both checks run on the UI thread before any background work; on failure they show the
        // generic password error and leave the button enabled.
        val filePath = eximManager.selectedFilePath
        if (filePath.isBlank()) {
            SpLog.debug("ImportPasswordFragment: selected file path is empty")
            errorTextView.text = getString(R.string.import_password_error)
            errorTextView.visibility = View.VISIBLE
            return
        }

        // A password of only spaces counts as blank, but a non-blank password is passed on
        // untrimmed, unlike the TFA code.
        val password = passwordEditText.text?.toString().orEmpty()
        if (password.isBlank()) {
            errorTextView.text = getString(R.string.import_password_error)
            errorTextView.visibility = View.VISIBLE
            return
        }

        errorTextView.visibility = View.GONE
        // Stays disabled until one of the three UI-thread callbacks below re-enables it, so a
        // second submit cannot start while one is pending.
        continueButton.isEnabled = false
        AsyncUtils.startOnIo {
            val mergedPassword = try {
                // Resolving the TFA key may throw SpcException; keep it off the main thread.
                buildMergedPassword(
                    password = password,
                    tfaSectionVisible = tfaSection.visibility == View.VISIBLE,
                    tfaCode = tfaEditText.text?.toString()?.trim().orEmpty(),
                )
            } catch (e: SpcException) {
                // Shows the message mapped from the SpcException instead of the generic password
                // error.
                activity?.runOnUiThread {
                    if (!isAdded || root.parent == null) return@runOnUiThread
                    continueButton.isEnabled = true
                    errorTextView.text = SpDialogs.getMessageForSpcException(e)
                    errorTextView.visibility = View.VISIBLE
                }
                return@startOnIo
            }

            if (mergedPassword == null) {
                // TFA enabled but no code entered.
                activity?.runOnUiThread {
                    if (!isAdded || root.parent == null) return@runOnUiThread
                    continueButton.isEnabled = true
                    errorTextView.text = getString(R.string.import_password_tfa_verify_first_error)
                    errorTextView.visibility = View.VISIBLE
                }
                return@startOnIo
            }

            // Any exception while opening is logged and handled the same way as a refused
            // password.
            val ok = try {
                eximManager.tryOpenSpdbImport(filePath, mergedPassword)
            } catch (e: Exception) {
                SpLog.logException("ImportPasswordFragment: failed to open SPDB import", e)
                false
            }
            activity?.runOnUiThread {
                // Same detached-view guard as the other callbacks; if the screen is gone, the
                // result is dropped and the button stays as it is.
                if (!isAdded || root.parent == null) return@runOnUiThread
                continueButton.isEnabled = true
                // On success, the filePath read before the background work is passed to the items
                // step.
                if (ok) {
                    (activity as? ImportActivity)?.openImportItemsStep(filePath)
                } else {
                    errorTextView.text = getString(R.string.import_password_error)
                    errorTextView.visibility = View.VISIBLE
                }
            }
        }
    }
}
