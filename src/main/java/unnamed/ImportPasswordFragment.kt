/*
 * Runs the password step of an import: the user enters the password for the file whose path
 * EximManager holds, with a separate field for a second-factor code of up to six characters. B
 * assigns the lateinit managers, so it must run before N and submitPassword, which both read them.
 * N clears any second-factor key left in TfaFlow, wires the fields, and attaches click listeners
 * built around this fragment and its views. submitPassword checks its input and hands the import
 * itself to ImportTask through SourceUtils.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvatro.android.fontviews.AssetsFontTextView
import com.cyvatro.android.spc.SpcManager

class ImportPasswordFragment : EximBaseFragment() {
    private val contentLayoutRes: Int = LayoutIds2.import_fragment_password
    private val titleRes: Int = StringResourceIds.import_title_password

    lateinit var eximManager: EximManager
    lateinit var spcManager: SpcManager
    lateinit var tfaFlow: TfaFlow

    var currentPassword: String? = null

    override fun B(context: Context) {
        super.B(context)
        val component = appComponent(context)
        eximManager = component.eximManagerProvider.get() as EximManager
        spcManager = component.spcManagerProvider.get() as SpcManager
        tfaFlow = component.tfaFlowProvider.get() as TfaFlow
    }

    override fun N(view: View, savedInstanceState: Bundle?) {
        super.N(view, savedInstanceState)
        // Both TfaFlow keys are cleared each time the view is set up, so no key from an earlier
        // attempt is still set when this screen starts an import.
        tfaFlow.key = null
        tfaFlow.tfaKey = null
        val passwordEditText = view.findViewById<EditText>(ViewIds.passwordEditText)
        val viewPasswordImage = view.findViewById<ImageView>(ViewIds.viewPasswordImage)
        val importPasswordError = view.findViewById<TextView>(ViewIds.importPasswordError)
        val importPasswordContinueButton = view.findViewById<AssetsFontTextView>(ViewIds.importPasswordContinueButton)
        val importTfaSection = view.findViewById<LinearLayout>(ViewIds.importTfaSection)
        val importTfaEditText = view.findViewById<EditText>(ViewIds.importTfaEditText)
        val importTfaAlternativeCodeLink = view.findViewById<AssetsFontTextView>(ViewIds.importTfaAlternativeCodeLink)
        // OR-ing the underline flag into the current paint flags keeps any flags the view already
        // had.
        importTfaAlternativeCodeLink.setPaintFlags(
            importTfaAlternativeCodeLink.getPaintFlags() or
                    android.graphics.Paint.UNDERLINE_TEXT_FLAG
        )
        importTfaEditText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER)
        // setRawInputType replaces the type without the other view changes setInputType makes, so
        // the number setup stays and the keyboard gets the phone class.
        importTfaEditText.setRawInputType(android.text.InputType.TYPE_CLASS_PHONE)
        // The length filter caps the code at six characters; pasting "12345678" leaves "123456".
        importTfaEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
        ParcelWriter.setPasswordVisible(passwordEditText, false)
        // Both watchers report into the same error view and differ only by their last argument, 0
        // for the password field and 1 for the code field.
        passwordEditText.addTextChangedListener(ImportTextWatcher(this, importPasswordError, 0))
        importTfaEditText.addTextChangedListener(ImportTextWatcher(this, importPasswordError, 1))
        importPasswordError.visibility = View.GONE
        viewPasswordImage.setOnClickListener(EditTextClickListener(passwordEditText, 1))
        // The continue button and the alternative-code link both use ImportClickListener with the
        // same seven views, but pass them in a different order.
        importPasswordContinueButton.setOnClickListener(ImportClickListener(this, passwordEditText, importPasswordContinueButton, importPasswordError, importTfaSection, importTfaEditText, view))
        importTfaAlternativeCodeLink.setOnClickListener(ImportClickListener(this, importPasswordContinueButton, view, importTfaEditText, passwordEditText, importPasswordError, importTfaSection))
        SourceUtils.execute(MainThreadRunnable(12, this, importTfaSection))
    }

    override fun getTitleRes(): Int = titleRes

    override fun getContentLayoutRes(): Int = contentLayoutRes

    companion object {
        /**
         * Checks run in a fixed order: a blank importFilePath is reported first, then a blank
         * password, and both cases show the same import_password_error text and start nothing. A
         * null editable is read as "". Only when both checks pass does it hide the error and
         * disable the continue button, so further taps cannot queue a second import. It then
         * starts an ImportTask with the password, file path and views. For example, a password of
         * three spaces is blank, so the error shows and no task runs.
         */
        @JvmStatic
        fun submitPassword(
            fragment: ImportPasswordFragment,
            passwordEditText: EditText,
            continueButton: AssetsFontTextView,
            errorView: TextView,
            tfaSection: LinearLayout,
            tfaEditText: EditText,
            rootView: View
        ) {
            val eximManager: EximManager = fragment.eximManager
            val importFilePath = eximManager.importFilePath
            if (KotlinStringUtils.isBlank(importFilePath)) {
                val message = fragment.p(StringResourceIds.import_password_error)
                errorView.setText(message)
                errorView.visibility = View.VISIBLE
            } else {
                val password: String = passwordEditText.getText()?.toString() ?: ""
                if (KotlinStringUtils.isBlank(password)) {
                    val message = fragment.p(StringResourceIds.import_password_error)
                    errorView.setText(message)
                    errorView.visibility = View.VISIBLE
                } else {
                    errorView.visibility = View.GONE
                    continueButton.isEnabled = false
                    SourceUtils.execute(
                        ImportTask(
                            fragment,
                            password,
                            tfaSection,
                            tfaEditText,
                            importFilePath,
                            rootView,
                            continueButton,
                            errorView
                        )
                    )
                }
            }
        }
    }
}
