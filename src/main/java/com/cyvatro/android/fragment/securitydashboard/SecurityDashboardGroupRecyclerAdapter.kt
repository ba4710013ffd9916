/*
 * Shows security dashboard entries in a RecyclerView, grouped under section titles, by turning a
 * map of sections into one flat list of header and item rows. updateSections builds that list and
 * hands it to ListAdapter, which diffs it against the previous list using the nested callback.
 * getItemViewType, onCreateViewHolder and onBindViewHolder share the 0/1 type codes to choose and
 * fill a holder. Every item bind reads the passwordVisible flag. The init block must inject the
 * favicon loader and drawables before any row is bound.
 */
package com.cyvatro.android.fragment.securitydashboard

import android.content.Context
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.android.R
import com.cyvatro.android.di.appInjector
import com.cyvatro.android.misc.drawables.SPItemsDrawables
import com.cyvatro.android.misc.favicons.IconToViewLoader
import com.cyvatro.android.model.acc.AccountApp
import com.cyvatro.android.model.acc.AccountWeb
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem
import javax.inject.Inject

class SecurityDashboardGroupRecyclerAdapter(
    private val context: Context,
    private val onItemClick: (SecurityDashboardItem) -> Unit,
    private val onItemLongClick: (SecurityDashboardItem) -> Boolean
) : ListAdapter<SecurityDashboardGroupListItem, RecyclerView.ViewHolder>(
    SecurityDashboardGroupListItemDiffCallback()
) {

    /**
     * Filled by the injection in the init block; as a lateinit property it throws if read before
     * then.
     */
    @Inject
    lateinit var faviconLoader: IconToViewLoader
    @Inject
    lateinit var spItemsDrawables: SPItemsDrawables
    /**
     * Changing this rebinds every row, so each item holder applies or removes masking again;
     * setting true and then true again refreshes only once.
     */
    var passwordVisible = false
        set(value) {
            if (field != value) {
                field = value
                // Marks all positions as changed, headers included, so every visible row is bound
                // again with the new flag.
                notifyItemRangeChanged(0, itemCount)
            }
        }

    init {
        // Must run before any bind, because ItemViewHolder reads faviconLoader and
        // spItemsDrawables.
        context.appInjector.inject(this)
    }

    /**
     * Sections are laid out in the map's iteration order, each header followed by its items.
     */
    fun updateSections(sections: Map<String, MutableList<SecurityDashboardItem>>) {
        val newList = mutableListOf<SecurityDashboardGroupListItem>()
        sections.forEach { entry ->
            val title = entry.key
            val items = entry.value
            // Empty sections are dropped so no header appears without rows; for example {Weak=[a,
            // b], Reused=[]} becomes Header(Weak), Item(a), Item(b).
            if (items.isNotEmpty()) {
                newList.add(SecurityDashboardGroupListItem.Header(title))
                items.forEach { item -> newList.add(SecurityDashboardGroupListItem.Item(item)) }
            }
        }
        // ListAdapter diffs this new list against the current one on a background thread, then
        // dispatches only the rows that changed.
        submitList(newList)
    }

    /**
     * Returns 0 for headers and 1 for items; onCreateViewHolder relies on exactly these codes.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SecurityDashboardGroupListItem.Header -> 0
            is SecurityDashboardGroupListItem.Item -> 1
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Header rows use the group issue menu layout, whose groupText view receives the
            // title.
            0 -> HeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.security_dashboard_group_issue_menu_item, parent, false)
            )
            1 -> ItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.security_dashboard_list_item, parent, false)
            )
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * The casts below hold because the view type for this position created the matching holder
     * class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is SecurityDashboardGroupListItem.Header -> {
                var headerHolder = holder as HeaderViewHolder
                headerHolder.bind(item.title)
            }
            is SecurityDashboardGroupListItem.Item -> {
                var itemHolder = holder as ItemViewHolder
                itemHolder.bind(item.securityDashboardItem, passwordVisible)
                // Listeners are set on every bind, so a recycled view reports the item now at this
                // position and not the one it first showed.
                itemHolder.itemView.setOnClickListener { onItemClick(item.securityDashboardItem) }
                itemHolder.itemView.setOnLongClickListener { onItemLongClick(item.securityDashboardItem) }
            }
            else -> Unit
        }
    }

    companion object

    class SecurityDashboardGroupListItemDiffCallback :
        DiffUtil.ItemCallback<SecurityDashboardGroupListItem>() {

        /**
         * A header matches only a header with the same title, and an item matches only an item
         * with the same account id and login id. A header never matches an item, so a row whose
         * kind changed is treated as a removal plus an insertion.
         */
        override fun areItemsTheSame(
            oldItem: SecurityDashboardGroupListItem,
            newItem: SecurityDashboardGroupListItem
        ): Boolean {
            return when {
                oldItem is SecurityDashboardGroupListItem.Header && newItem is SecurityDashboardGroupListItem.Header -> {
                    oldItem.title == newItem.title
                }
                oldItem is SecurityDashboardGroupListItem.Item && newItem is SecurityDashboardGroupListItem.Item -> {
                    // Example: the row for account 5 with login 7 keeps its position and view even
                    // if its password changes; areContentsTheSame then decides whether it is bound
                    // again.
                    oldItem.securityDashboardItem.account.id == newItem.securityDashboardItem.account.id
                            && oldItem.securityDashboardItem.accountLogin.id == newItem.securityDashboardItem.accountLogin.id
                }
                else -> false
            }
        }

        /**
         * Ids, account name, url, displayName, password, isExpired and isIgnored decide whether a
         * row is rebound.
         */
        override fun areContentsTheSame(
            oldItem: SecurityDashboardGroupListItem,
            newItem: SecurityDashboardGroupListItem
        ): Boolean {
            return when {
                oldItem is SecurityDashboardGroupListItem.Header && newItem is SecurityDashboardGroupListItem.Header -> {
                    // Header is a data class, so this compares titles only, which areItemsTheSame
                    // has already checked.
                    oldItem == newItem
                }
                oldItem is SecurityDashboardGroupListItem.Item && newItem is SecurityDashboardGroupListItem.Item -> {
                    oldItem.securityDashboardItem.account.id == newItem.securityDashboardItem.account.id
                            && oldItem.securityDashboardItem.accountLogin.id == newItem.securityDashboardItem.accountLogin.id
                            && oldItem.securityDashboardItem.account.name == newItem.securityDashboardItem.account.name
                            && oldItem.securityDashboardItem.account.url == newItem.securityDashboardItem.account.url
                            && oldItem.securityDashboardItem.accountLogin.displayName == newItem.securityDashboardItem.accountLogin.displayName
                            && oldItem.securityDashboardItem.accountLogin.password == newItem.securityDashboardItem.accountLogin.password
                            && oldItem.securityDashboardItem.isExpired == newItem.securityDashboardItem.isExpired
                            && oldItem.securityDashboardItem.isIgnored == newItem.securityDashboardItem.isIgnored
                }
                else -> false
            }
        }
    }

    /**
     * Nested rather than inner because binding a title needs no adapter state.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val textView: TextView = itemView.findViewById(R.id.groupText)

        fun bind(header: String) {
            textView.text = header
        }
    }

    /**
     * Inner so that bind can reach the adapter's context, favicon loader and drawables.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val accountIconImageView: ImageView = itemView.findViewById(R.id.accountIconImageView)
        private val accountNameTextView: TextView = itemView.findViewById(R.id.accountNameTextView)
        private val accountUrlTextView: TextView = itemView.findViewById(R.id.accountUrlTextView)
        private val loginNameTextView: TextView = itemView.findViewById(R.id.loginNameTextView)
        private val loginPasswordTextView: TextView = itemView.findViewById(R.id.loginPasswordTextView)

        fun bind(item: SecurityDashboardItem, passwordVisible: Boolean) {
            val accountItem = item.account
            val loginItem = item.accountLogin
            // Web accounts first get a fixed placeholder icon, then the url and the view are
            // passed to the favicon loader; app accounts get an icon built from the app account;
            // any other account type leaves the icon view as it is.
            if (accountItem is AccountWeb) {
                accountIconImageView.setImageDrawable(spItemsDrawables.getSpItemIcon(context, 1.toByte()))
                faviconLoader.loadFavicon(accountItem.url, accountIconImageView)
            } else if (accountItem is AccountApp) {
                accountIconImageView.setImageDrawable(spItemsDrawables.getAppAccountIcon(context, accountItem))
            }

            accountNameTextView.text = accountItem.name
            accountUrlTextView.text = accountItem.url
            loginNameTextView.text = loginItem.displayName
            // The stored password is always set as the text; only how it is displayed depends on
            // passwordVisible.
            loginPasswordTextView.text = loginItem.password
            // Visible passwords use plain text input, hidden ones add the password variation; the
            // transformation method below masks the characters, and null shows the text as is.
            loginPasswordTextView.inputType = if (passwordVisible) InputType.TYPE_CLASS_TEXT else
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            loginPasswordTextView.transformationMethod = if (passwordVisible) null else PasswordTransformationMethod()
        }
    }
}
