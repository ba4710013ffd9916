package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.widget.addTextChangedListener

import com.cyvatro.android.fontviews.AssetsFontTextView

/**
 * Fragment for exporting password.
 */
class ExportPasswordFragment : EximBaseFragment() {

    @StringRes
    override val titleRes: Int = R.string.export_title_password

    @LayoutRes
    override val layoutRes: Int = R.layout.export_fragment_password

    var viewModel : EximManager? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fetched on attach so it is available before any click can happen.
        this.viewModel = context.requireAppComponents().eximManagerProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val passText = view.findViewById<EditText>(R.id.passwordEditText)
        val showPasswordImage = view.findViewById<ImageView>(R.id.viewPasswordImage)
        val passwordError = view.findViewById<TextView>(R.id.exportPasswordError)
        val nextButton = view.findViewById<AssetsFontTextView>(R.id.exportPasswordContinueButton)

        passText.switchVisible(false)
        passwordError.visibility = View.GONE

        // Any edit hides the error left by an earlier failed check.
        passText.addTextChangedListener {
            passwordError.visibility = View.GONE
        }

        showPasswordImage.setOnClickListener { view ->
            passText.changeStatusPassStatus(view as ImageView)
        }

        nextButton.setOnClickListener {
            // A missing viewModel fails loudly instead of the click silently doing nothing.
            val vmCurrent = viewModel ?: throw IllegalStateException("Viewmodel is null")
            // Only a password that passes the check advances; otherwise the error shows and the
            // step stays.
            if (!vmCurrent.checkPassword(passText.text.toString())) {
                passwordError.visible()
            } else {
                proceedToNextStep()
            }
        }
    }
}
