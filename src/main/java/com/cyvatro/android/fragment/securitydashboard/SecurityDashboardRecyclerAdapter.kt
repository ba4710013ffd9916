/*
 * Shows security dashboard entries as a flat RecyclerView list, one row per item, with no section
 * headers. Callers submit lists through ListAdapter, which diffs them with the nested callback
 * keyed on account id and login id. Each row's account and login fields are bound through the
 * inner ViewHolder. Every bind reads passwordVisible, and the init block must inject the favicon
 * loader and drawables before any row is bound.
 */
package com.cyvatro.android.fragment.securitydashboard

import android.content.Context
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

class SecurityDashboardRecyclerAdapter(
    private val context: Context,
    private val onItemClick: (SecurityDashboardItem) -> Unit,
    private val onItemLongClick: (SecurityDashboardItem) -> Boolean
) : ListAdapter<SecurityDashboardItem, SecurityDashboardRecyclerAdapter.ViewHolder>(SecurityDashboardItemDiffCallback()) {

    /**
     * Set by the injection in the init block and read in ViewHolder.bind.
     */
    @Inject
    lateinit var faviconLoader: IconToViewLoader
    @Inject
    lateinit var spItemsDrawables: SPItemsDrawables
    /**
     * Changing this rebinds all rows, so each one applies or removes password masking again;
     * assigning the current value does nothing.
     */
    var passwordVisible = false
        set(value) {
            if (field != value) {
                field = value
                notifyItemRangeChanged(0, itemCount)
            }
        }

    init {
        context.appInjector.inject(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // All rows share one layout, so viewType is ignored.
        return LayoutInflater.from(context)
            .inflate(R.layout.security_dashboard_list_item, parent, false)
            .let { ViewHolder(it) }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Returns without binding if the list holds null at this position.
        val item = getItem(position) ?: return
        holder.bind(item, passwordVisible)
        // Set again on each bind, so after recycling the callbacks receive the item now at this
        // position.
        holder.itemView.setOnClickListener { onItemClick(item) }
        holder.itemView.setOnLongClickListener { onItemLongClick(item) }
    }

    class SecurityDashboardItemDiffCallback : DiffUtil.ItemCallback<SecurityDashboardItem>() {

        override fun areItemsTheSame(
            oldItem: SecurityDashboardItem,
            newItem: SecurityDashboardItem
        ): Boolean {
            // A row is identified by the account id and login id together, so one account with two
            // logins gives two distinct rows.
            return oldItem.account.id == newItem.account.id
                    && oldItem.accountLogin.id == newItem.accountLogin.id
        }

        /**
         * Only these fields trigger a rebind. A change to url, displayName or password also
         * rebinds the row.
         */
        override fun areContentsTheSame(
            oldItem: SecurityDashboardItem,
            newItem: SecurityDashboardItem
        ): Boolean {
            return oldItem.account.id == newItem.account.id
                    && oldItem.accountLogin.id == newItem.accountLogin.id
                    && oldItem.account.name == newItem.account.name
                    && oldItem.account.url == newItem.account.url
                    && oldItem.accountLogin.displayName == newItem.accountLogin.displayName
                    && oldItem.accountLogin.password == newItem.accountLogin.password
                    && oldItem.isExpired == newItem.isExpired
                    && oldItem.isIgnored == newItem.isIgnored
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val accountIconImageView: ImageView = itemView.findViewById(R.id.accountIconImageView)
        private val accountNameTextView: TextView = itemView.findViewById(R.id.accountNameTextView)
        private val accountUrlTextView: TextView = itemView.findViewById(R.id.accountUrlTextView)
        private val loginNameTextView: TextView = itemView.findViewById(R.id.loginNameTextView)
        private val loginPasswordTextView: TextView = itemView.findViewById(R.id.loginPasswordTextView)

        fun bind(item: SecurityDashboardItem, passwordVisible: Boolean) {
            val accountItem = item.account
            val loginItem = item.accountLogin
            // Web accounts get a fixed placeholder icon, then the url and the view are passed to
            // the favicon loader; app accounts get an icon built from the app account; other
            // account types leave the icon view unchanged.
            if (accountItem is AccountWeb) {
                accountIconImageView.setImageDrawable(spItemsDrawables.getSpItemIcon(context, 1.toByte()))
                faviconLoader.loadFavicon(accountItem.url, accountIconImageView)
            } else if (accountItem is AccountApp) {
                accountIconImageView.setImageDrawable(spItemsDrawables.getAppAccountIcon(context, accountItem))
            }

            accountNameTextView.text = accountItem.name
            accountUrlTextView.text = accountItem.url
            loginNameTextView.text = loginItem.displayName
            loginPasswordTextView.text = loginItem.password
            // Only the transformation method switches here: null shows the stored password, while
            // PasswordTransformationMethod masks each character.
            loginPasswordTextView.transformationMethod = if (passwordVisible) null else PasswordTransformationMethod()
        }
    }
}
