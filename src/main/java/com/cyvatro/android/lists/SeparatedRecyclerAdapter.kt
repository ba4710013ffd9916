/*
 * Shows SPItems in a RecyclerView as sections, each made of a title header followed by its items.
 * updateSections flattens a title-to-items map into one list of Header and Item entries and hands
 * it to submitList, where SeparatedListItemDiffCallback decides which rows changed.
 * getItemViewType maps headers to 0 and items to 1, and onCreateViewHolder and onBindViewHolder
 * use the same two codes to inflate and fill the matching holder. The injected resources,
 * drawables, favicon loader and item manager are filled in the constructor and are read by every
 * item bind.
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
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.drawables.SPItemsDrawables
import com.cyvatro.android.misc.favicons.IconToViewLoader
import com.cyvatro.android.model.SPItem
import com.cyvatro.android.model.SPItemsGroup
import com.cyvatro.android.model.acc.AccountApp
import com.cyvatro.android.model.acc.AccountBase
import com.cyvatro.android.model.acc.AccountLogin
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
 * The two callbacks are attached to each item row when it is bound; the long-click callback's
 * Boolean is returned to the view as its long-click result.
 */
class SeparatedRecyclerAdapter(
    val context: Context,
    private val onItemClick: (SPItem) -> Unit,
    private val onItemLongClick: (SPItem) -> Boolean
) :
    ListAdapter<SeparatedListItem, RecyclerView.ViewHolder>(
        SeparatedListItemDiffCallback()
    ) {


    /**
     * These lateinit fields are set only by the injector call in init; reading one before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var spItemDrawables: SPItemsDrawables

    @Inject
    lateinit var faviconLoader: IconToViewLoader

    @Inject
    lateinit var spItemManager: SpItemManager

    init {
        // Injection runs during construction, so every injected field is set before RecyclerView
        // can ask for a bind.
        getAppInjector(context).inject(this)
    }

    /**
     * The map's iteration order sets the section order, and a group with no items gets no header.
     * For example, {"A": [x, y], "B": []} becomes [Header A, Item x, Item y]. submitList diffs
     * this against the current list before the rows update.
     */
    fun updateSections(groupedItems: Map<String, List<SPItem>>) {
        val items = mutableListOf<SeparatedListItem>()
        groupedItems.forEach { (groupTitle, groupItems) ->
            if (groupItems.isNotEmpty()) {
                items.add(SeparatedListItem.Header(groupTitle))
                groupItems.forEach {
                    items.add(
                        SeparatedListItem.Item(
                            it
                        )
                    )
                }
            }
        }
        submitList(items)
    }

    /**
     * If the plural lookup or formatting throws, the exception is logged and the bare number is
     * shown instead, so a quantity of 3 yields "3".
     */
    private fun getQuantityString(pluralsId: Int, quantity: Int, vararg args: Any?): String {
        return try { resources.getQuantityString(pluralsId, quantity, *args) }
        catch (e: Throwable) { SpLog.logException(e); quantity.toString() }
    }

    /**
     * The codes 0 and 1 must match the branches in onCreateViewHolder; a null entry is treated as
     * an item row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SeparatedListItem.Header -> 0
            is SeparatedListItem.Item -> 1
            null -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any view type other than 0 or 1 falls to the else branch and throws.
            0 -> HeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.separated_list_section_header, parent, false)
            )

            1 -> ItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.spitem_list_item, parent, false)
            )

            else -> throw IllegalStateException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold only while getItemViewType and onCreateViewHolder agree, so headers
        // always get a HeaderViewHolder and items an ItemViewHolder.
        when (val item = getItem(position)) {
            is SeparatedListItem.Header -> (holder as HeaderViewHolder).bind(item.title)
            is SeparatedListItem.Item -> (holder as ItemViewHolder).bind(item.spItem)
            null -> {  }
        }
    }

    companion object {}

    /**
     * This holder is inner so that bind can reach the adapter's injected helpers, its context and
     * the click callbacks.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val text: TextView = itemView.findViewById(R.id.text)
        val text1: TextView = itemView.findViewById(R.id.text1)
        val indicatorView: View = itemView.findViewById(R.id.indicatorView)

        /**
         * Holders are reused across positions, so bind resets the icon and the secondary line and
         * then sets them again for the current item. second collects the secondary text, which
         * stays null when no branch sets it.
         */
        fun bind(item: SPItem) {
            val spItem = item
            if (spItem is SPItemsGroup && spItem.id == 0L) {
                indicatorView.visibility = View.GONE
            } else {
                indicatorView.visibility = View.GONE
            }
            imageView.visibility = View.GONE
            var second: String? = null
            // Only groups with a non-zero id get a group icon and a count line here; a group with
            // id 0 falls through to the type checks below.
            if (spItem is SPItemsGroup && spItem.id != 0L) {
                val group: SPItemsGroup = spItem
                spItemDrawables.getGroupIcon(context, group.icon.toInt()).let {
                    imageView.setImageDrawable(it)
                    imageView.visibility = View.VISIBLE
                }
                if (group is AccountsAppGroup || group is AccountsWebGroup) {
                    // itemsCount is used both to pick the plural form and as the format argument,
                    // so a count of 2 gives the plural text with 2 filled in.
                    second =
                        getQuantityString(R.plurals.accounts_count_declined, group.itemsCount, group.itemsCount)
                } else if (group is BookmarksGroup) {
                    second = getQuantityString(R.plurals.bookmarks_count_declined, group.itemsCount, group.itemsCount)
                } else if (group is MemosGroup) {
                    second = getQuantityString(R.plurals.memos_count_declined, group.itemsCount, group.itemsCount)
                } else if (group is IdentitiesGroup) {
                    second =
                        getQuantityString(R.plurals.identities_count_declined, group.itemsCount, group.itemsCount)
                }
            } else if (spItem is AccountApp || spItem is AccountsAppGroup) {
                imageView.visibility = View.VISIBLE
                // A group gets the generic icon, while a single app account gets its own icon and
                // a line built from its logins.
                if (spItem is AccountsAppGroup) {
                    imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, 2.toByte()))
                } else {
                    imageView.setImageDrawable(spItemDrawables.getAppAccountIcon(context, spItem as AccountApp))
                    imageView.visibility = View.VISIBLE
                    // The logins are fetched from spItemManager on every bind of this row.
                    val accountLogins: List<AccountLogin> = spItemManager.getAccountLogins(spItem as AccountBase)
                    val count = accountLogins.size
                    indicatorView.visibility = View.GONE
                    // With exactly one login, its description is shown, or its name if the
                    // description is empty. Any other count, zero included, shows the count
                    // through the plural string.
                    if (count == 1) {
                        text1.text = ""
                        // The list holds one login here, so the loop runs once.
                        for (theLogin in accountLogins) {
                            second = if (!TextUtils.isEmpty(theLogin.description)) theLogin.description else theLogin.name
                        }
                    } else {
                        second = getQuantityString(R.plurals.logins_count_declined, count, count)
                    }
                }
            } else if (spItem is AccountWeb || spItem is AccountsWebGroup) {
                imageView.visibility = View.VISIBLE
                imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, 1.toByte()))
                if (spItem is AccountWeb) {
                    // A generic icon is set first, and the loader is then given the account URL
                    // and the same ImageView to show its favicon.
                    faviconLoader.loadFavicon((spItem as AccountWeb?)!!.url, imageView)
                    val accountLogins: List<AccountLogin> = spItemManager.getAccountLogins(spItem as AccountBase)
                    val count = accountLogins.size
                    indicatorView.visibility = View.GONE
                    if (count == 1) {
                        text1.text = ""
                        for (theLogin in accountLogins) {
                            second = if (!TextUtils.isEmpty(theLogin.description)) theLogin.description else theLogin.name
                        }
                    } else {
                        second = getQuantityString(R.plurals.logins_count_declined, count, count)
                    }
                }
            } else if (spItem is Bookmark || spItem is BookmarksGroup) {
                imageView.visibility = View.VISIBLE
                imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, 4.toByte()))
                if (spItem is Bookmark) {
                    val bookmark: Bookmark? = spItem as Bookmark
                    // The bookmark's URL becomes the secondary line and is also used to load its
                    // favicon.
                    second = bookmark!!.url
                    faviconLoader.loadFavicon(bookmark.url, imageView)
                }
            } else if (spItem is Identity || spItem is IdentitiesGroup) {
                imageView.visibility = View.VISIBLE
                imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, 5.toByte()))
                if (spItem is Identity) {
                    // An identity shows its full name, or its email contact when the full name is
                    // empty.
                    second =
                        if (!TextUtils.isEmpty((spItem as Identity).fullName)) (spItem as Identity).fullName else (spItem as Identity).emailContact
                }
            } else if (spItem is IdentityCreditCard) {
                imageView.visibility = View.VISIBLE
                imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, 7.toByte()))
            } else if (spItem is IdentityBankAccount) {
                imageView.visibility = View.VISIBLE
                imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, 6.toByte()))
            } else if (spItem is Memo || spItem is MemosGroup) {
                imageView.visibility = View.VISIBLE
                imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, 8.toByte()))
            } else if (spItem is AnySharingScreenItem) {
                imageView.visibility = View.VISIBLE
                // The other branches also pass fixed byte codes to getSpItemIcon, and each code
                // picks the icon for one item kind.
                imageView.setImageDrawable(spItemDrawables.getSpItemIcon(context, (-111).toByte()))
            } else {
                imageView.visibility = View.GONE
            }
            // The secondary line is hidden when second is null or empty, so an empty login
            // description with an empty name leaves the row with one line.
            text.text = spItem.name
            if (!TextUtils.isEmpty(second)) {
                text1.text = second
                text1.visibility = View.VISIBLE
            } else {
                text1.visibility = View.GONE
            }
            // The listeners are replaced on every bind, so a reused row reports the item now shown
            // in it and not an earlier one.
            itemView.setOnClickListener { onItemClick(spItem) }
            itemView.setOnLongClickListener { onItemLongClick(spItem) }
        }
    }

    /**
     * HeaderViewHolder is a nested class, not an inner one, so it cannot reach the adapter's
     * fields.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val textView: TextView = itemView.findViewById(R.id.text1)

        fun bind(header: String) {
            textView.text = header
        }
    }

    class SeparatedListItemDiffCallback : DiffUtil.ItemCallback<SeparatedListItem>() {

        /**
         * A header matches another header with the same title, and an item matches another item
         * with the same id; a header never matches an item.
         */
        override fun areItemsTheSame(
            oldItem: SeparatedListItem,
            newItem: SeparatedListItem
        ): Boolean {
            return if (oldItem is SeparatedListItem.Header && newItem is SeparatedListItem.Header) {
                oldItem.title == newItem.title
            } else if (oldItem is SeparatedListItem.Item && newItem is SeparatedListItem.Item) {
                oldItem.spItem.id == newItem.spItem.id
            } else {
                false
            }
        }

        /**
         * An item's contents count as unchanged when its id and name match, so a change only in
         * other fields, such as a group's itemsCount, does not rebind the row.
         */
        override fun areContentsTheSame(
            oldItem: SeparatedListItem,
            newItem: SeparatedListItem
        ): Boolean {
            return if (oldItem is SeparatedListItem.Header && newItem is SeparatedListItem.Header) {
                oldItem.title == newItem.title
            } else if (oldItem is SeparatedListItem.Item && newItem is SeparatedListItem.Item) {
                oldItem.spItem.id == newItem.spItem.id && oldItem.spItem.name == newItem.spItem.name
            } else {
                false
            }
        }
    }
}
