/*
 * Shows a bottom sheet for one account: a header, the account's name, display URL and icon, a list
 * built from `accounts`, and optional add and search actions. Callers set `account`, `accounts`
 * and `hideActions` before the view is created. onAttach pulls the icon provider and favicon
 * loader from the app component so onCreateView can use them. Every click handler, including the
 * list rows', only dismisses the sheet.
 */
package unnamed

import com.cyvatro.android.model.acc.AccountBase
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.android.core.data.SpItemManager

class LoginSelectorSheet : BaseDialogFragment() {

    /**
     * Must be assigned before onCreateView runs; reading it earlier throws because it is lateinit.
     */
    lateinit var account: AccountBase
    var accounts: List<AccountBase> = emptyList()
    /**
     * Defaults to true, so unless a caller clears it both the add button and the search button are
     * gone.
     */
    var hideActions: Boolean = true

    internal lateinit var userPrefs: CallbackDispatcher
    internal lateinit var settingsStore: SettingsStore
    internal lateinit var vaultSession: SyncAction
    internal lateinit var syncManager: SyncAction
    internal lateinit var spItemDrawables: ItemIconProvider
    internal lateinit var faviconLoader: FaviconLoader

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = appComponent(context)
        spItemDrawables = component.itemIconProvider.get()
        faviconLoader = component.faviconLoader.get()
        val manager: SpItemManager = component.spItemManager.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_base, container, false)

        val frameLayout = view.findViewById<FrameLayout>(R.id.bottom_sheet_content_container)
        // The selector layout goes inside the base sheet's content container, so findViewById on
        // view reaches ids from both layouts.
        inflater.inflate(R.layout.fragment_login_selector, frameLayout, true)

        view
            .findViewById<TextView>(R.id.bottom_sheet_header_title)
            .setText(R.string.contactless_autofill)
        view.findViewById<TextView>(R.id.login_selector_account_name)
            .text = account.name
        view.findViewById<TextView>(R.id.login_selector_account_url)
            .text = account.displayUrl

        view
            .findViewById<ImageView>(R.id.bottom_sheet_header_close)
            .setOnClickListener { dismiss() }

        view.findViewById<ImageView>(R.id.login_selector_account_icon).apply {
            // The generic type icon shows first; the favicon load then targets the same view and
            // may replace it.
            setImageDrawable(spItemDrawables.getTypeIcon(requireContext(), 1))
            faviconLoader.loadFaviconInto(account.url, this, null, false)
        }

        view.findViewById<Button>(R.id.add_login_button).apply {
            if (hideActions) {
                visibility = View.GONE
            } else {
                // With an empty list the button reads as adding a web account; otherwise it keeps
                // the layout's text.
                if (accounts.isEmpty()) setText(R.string.add_web_account)
                setOnClickListener { dismiss() }
            }
        }

        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter receives the list as it is when the view is created.
            adapter = MultiViewAdapter(accounts) { dismiss() }
        }

        view.findViewById<ImageView>(R.id.login_selector_account_search_button).apply {
            if (hideActions) {
                visibility = View.GONE
            } else {
                setOnClickListener { dismiss() }
            }
        }

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
