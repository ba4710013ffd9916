/*
 * Shows the saved logins of one account in a bottom sheet, with the account's name, URL and icon
 * in a header. The caller passes in the data and callbacks through setItems and the setters before
 * the view is built, and onCreateView reads that state to set up the buttons and a
 * LoginSelectorAdapter. Choosing a login, adding, or searching each calls its listener first and
 * then dismisses the sheet. onDismiss then calls closeListener.
 */
package com.cyvatro.android.fragment.loginselector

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
import com.cyvatro.android.R
import com.cyvatro.android.activity.mydata.MyDataActivity
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.fragment.base.ExpandedBottomSheetDialogFragment
import com.cyvatro.android.misc.drawables.SPItemsDrawables
import com.cyvatro.android.misc.favicons.IconToViewLoader
import com.cyvatro.android.model.acc.AccountBase
import com.cyvatro.android.model.acc.AccountLogin
import com.cyvatro.android.model.acc.AccountWeb
import javax.inject.Inject

class LoginSelectorDialogFragment : ExpandedBottomSheetDialogFragment() {

    /**
     * Set in onAttach, so none of these fields can be used before the fragment is attached.
     */
    @Inject
    lateinit var spItemDrawables: SPItemsDrawables

    @Inject
    lateinit var spItemManager: SpItemManager

    @Inject
    lateinit var faviconLoader: IconToViewLoader

    private var logins: List<AccountLogin> = emptyList()
    /**
     * setItems must run before onCreateView, because that method reads account.name and
     * account.url.
     */
    private lateinit var account: AccountBase

    /**
     * Each listener is optional; a missing one is skipped with a safe call.
     */
    private var itemClickListener: ((AccountLogin) -> Unit)? = null
    private var closeListener: (() -> Unit)? = null
    private var addAccountListener: (() -> Unit)? = null
    private var addLoginListener: (() -> Unit)? = null
    private var accountSearchListener : (() -> Unit)? = null

    /**
     * Starts as true, which hides both the add button and the search button unless
     * setSelectOnlyMode(false) is called.
     */
    private var isSelectOnlyMode: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.getAppInjector().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    fun setItems(account: AccountBase, logins: List<AccountLogin>) {
        this.logins = logins
        this.account = account
    }

    fun setItemClickListener(listener: (AccountLogin) -> Unit) {
        this.itemClickListener = listener
    }

    fun setCloseListener(listener: () -> Unit) {
        this.closeListener = listener
    }

    fun setAddAccountListener(listener: () -> Unit) {
        this.addAccountListener = listener
    }

    fun setAddLoginListener(listener: () -> Unit) {
        this.addLoginListener = listener
    }

    fun setAccountSearchListener(listener: () -> Unit) {
        this.accountSearchListener = listener
    }

    fun setSelectOnlyMode(isSelectOnly: Boolean) {
        this.isSelectOnlyMode = isSelectOnly
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The shared bottom-sheet layout is inflated first, and this dialog's content is attached
        // into its inner container.
        val view = inflater.inflate(R.layout.bottom_sheet_base, container, false)
        val bottomSheetContainer = view.findViewById<FrameLayout>(R.id.bottom_sheet_content_container)
        inflater.inflate(R.layout.fragment_login_selector, bottomSheetContainer, true)

        view.findViewById<TextView>(R.id.bottom_sheet_header_title).apply {
            setText(R.string.contactless_autofill)
        }
        view.findViewById<TextView>(R.id.login_selector_account_name).apply {
            text = account.name
        }
        view.findViewById<TextView>(R.id.login_selector_account_url).apply {
            text = account.url
        }

        view.findViewById<ImageView>(R.id.bottom_sheet_header_close).apply {
            setOnClickListener { dismiss() }
        }

        view.findViewById<ImageView>(R.id.login_selector_account_icon).apply {
            // Generic web icon first, replaced by the favicon once loaded
            setImageDrawable(spItemDrawables.getSpItemIcon(this@LoginSelectorDialogFragment.context, 1.toByte()))
            faviconLoader.loadFavicon(account.url,this)
        }

        view.findViewById<Button>(R.id.add_login_button).run {
            // In select-only mode the button is hidden and no click handler is set.
            if(isSelectOnlyMode) {
                visibility = View.GONE
            } else {
                // When there are no logins, the button label changes to offer adding a web
                // account.
                if(logins.isEmpty()) setText(R.string.add_web_account)
                setOnClickListener {
                    // The same check picks the callback: no logins calls addAccountListener,
                    // otherwise addLoginListener.
                    if (logins.isEmpty())
                        addAccountListener?.invoke()
                    else
                        addLoginListener?.invoke()

                    // The host activity has to be a MyDataActivity for this cast to work.
                    val activity = (activity as MyDataActivity)
                    // The lateinit property is copied to a local value so the is check below can
                    // smart-cast it to AccountWeb.
                    val account = account
                    if(account is AccountWeb){
                        activity.addWebAccountLogin(account.url,account.name)
                    }
                    // Dismissing after the callbacks means closeListener, which is called from
                    // onDismiss, always runs after them.
                    dismiss()
                }
            }
        }

        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@LoginSelectorDialogFragment.context)
            // Tapping a row passes that login to itemClickListener, then closes the sheet.
            adapter = LoginSelectorAdapter(logins) {
                itemClickListener?.invoke(it)
                dismiss()
            }
        }

        view.findViewById<ImageView>(R.id.login_selector_account_search_button).apply {
            // In select-only mode the search icon is hidden, just like the add button.
            if(isSelectOnlyMode){
                visibility = View.GONE
            } else {
                setOnClickListener {
                    accountSearchListener?.invoke()
                    dismiss()
                }
            }
        }
        return view
    }

    /**
     * This runs for every way the sheet closes, including the header close icon, so closeListener
     * is called whether or not an action was picked.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        closeListener?.invoke()
    }

}
