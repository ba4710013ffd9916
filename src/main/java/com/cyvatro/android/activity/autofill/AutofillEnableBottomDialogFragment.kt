/*
 * Bottom sheet that asks the user to turn on autofill for one account, using the values
 * newInstance packs into its arguments. The content layout sits inside the shared bottom-sheet
 * frame. The header names the account's domain, or its name when there is no domain. Close only
 * dismisses the sheet. Enable starts the autofill enable activity. Not now and not ask again both
 * open the account's site or app, and not ask again first stores the preference. Every action ends
 * with dismiss.
 */
package com.cyvatro.android.activity.autofill

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.selvalix.spdb.iface.constants.LinkCompare
import com.cyvatro.android.R
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.fragment.base.ExpandedBottomSheetDialogFragment

import javax.inject.Inject

class AutofillEnableBottomDialogFragment : ExpandedBottomSheetDialogFragment() {

    @Inject
    lateinit var autofillEnableWorkflow: AutofillEnableWorkflow

    @Inject
    lateinit var settingsPref: SettingsPref

    @Inject
    lateinit var spAppManager: SpAppManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so it is called here and not in
        // onCreateView.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens on attach so the lateinit fields are set before onCreateView reads
        // them; reading one earlier throws UninitializedPropertyAccessException.
        context.getAppInjector().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.bottom_sheet_base, container, false)
        val contentContainer = root.findViewById<FrameLayout>(R.id.bottom_sheet_content_container)
        // attachToRoot is true, so the content is added straight into the frame and the returned
        // view is not needed.
        inflater.inflate(
            R.layout.fragment_autofill_enable_bottom_dialog_content,
            contentContainer,
            true
        )

        // A missing bundle turns the strings into "" and the longs into 0, while browserPackage
        // stays nullable.
        val accountName = arguments?.getString(ARG_ACCOUNT_NAME).orEmpty()
        val accountUrl = arguments?.getString(ARG_ACCOUNT_URL).orEmpty()
        val browserPackage = arguments?.getString(ARG_BROWSER_PACKAGE)
        val accountAppId = arguments?.getLong(ARG_ACCOUNT_APP_ID) ?: 0L
        val accountEntryType = arguments?.getLong(ARG_ACCOUNT_ENTRY_TYPE) ?: 0L
        // The domain is looked up only for a non-blank URL. A positive stored entry type is passed
        // through; a type of 0 lets LinkCompare derive one from the URL itself.
        val domainName = if (accountUrl.isNotBlank()) {
            spAppManager.spdbManager.getUrlDomain(
                accountUrl,
                if (accountEntryType > 0) {
                    accountEntryType
                } else {
                    LinkCompare.getLinkCompare(accountUrl)
                }
            )
        } else {
            ""
        }

        // An app-only account has a blank URL and so a blank domain, and its header falls back to
        // the account name.
        val headerText = getString(
            R.string.autofill_enable_message,
            domainName.ifBlank { accountName }
        )
        root.findViewById<TextView>(R.id.autofill_enable_message_text).text = headerText



        root.findViewById<ImageView>(R.id.bottom_sheet_header_close).setOnClickListener {
            dismiss()
        }

        root.findViewById<Button>(R.id.autofill_enable_button).setOnClickListener {
            val activity = requireActivity()
            // The activity starts at the AUTOFILL_SERVICE step and receives the URL, browser
            // package and app id, so it can continue on to the account afterwards.
            autofillEnableWorkflow.startAutofillEnableActivity(
                activity,
                AutofillEnableActivity.Step.AUTOFILL_SERVICE,
                accountUrl,
                browserPackage,
                accountAppId
            )
            dismiss()
        }

        root.findViewById<Button>(R.id.autofill_enable_not_now_button).setOnClickListener {
            // A non-blank URL opens in the browser; otherwise the app is opened by id, which is 0
            // when none was given.
            if (accountUrl.isNotBlank()) {
                autofillEnableWorkflow.openBrowserByUrl(requireActivity(), accountUrl)
            } else {
                autofillEnableWorkflow.openAppById(requireActivity(), accountAppId)
            }
            dismiss()
        }

        root.findViewById<TextView>(R.id.autofill_not_ask_again_label).setOnClickListener {
            // The flag is stored before the user continues to the account in the same way as Not
            // now.
            settingsPref.isAutofillEnableNotAskAgain = true
            if (accountUrl.isNotBlank()) {
                autofillEnableWorkflow.openBrowserByUrl(requireActivity(), accountUrl)
            } else {
                autofillEnableWorkflow.openAppById(requireActivity(), accountAppId)
            }
            dismiss()
        }

        return root
    }

    companion object {
        private const val ARG_ACCOUNT_NAME = "arg_account_name"
        private const val ARG_ACCOUNT_URL = "arg_account_url"
        private const val ARG_BROWSER_PACKAGE = "arg_browser_package"
        private const val ARG_ACCOUNT_APP_ID = "arg_account_app_id"
        private const val ARG_ACCOUNT_ENTRY_TYPE = "arg_account_entry_type"

        /**
         * A null URL or browser package is stored as null; onCreateView later reads a null URL as
         * "".
         */
        @JvmStatic
        fun newInstance(
            accountName: String,
            accountUrl: String?,
            browserPackage: String?,
            accountAppId: Long,
            accountEntryType: Long
        ): AutofillEnableBottomDialogFragment = AutofillEnableBottomDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ACCOUNT_NAME, accountName)
                putString(ARG_ACCOUNT_URL, accountUrl)
                putString(ARG_BROWSER_PACKAGE, browserPackage)
                putLong(ARG_ACCOUNT_APP_ID, accountAppId)
                putLong(ARG_ACCOUNT_ENTRY_TYPE, accountEntryType)
            }
        }
    }
}
