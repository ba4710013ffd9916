/*
 * Binds account logins to rows of the list dialog. Each view holder is inflated from a layout and
 * looks up its views once; onBindViewHolder then fills the title with the linked item's name and
 * the second line with the login's description or name. It also highlights prioritized rows, sets
 * an app or web icon when icons are on, and shows the check mark for the selected row. The owner
 * sets showIcons and prioritizedAccountIds after construction, before any rows are bound.
 * getSearchableText returns the same text as the second line.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.android.R
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.misc.drawables.SPItemsDrawables
import com.cyvatro.android.misc.favicons.IconToViewLoader
import com.cyvatro.android.model.acc.AccountApp
import com.cyvatro.android.model.acc.AccountLogin
import com.cyvatro.android.model.acc.AccountWeb
import java.util.Objects
import javax.inject.Inject

class LoginSelectionDialogRecyclerAdapter(val context: Context) : SpListItemViewBinder<AccountLogin> {

    private var showIcons = false
    /**
     * The setter stores a new mutable copy, so later changes to the caller's set do not change
     * which rows are highlighted.
     */
    var prioritizedAccountIds: Set<String> = mutableSetOf()
        set(prioritizedIds) {
            field = prioritizedIds.toMutableSet()
        }

    @Inject
    lateinit var faviconLoader: IconToViewLoader
    @Inject
    lateinit var spItemManager: SpItemManager
    @Inject
    lateinit var spItemDrawables: SPItemsDrawables

    init {
        context.getAppInjector().inject(this)
    }

    fun showIcons(show: Boolean) {
        showIcons = show
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.browser_list_item, parent, false)
        return LoginViewHolder(Objects.requireNonNull(view))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: AccountLogin, isSelected: Boolean) {
        // A holder of any other type is left untouched.
        val loginViewHolder = holder as? LoginViewHolder

        if(loginViewHolder != null) {
            val item1 = if(!TextUtils.isEmpty(item.description)) item.description else item.name
            loginViewHolder.text1.text = item1
            loginViewHolder.imageView.visibility = if(showIcons) View.VISIBLE else View.GONE
            val spItem = spItemManager.getSpItemForAccountLogin(item)

            loginViewHolder.title.text = spItem?.name ?: ""
            if(spItem != null) {
                // The check uses the linked item's id, converted to a string.
                val isPrioritized = prioritizedAccountIds.contains(spItem.id.toString())
                // The background is set in every branch because holders are recycled. Without
                // resetting it, a reused row would keep the highlight of the row it showed before.
                loginViewHolder.itemView.setBackgroundColor(if(isPrioritized) ContextCompat.getColor(context, R.color.security_dashboard_none_severity_background_color) else ContextCompat.getColor(context, android.R.color.transparent))

                if(showIcons) {
                    if(spItem is AccountApp) {
                        loginViewHolder.imageView.setImageDrawable(spItemDrawables.getAppAccountIcon(context, spItem))
                    } else if(spItem is AccountWeb) {
                        // Default item icon shown until the favicon is loaded
                        loginViewHolder.imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, 1.toByte()))
                        faviconLoader.loadFavicon(spItem.url, loginViewHolder.imageView)
                    }
                }

            } else {
                loginViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            }

            // The check icon is nullable, so a layout without that view skips the selection mark.
            loginViewHolder.checkIcon?.visibility = (if (isSelected) View.VISIBLE else View.GONE)

        }
    }

    override fun getSearchableText(item: AccountLogin): CharSequence {
        // When the description is empty and the name is null, the searchable text is an empty
        // string.
        return if(!TextUtils.isEmpty(item.description)) item.description ?: "" else item.name ?: ""
    }

    class LoginViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val text1: TextView = itemView.findViewById(android.R.id.text1)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        /**
         * This is the only view typed as nullable, which is why the safe call is used when
         * binding.
         */
        val checkIcon: ImageView? = itemView.findViewById(R.id.checkIcon)
    }
}
