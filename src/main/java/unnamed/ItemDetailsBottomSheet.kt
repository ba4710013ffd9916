/*
 * Shows the details of one import or export item in a bottom sheet. The item is found by the
 * "node_id" argument through the parent EximItemsBaseFragment's createPreviewItem, and the sheet
 * dismisses itself when there is none. MergedLogin and StandaloneLogin show the account and
 * credentials blocks: username, description, and a read-only masked password that PasswordLoadTask
 * fills. MultiLoginAccount shows only the account block. For all three, the comment field gets the
 * placeholder at once, and its view and the placeholder are handed to a posted ExportImportTask.
 * onDestroyView clears the password text.
 */
package unnamed

import com.cyvatro.android.R
import android.content.Context
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.textfield.TextInputLayout
import com.cyvatro.android.widget.SpTextInputEditText

class ItemDetailsBottomSheet : BaseDialogFragment() {

    lateinit var eximManager: EximManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_base, container, false)

        // The item layout is attached into this container, so every lookup below goes through the
        // root view.
        val contentContainer = view.findViewById<FrameLayout>(R.id.bottom_sheet_content_container)

        inflater.inflate(R.layout.exim_fragment_item_details_bottom_sheet, contentContainer, true)
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        eximManager = context.appComponent.eximManager
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // requireArguments throws when no arguments were set, and getLong returns 0 when the key
        // is missing.
        val nodeId = requireArguments().getLong("node_id")
        // Dismisses when the parent is not an EximItemsBaseFragment or yields no item; dismiss()
        // returns Unit, so it can be returned directly.
        val item =
            (parentFragment as? EximItemsBaseFragment)?.createPreviewItem(nodeId)
                ?: return dismiss()

        view.findViewById<AppCompatImageView>(R.id.bottom_sheet_header_close).setOnClickListener {
            dismiss()
        }

        val title = view.findViewById<TextView>(R.id.bottom_sheet_header_title)
        val accountBlock = view.findViewById<LinearLayout>(R.id.exim_details_block_merged_account)
        val credentialsBlock =
            view.findViewById<LinearLayout>(R.id.exim_details_block_login_credentials)
        val emptyValuePlaceholder = getString(R.string.exim_item_details_empty_placeholder)

        // Only these three types are handled; any other item leaves the sheet with just its
        // default layout state.
        when (item) {
            is MergedLogin -> {
                title.setText(R.string.exim_item_details_title_account)
                accountBlock.visibility = View.VISIBLE
                credentialsBlock.visibility = View.VISIBLE
                val login = item.loginPreview

                bindAccountFields(
                    view,
                    item.accountName,
                    item.urlDisplay,
                    emptyValuePlaceholder,
                )

                val commentView = view.findViewById<TextView>(R.id.exim_details_value_comment)
                // The placeholder is written synchronously, and the posted task receives the same
                // view and placeholder.
                commentView.text = emptyValuePlaceholder
                SourceUtils.post(
                    ExportImportTask(
                        this,
                        item.accountPreview,
                        commentView,
                        emptyValuePlaceholder,
                        1,
                    ),
                )

                // A blank or null username shows the placeholder, e.g. "" displays the empty-value
                // text.
                view.findViewById<TextView>(R.id.exim_details_value_username).text =
                    item.username.takeUnless(StringUtils::isBlankOrNull)
                        ?: emptyValuePlaceholder

                bindDescription(view, login.subtitle)
                // The field is made read-only and masked before the load task is posted, so loaded
                // text appears masked.
                bindPasswordField(view)
                val passwordEdit = view.findViewById<SpTextInputEditText>(R.id.passwordEdit)

                SourceUtils.post(PasswordLoadTask(this, login, passwordEdit, 0))
            }

            is StandaloneLogin -> {
                // Same binding as MergedLogin; both branches rely on loginPreview, accountPreview
                // and username.
                title.setText(R.string.exim_item_details_title_account)
                accountBlock.visibility = View.VISIBLE
                credentialsBlock.visibility = View.VISIBLE
                val login = item.loginPreview

                bindAccountFields(
                    view,
                    item.accountName,
                    item.urlDisplay,
                    emptyValuePlaceholder,
                )

                val commentView = view.findViewById<TextView>(R.id.exim_details_value_comment)
                commentView.text = emptyValuePlaceholder
                SourceUtils.post(
                    ExportImportTask(
                        this,
                        item.accountPreview,
                        commentView,
                        emptyValuePlaceholder,
                        1,
                    ),
                )

                view.findViewById<TextView>(R.id.exim_details_value_username).text =
                    item.username.takeUnless(StringUtils::isBlankOrNull)
                        ?: emptyValuePlaceholder

                bindDescription(view, login.subtitle)
                bindPasswordField(view)
                val passwordEdit = view.findViewById<SpTextInputEditText>(R.id.passwordEdit)

                SourceUtils.post(PasswordLoadTask(this, login, passwordEdit, 0))
            }

            is MultiLoginAccount -> {
                title.setText(R.string.exim_item_details_title_account)
                accountBlock.visibility = View.VISIBLE
                // Credentials are hidden, so no username, description or password is bound and no
                // password load is posted.
                credentialsBlock.visibility = View.GONE

                bindAccountFields(
                    view,
                    item.accountName,
                    item.urlDisplay,
                    emptyValuePlaceholder,
                )

                val commentView = view.findViewById<TextView>(R.id.exim_details_value_comment)
                commentView.text = emptyValuePlaceholder
                SourceUtils.post(
                    ExportImportTask(
                        this,
                        item.accountPreview,
                        commentView,
                        emptyValuePlaceholder,
                        1,
                    ),
                )
            }
        }
    }

    override fun onDestroyView() {
        // Runs before super while the view still exists, so the password text is cleared from the
        // EditText; with no view nothing happens.
        view?.findViewById<SpTextInputEditText>(R.id.passwordEdit)?.text?.clear()
        super.onDestroyView()
    }

    companion object {
        /**
         * The account name uses the placeholder when blank or null. The URL is trimmed before the
         * blank check, e.g. "  shop  " shows "shop" and "   " shows the placeholder.
         */
        private fun bindAccountFields(
            view: View,
            accountName: String?,
            url: String?,
            emptyValuePlaceholder: String,
        ) {
            view.findViewById<TextView>(R.id.exim_details_value_account_name).text =
                if (StringUtils.isBlankOrNull(accountName)) {
                    emptyValuePlaceholder
                } else {
                    accountName
                }
            val urlView = view.findViewById<TextView>(R.id.exim_details_value_url)
            val trimmed = StringUtils.trimmed(url).toString()
            val res = if (StringUtils.isBlankOrNull(trimmed)) emptyValuePlaceholder else trimmed
            urlView.text = res
        }

        /**
         * Read-only, with the visibility toggle enabled and a password transformation, so text
         * starts masked until the user toggles it.
         */
        private fun bindPasswordField(view: View) {
            val passwordEdit: SpTextInputEditText = view.findViewById(R.id.passwordEdit)
            val passwordInputLayout = view.findViewById<TextInputLayout>(R.id.passwordInputLayout)
            passwordEdit.setEditable(false)
            passwordInputLayout.setPasswordVisibilityToggleEnabled(true)
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance())
        }

        /**
         * Public, unlike the other helpers. A blank description after trimming hides the whole
         * block and empties the text, so old text cannot linger.
         */
        fun bindDescription(
            view: View,
            description: String?,
        ) {
            val descriptionBlock =
                view.findViewById<LinearLayout>(R.id.exim_details_block_description)
            val descriptionView = view.findViewById<TextView>(R.id.exim_details_value_description)
            val descriptionText = StringUtils.trimmed(description).toString()
            if (StringUtils.isBlankOrNull(descriptionText)) {
                descriptionBlock.visibility = View.GONE
                descriptionView.text = ""
            } else {
                descriptionView.text = descriptionText
                descriptionBlock.visibility = View.VISIBLE
            }
        }
    }
}
