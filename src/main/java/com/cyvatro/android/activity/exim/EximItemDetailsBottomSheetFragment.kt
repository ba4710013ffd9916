/*
 * Shows read-only details of one exim item in a bottom sheet. newInstance stores a node id in the
 * arguments. onViewCreated asks the parent items fragment for a details context for that id,
 * dismisses the sheet if there is none, and otherwise fills the account and login blocks according
 * to which of the three context variants it gets. The comment and password are fetched on an IO
 * thread through eximManager and posted back to the UI thread, where they are dropped if the
 * fragment is no longer added. onAttach must inject eximManager before either load starts, and
 * onDestroyView clears the password field.
 */
package com.cyvatro.android.activity.exim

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
import com.cyvatro.android.R
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.exim.EximManager
import com.cyvatro.android.fragment.base.ExpandedBottomSheetDialogFragment
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.AsyncUtils
import com.cyvatro.android.spexim.api.ifc.EximItemPreview
import com.cyvatro.android.spexim.api.ifc.SpeximException
import com.cyvatro.android.widget.SpTextInputEditText
import javax.inject.Inject

/**
 * Read-only item details as a **bottom sheet** (shared shell: [R.layout.bottom_sheet_base]).
 */
class EximItemDetailsBottomSheetFragment : ExpandedBottomSheetDialogFragment() {

    companion object {
        /**
         * The id goes into the arguments under "node_id", so the framework restores it when the
         * fragment is recreated. onViewCreated reads it back with the same key.
         */
        fun newInstance(nodeId: Long): EximItemDetailsBottomSheetFragment =
            EximItemDetailsBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putLong("node_id", nodeId)
                }
            }
    }

    /**
     * Filled by the app injector in onAttach. Because it is lateinit, loadLoginPassword and
     * loadAccountComment depend on onAttach having already run.
     */
    @Inject
    lateinit var eximManager: EximManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it is called here in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.getAppInjector().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The shell is inflated unattached and returned as the root view. The details layout is
        // attached inside the shell's content container.
        val root = inflater.inflate(R.layout.bottom_sheet_base, container, false)
        val content = root.findViewById<FrameLayout>(R.id.bottom_sheet_content_container)
        inflater.inflate(R.layout.exim_fragment_item_details_bottom_sheet, content, true)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if no arguments were set, and getLong returns 0 for a missing
        // key, so instances should be created with newInstance.
        val nodeId = requireArguments().getLong("node_id")
        // The context comes only from the parent fragment. A parent that is not an items fragment,
        // or one with no context for this id, leaves ctx null, and the sheet then dismisses itself
        // without raising an error if state was already saved.
        val host = hostItemsFragment()
        val ctx = host?.eximItemDetailsContext(nodeId)
        if (ctx == null) {
            dismissAllowingStateLoss()
            return
        }

        view.findViewById<AppCompatImageView>(R.id.bottom_sheet_header_close).setOnClickListener {
            dismiss()
        }

        val titleView = view.findViewById<TextView>(R.id.bottom_sheet_header_title)
        val accountBlock = view.findViewById<LinearLayout>(R.id.exim_details_block_merged_account)
        val loginBlock = view.findViewById<LinearLayout>(R.id.exim_details_block_login_credentials)
        val placeholder = getString(R.string.exim_item_details_empty_placeholder)

        // The first two branches do the same thing and show both blocks. MultiLoginAccount hides
        // the login block and binds no username, description or password.
        when (ctx) {
            is EximItemDetailsContext.MergedSingleLoginAccount -> {
                titleView.setText(R.string.exim_item_details_title_account)
                accountBlock.visibility = View.VISIBLE
                loginBlock.visibility = View.VISIBLE
                bindMergedAccountFields(
                    view = view,
                    accountName = ctx.accountName,
                    urlDisplay = ctx.urlDisplay,
                    emptyPlaceholder = placeholder,
                )
                view.findViewById<TextView>(R.id.exim_details_value_comment).apply {
                    // The placeholder stays visible until the async comment load replaces it.
                    text = placeholder
                    loadAccountComment(ctx.accountPreview, this, placeholder)
                }
                view.findViewById<TextView>(R.id.exim_details_value_username).apply {
                    text = ctx.username.ifBlank { placeholder }
                }
                bindLoginDescription(view, ctx.loginPreview.subtitle)
                // The field is made read-only and masked before the password arrives.
                bindPasswordField(view)
                loadLoginPassword(ctx.loginPreview, view.findViewById<SpTextInputEditText>(R.id.passwordEdit))
            }

            is EximItemDetailsContext.StandaloneLogin -> {
                titleView.setText(R.string.exim_item_details_title_account)
                accountBlock.visibility = View.VISIBLE
                loginBlock.visibility = View.VISIBLE
                bindMergedAccountFields(
                    view = view,
                    accountName = ctx.accountName,
                    urlDisplay = ctx.urlDisplay,
                    emptyPlaceholder = placeholder,
                )
                view.findViewById<TextView>(R.id.exim_details_value_comment).apply {
                    text = placeholder
                    loadAccountComment(ctx.accountPreview, this, placeholder)
                }
                view.findViewById<TextView>(R.id.exim_details_value_username).apply {
                    text = ctx.username.ifBlank { placeholder }
                }
                bindLoginDescription(view, ctx.loginPreview.subtitle)
                bindPasswordField(view)
                loadLoginPassword(ctx.loginPreview, view.findViewById<SpTextInputEditText>(R.id.passwordEdit))
            }

            is EximItemDetailsContext.MultiLoginAccount -> {
                titleView.setText(R.string.exim_item_details_title_account)
                accountBlock.visibility = View.VISIBLE
                loginBlock.visibility = View.GONE
                bindMergedAccountFields(
                    view = view,
                    accountName = ctx.accountName,
                    urlDisplay = ctx.urlDisplay,
                    emptyPlaceholder = placeholder,
                )
                view.findViewById<TextView>(R.id.exim_details_value_comment).apply {
                    text = placeholder
                    loadAccountComment(ctx.accountPreview, this, placeholder)
                }
            }
        }
    }

    /** Account block: account name and URL, falling back to the placeholder when blank. */
    fun bindMergedAccountFields(
        view: View,
        accountName: String,
        urlDisplay: String,
        emptyPlaceholder: String,
    ) {
        view.findViewById<TextView>(R.id.exim_details_value_account_name).apply {
            text = accountName.ifBlank { emptyPlaceholder }
        }
        view.findViewById<TextView>(R.id.exim_details_value_url).apply {
            // The URL is shown trimmed, while the account name is shown exactly as given. A
            // whitespace-only value in either field falls back to the placeholder.
            val t = urlDisplay.trim()
            text = t.ifBlank { emptyPlaceholder }
        }
    }

    fun bindPasswordField(view: View) {
        val passwordEdit = view.findViewById<SpTextInputEditText>(R.id.passwordEdit)
        val passwordLayout = view.findViewById<TextInputLayout>(R.id.passwordInputLayout)
        applyReadOnlyPasswordField(passwordEdit)
        // The toggle lets the user reveal the password, and the field starts out masked.
        passwordLayout.isPasswordVisibilityToggleEnabled = true
        passwordEdit.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    fun bindLoginDescription(view: View, description: String) {
        val block = view.findViewById<LinearLayout>(R.id.exim_details_block_description)
        val value = view.findViewById<TextView>(R.id.exim_details_value_description)
        val text = description.trim()
        // A blank or whitespace-only description hides the whole description block and empties its
        // text. Otherwise the trimmed text is shown.
        if (text.isBlank()) {
            block.visibility = View.GONE
            value.text = ""
        } else {
            value.text = text
            block.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while the view is still reachable, so the password text
        // is cleared from the field before the view is torn down.
        view?.findViewById<SpTextInputEditText>(R.id.passwordEdit)?.text?.clear()
        super.onDestroyView()
    }

    fun applyReadOnlyPasswordField(passwordField: SpTextInputEditText) {
        // Only editing is turned off. The text can still be shown through the layout's visibility
        // toggle.
        passwordField.setEditable(false)
    }

    /*
     * Parent fragment, if it is an items list screen.
     */
    fun hostItemsFragment(): EximItemsBaseFragment? =
        parentFragment as? EximItemsBaseFragment

    fun loadLoginPassword(loginPreview: EximItemPreview, passwordField: SpTextInputEditText) {
        // If the fetch throws a SpeximException, it is logged and the field receives an empty
        // password; the user sees no error.
        AsyncUtils.startOnIo {
            val password = try {
                eximManager.getPreviewLoginPassword(loginPreview)
            } catch (ex: SpeximException) {
                SpLog.logException("EximItemDetails: getPreviewLoginPassword failed", ex)
                ""
            }
            // If the activity is gone, the result is silently dropped. The isAdded check stops the
            // code from writing into views that belong to a detached fragment.
            activity?.runOnUiThread {
                if (!isAdded) return@runOnUiThread
                passwordField.setText(password)
                // Reapply the mask after setText.
                passwordField.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
    }

    fun loadAccountComment(accountPreview: EximItemPreview, valueView: TextView, emptyPlaceholder: String) {
        AsyncUtils.startOnIo {
            val comment = try {
                // The comment is trimmed. A failure is logged and yields an empty string, which
                // then shows as the placeholder.
                eximManager.getPreviewAccountComment(accountPreview).trim()
            } catch (ex: SpeximException) {
                SpLog.logException("EximItemDetails: getPreviewAccountComment failed", ex)
                ""
            }
            activity?.runOnUiThread {
                if (!isAdded) return@runOnUiThread
                valueView.text = comment.ifBlank { emptyPlaceholder }
            }
        }
    }

}
