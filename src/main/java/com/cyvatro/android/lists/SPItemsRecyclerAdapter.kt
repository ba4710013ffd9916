/*
 * Shows stored items and item groups as rows of a RecyclerView list, each with an icon, a name and
 * an optional second line of text. The class gets its resources, drawables, favicon loader and
 * item manager by injection when it is created, so binding needs no further setup. For each row,
 * onBindViewHolder picks an icon and a subtitle by the item's runtime type: a login count or login
 * description for accounts, a URL for bookmarks, a name or email for identities, and a plural
 * count for groups. Row clicks go to the lambdas passed in, and list updates are diffed by item id
 * and content.
 */
package com.cyvatro.android.lists

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.android.R
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.di.appInjector
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.drawables.SPItemsDrawables
import com.cyvatro.android.misc.favicons.IconToViewLoader
import com.cyvatro.android.model.SPItem
import com.cyvatro.android.model.SPItemsGroup
import com.cyvatro.android.model.acc.AccountApp
import com.cyvatro.android.model.acc.AccountWeb
import com.cyvatro.android.model.acc.AccountsAppGroup
import com.cyvatro.android.model.acc.AccountsWebGroup
import com.cyvatro.android.model.bm.Bookmark
import com.cyvatro.android.model.bm.BookmarksGroup
import com.cyvatro.android.model.id.IdentitiesGroup
import com.cyvatro.android.model.id.Identity
import com.cyvatro.android.model.id.IdentityBankAccount
import com.cyvatro.android.model.id.IdentityCreditCard
import com.cyvatro.android.model.memo.Memo
import com.cyvatro.android.model.memo.MemosGroup
import com.cyvatro.android.model.sharing.AnySharingScreenItem

import javax.inject.Inject

/**
 * The adapter takes its items through submitList, and removeItem also does, so the list handed out
 * by currentList is only read and never changed in place.
 */
class SPItemsRecyclerAdapter(
    private val context: Context,
    private val onItemClick: (item: SPItem) -> Unit,
    private val onItemLongClick: (item: SPItem) -> Boolean
) :
    ListAdapter<SPItem, SPItemsRecyclerAdapter.ViewHolder>(SPItemDiffCallback()) {

    /**
     * Set by the inject call in init, so it can be used from the first bind onward.
     */
    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var spItemDrawables: SPItemsDrawables

    @Inject
    lateinit var faviconLoader: IconToViewLoader

    @Inject
    lateinit var spItemManager: SpItemManager

    /**
     * Injection runs in the constructor, so every injected field is set before RecyclerView can
     * create or bind any holder.
     */
    init {
        context.appInjector.inject(this)
    }

    /**
     * Any failure while formatting, such as a missing plural or bad format arguments, is logged
     * and the bare count is shown, so a quantity of 5 becomes "5".
     */
    private fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any): String =
        // Falls back to the plain number if the plural resource cannot be formatted
        try {
            resources.getQuantityString(id, quantity, *formatArgs)
        } catch (throwable: Throwable) {
            SpLog.logException(throwable)
            quantity.toString()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = LayoutInflater.from(context).inflate(R.layout.spitem_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // If getItem gives null, the row is left as it was bound before.
        val item = getItem(position) ?: return
        val isSpGroup = item is SPItemsGroup

        // The indicator is hidden for every row, whether or not it is a group.
        if (isSpGroup && item.id == 0L) holder.indicatorView.visibility = View.GONE
        else holder.indicatorView.visibility = View.GONE

        // Holders are reused, so the image and subtitle are reset first and each branch below sets
        // only what its type needs.
        holder.imageView.visibility = View.GONE
        var textValue: String? = null


        // Only groups with a non-zero id get a group icon and a count. A group with id 0 goes to
        // the type checks in the else branch, so an AccountsWebGroup with id 0 gets the generic
        // web-account icon and no subtitle.
        if (isSpGroup && item.id != 0L) {
            val spItemsGroup = item as SPItemsGroup
            holder.imageView.setImageDrawable(spItemDrawables.getGroupIcon(context, spItemsGroup.icon.toInt()))
            holder.imageView.visibility = View.VISIBLE

            // Group types not listed here leave textValue null, so their subtitle is hidden.
            when (spItemsGroup) {
                is AccountsAppGroup, is AccountsWebGroup ->
                    textValue = getQuantityString(
                        R.plurals.accounts_count_declined,
                        spItemsGroup.itemsCount,
                        spItemsGroup.itemsCount
                    )
                is BookmarksGroup -> textValue = getQuantityString(
                    R.plurals.bookmarks_count_declined,
                    spItemsGroup.itemsCount,
                    spItemsGroup.itemsCount
                )
                is MemosGroup -> textValue =
                    getQuantityString(R.plurals.memos_count_declined, spItemsGroup.itemsCount, spItemsGroup.itemsCount)
                is IdentitiesGroup -> textValue = getQuantityString(
                    R.plurals.identities_count_declined,
                    spItemsGroup.itemsCount,
                    spItemsGroup.itemsCount
                )
            }
        } else {
            // These checks also match group classes, which only reach here when their id is 0.
            val isAppAccount = item is AccountApp || item is AccountsAppGroup
            val isWebAccount = item is AccountWeb || item is AccountsWebGroup
            if (isAppAccount || isWebAccount) {
                holder.imageView.visibility = View.VISIBLE
                if (!isAppAccount) {
                    // The generic icon is set first, so a reused view does not keep another row's
                    // image while the favicon is requested.
                    holder.imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, 1))
                    if (item is AccountWeb) {
                        val accountWeb = item as AccountWeb
                        faviconLoader.loadFavicon(accountWeb.url, holder.imageView)
                        // The logins are looked up again on every bind, on the main thread.
                        val logins = spItemManager.getAccountLogins(accountWeb)
                        val quantity = logins.size
                        holder.indicatorView.visibility = View.GONE
                        //Hide indicator at all

                        if (quantity == 1) {
                            // This clears the text for now, and it is set again or hidden once
                            // textValue is checked further down.
                            holder.text1.text = ""
                            for (login in logins) {
                                textValue = if (TextUtils.isEmpty(login.description)) login.name else login.description
                            }
                        } else {
                            textValue = getQuantityString(R.plurals.logins_count_declined, quantity, quantity)
                        }
                    }
                } else {
                    if (item is AccountsAppGroup) {
                        holder.imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, 2))
                    } else {
                        // Any item that reaches here is an AccountApp, because isAppAccount is
                        // true and the group case was handled above.
                        val app = item as AccountApp
                        holder.imageView.setImageDrawable(spItemDrawables.getAppAccountIcon(context, app))
                        holder.imageView.visibility = View.VISIBLE
                        val logins = spItemManager.getAccountLogins(app)
                        val quantity = logins.size
                        holder.indicatorView.visibility = View.GONE
                        //Hide indicator at all

                        if (quantity == 1) {
                            holder.text1.text = ""
                            for (login in logins) {
                                textValue = if (TextUtils.isEmpty(login.description)) login.name else login.description
                            }
                        } else {
                            textValue = getQuantityString(R.plurals.logins_count_declined, quantity, quantity)
                        }

                    }
                }
            } else {
                val isBookmark = item is Bookmark || item is BookmarksGroup
                if (isBookmark) {
                    holder.imageView.visibility = View.VISIBLE
                    holder.imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, 4))
                    if (item is Bookmark) {
                        val bookmark = item as Bookmark
                        // The bookmark URL is both the subtitle and the key for looking up the
                        // favicon.
                        textValue = bookmark.url
                        faviconLoader.loadFavicon(bookmark.url, holder.imageView)
                    }
                } else {
                    val isIdentity = item is Identity || item is IdentitiesGroup
                    if (isIdentity){
                        holder.imageView.visibility = View.VISIBLE
                        holder.imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, 5))
                        if (item is Identity) {
                            val identity = item as Identity
                            textValue = identity.fullName
                            // When the full name is null or empty, the contact email is shown
                            // instead.
                            if (TextUtils.isEmpty(textValue)) {
                                textValue = identity.emailContact
                            }
                        }
                    } else {
                        // Credit cards and bank accounts get only an icon, with no subtitle.
                        if (item is IdentityCreditCard) {
                            holder.imageView.visibility = View.VISIBLE
                            holder.imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, 7))
                        } else {
                            if (item is IdentityBankAccount) {
                                holder.imageView.visibility = View.VISIBLE
                                holder.imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, 6))
                            } else {
                                if (item is Memo || item is MemosGroup) {
                                    holder.imageView.visibility = View.VISIBLE
                                    holder.imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, 8))
                                } else {
                                    if (item is AnySharingScreenItem) {
                                        holder.imageView.visibility = View.VISIBLE
                                        holder.imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, -111))
                                    } else {
                                        // Types not matched above show no icon.
                                        holder.imageView.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        holder.text.text = item.name

        // Bind secondary text (description/subtitle)
        if (!TextUtils.isEmpty(textValue)) {
            holder.text1.text = textValue
            holder.text1.visibility = View.VISIBLE
        } else {
            holder.text1.visibility = View.GONE
        }

        // Set click listeners
        holder.itemView.setOnClickListener { onItemClick(item) }
        holder.itemView.setOnLongClickListener { onItemLongClick(item) }
    }

    /**
     * Uses equals through indexOf and removes only the first match. If the item is missing, the
     * list is left as is and no update is submitted.
     */
    fun removeItem(item: SPItem) {
        val currentList = currentList.toMutableList()
        val index = currentList.indexOf(item)
        if (index >= 0) {
            currentList.removeAt(index)
            // submitList compares the new list with the old one, so only the removed row is
            // animated out.
            submitList(currentList)
        }
    }

    /**
     * The child views are looked up once when the row is inflated, and the holder reuses them on
     * later binds.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val text: TextView = itemView.findViewById(R.id.text)
        val text1: TextView = itemView.findViewById(R.id.text1)
        val indicatorView: View = itemView.findViewById(R.id.indicatorView)
    }

    class SPItemDiffCallback : DiffUtil.ItemCallback<SPItem>() {
        override fun areItemsTheSame(oldItem: SPItem, newItem: SPItem): Boolean {
            // Rows are matched by id alone, so an item whose name changes keeps its row and is
            // rebound in place.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SPItem, newItem: SPItem): Boolean {
            // A group's count is compared as well, so a change in its itemsCount still rebinds the
            // row and updates the count text.
            val basicSame = oldItem == newItem && oldItem.name == newItem.name
            // If both are SPItemsGroup, check items count
            return if (oldItem is SPItemsGroup && newItem is SPItemsGroup) {
                basicSame && oldItem.itemsCount == newItem.itemsCount
            } else {
                basicSame
            }
        }
    }
}
