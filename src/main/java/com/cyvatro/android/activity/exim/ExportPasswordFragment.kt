/*
 * Runs the password step of an export flow: the user types a password, can toggle whether it is
 * shown, and continues only when EximManager accepts it. Injection in onAttach runs before
 * onViewCreated, so eximManager is set by the time the continue listener can fire. The error label
 * starts hidden, is hidden again on every edit, and is shown only by a failed check. On success
 * the hosting ExportActivity is asked to open its create-progress step.
 */
package com.cyvatro.android.activity.exim

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.widget.addTextChangedListener

import com.cyvatro.android.R
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.exim.EximManager
import com.cyvatro.android.fontviews.AssetsFontTextView
import com.cyvatro.android.misc.drawables.SPDrawableTools

import javax.inject.Inject

/**
 * Fragment for exporting password.
 */
class ExportPasswordFragment : EximBaseFragment() {

    @get:StringRes
    override val titleResId: Int = R.string.export_title_password

    @get:LayoutRes
    override val contentLayoutResId: Int = R.layout.export_fragment_password

    @Inject
    lateinit var eximManager: EximManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injected on attach so it is available before any click can happen.
        context.getAppInjector().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val passText = view.findViewById<EditText>(R.id.passwordEditText)
        val showPasswordImage = view.findViewById<ImageView>(R.id.viewPasswordImage)
        val passwordError = view.findViewById<TextView>(R.id.exportPasswordError)
        val nextButton = view.findViewById<AssetsFontTextView>(R.id.exportPasswordContinueButton)

        // The password starts hidden.
        passText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        passwordError.visibility = View.GONE

        // Any edit hides the error left by an earlier failed check.
        passText.addTextChangedListener {
            passwordError.visibility = View.GONE
        }

        showPasswordImage.setOnClickListener {
            // Infix or binds tighter than ==, so this compares against the combined flags; hidden
            // is true only for that exact value, and any other input type counts as shown and
            // switches to hidden.
            val hidden = passText.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            passText.inputType = InputType.TYPE_CLASS_TEXT or
                if (hidden) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
            // The flag passed is true exactly when the field has just become hidden.
            SPDrawableTools.switchEyeState(showPasswordImage, !hidden)
        }

        // When the host is not an ExportActivity, the as? cast yields null and a passing password
        // leaves the screen as it is.
        nextButton.setOnClickListener {
            // Only a password that passes the check advances; otherwise the error shows and the
            // step stays.
            if (!eximManager.checkPassword(passText.text.toString())) {
                passwordError.visibility = View.VISIBLE
            } else {
                (activity as? ExportActivity)?.openCreateProgressStep()
            }
        }
    }
}
