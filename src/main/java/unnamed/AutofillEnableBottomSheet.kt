/*
 * Shows a bottom sheet that asks the user to turn on autofill for one account and reports the
 * answer to AutofillEnableWorkflow. newInstance puts the account name, URL, browser package, id
 * and entry type into the fragment arguments. onAttach fetches the workflow and settings from the
 * app components. onCreateView reads the arguments back, puts a display name into the message and
 * wires the buttons. Each of the three answer buttons calls the workflow once and then dismisses
 * the sheet, while the close icon dismisses without calling it.
 */
package unnamed

import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow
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
import com.cyvatro.android.core.preferences.SettingsPref

/**
 * Bottom sheet dialog that asks the user to enable autofill.
 */
class AutofillEnableBottomSheet : BaseDialogFragment() {

    /**
     * Set in onAttach; because it is lateinit, reading it before the fragment is attached throws.
     */
    lateinit var autofillEnableWorkflow: AutofillEnableWorkflow
    lateinit var settingsPref: SettingsPref

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val components = context.requireAppComponents()
        autofillEnableWorkflow = components.autofillEnableWorkflowProvider.get()
        settingsPref = components.settingsPrefProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the root layout for bottom sheet
        val root = inflater.inflate(R.layout.bottom_sheet_base, container, false)
        // The shared bottom sheet frame supplies the header and this container, and the autofill
        // content is inflated straight into it with attachToRoot true.
        val contentContainer = root.findViewById<FrameLayout>(R.id.bottom_sheet_content_container)

        // Inflate the specific content for this dialog
        inflater.inflate(R.layout.fragment_autofill_enable_bottom_dialog_content, contentContainer, true)

        // Get data from arguments
        val accName = arguments?.getString(ARG_ACCOUNT_NAME) ?: ""
        val accUrl = arguments?.getString(ARG_ACCOUNT_URL) ?: ""
        val browser = arguments?.getString(ARG_BROWSER_PACK)
        // Bundle.getLong returns 0 for a missing key, so the elvis fallback only matters when the
        // fragment has no arguments at all.
        val accId = arguments?.getLong(ARG_ACCOUNT_APP_ID) ?: 0L
        val accType = arguments?.getLong(ARG_ACCOUNT_ENTRY_TYPE) ?: 0L

        // Determine display name
        var displayName = if (accUrl.isNotBlank()) {
            // A positive stored entry type is used as it is; 0 means none was given, so the type
            // is derived from the URL through LinkCompare.
            LinkFormatter.format(if (accType > 0) accType else LinkCompare.getLinkCompare(accUrl).toLong(), accUrl)
        } else ""
        // For example, an empty URL gives an empty display name, so the message shows the account
        // name instead; the same happens when formatting a non-empty URL yields blank text.
        if (displayName.isBlank()) displayName = accName

        // Set message
        root.findViewById<TextView>(R.id.autofill_enable_message_text).text =
            getString(R.string.autofill_enable_message, displayName)

        // Setup buttons
        root.findViewById<ImageView>(R.id.bottom_sheet_header_close).setOnClickListener {
            dismiss()
        }

        root.findViewById<Button>(R.id.autofill_enable_button).setOnClickListener {
            // browser may be null when its argument is missing, and it is passed on unchanged
            // together with the URL and account id.
            getAutofillEnableWorkflow().onAutofillEnableAccepted(
                context = requireContext(),
                pkg = browser,
                accountUrl = accUrl,
                referrer = "4",
                accountId = accId
            )
            dismiss()
        }

        root.findViewById<Button>(R.id.autofill_enable_not_now_button).setOnClickListener {
            // Not now and the not-ask-again label both report a dismissal with the same URL and
            // id, differing only in the code string passed.
            getAutofillEnableWorkflow().onAutofillEnableDismissed(accUrl, "0", accId)
            dismiss()
        }

        root.findViewById<TextView>(R.id.autofill_not_ask_again_label).setOnClickListener {
            getAutofillEnableWorkflow().onAutofillEnableDismissed(accUrl, "3", accId)
            dismiss()
        }

        return root
    }

    /**
     * The lateinit property already produces a JVM getter named getAutofillEnableWorkflow, so this
     * function needs another JVM name to avoid a signature clash.
     */
    @JvmName("fetchAutofillEnableWorkflow")
    fun getAutofillEnableWorkflow(): AutofillEnableWorkflow =
        autofillEnableWorkflow

    companion object {
        private const val ARG_ACCOUNT_NAME = "arg_account_name"
        private const val ARG_ACCOUNT_URL = "arg_account_url"
        private const val ARG_BROWSER_PACK = "arg_browser_package"
        private const val ARG_ACCOUNT_APP_ID = "arg_account_app_id"
        private const val ARG_ACCOUNT_ENTRY_TYPE = "arg_account_entry_type"

        /**
         * Creates a new instance of the dialog with the given arguments.
         *
         * @param accountName Name of the account.
         * @param accountUrl URL of the account.
         * @param browserPackageName browser package name.
         * @param accountAppId ID of the account.
         * @param accountEntryType link compare type of the account, or 0 to derive it from the URL.
         */
        fun newInstance(
            accountName: String,
            accountUrl: String,
            browserPackageName: String,
            accountAppId: Long,
            accountEntryType: Long
        ) = AutofillEnableBottomSheet().apply {
            // The values are stored as fragment arguments rather than fields, so they come back
            // when the system recreates the fragment.
            val bundle = Bundle()
            bundle.putString(ARG_ACCOUNT_NAME, accountName)
            bundle.putString(ARG_ACCOUNT_URL, accountUrl)
            bundle.putString(ARG_BROWSER_PACK, browserPackageName)
            bundle.putLong(ARG_ACCOUNT_APP_ID, accountAppId)
            bundle.putLong(ARG_ACCOUNT_ENTRY_TYPE, accountEntryType)
            this.setArguments(bundle)
        }
    }
}
