/*
 * Binds SPItem entries to list rows. Each row shows the item's name, an optional second line and
 * an icon chosen by the item's runtime type. Dependencies are injected in the constructor, so the
 * lateinit fields are set before any row is built. setItems replaces the contents. getView reuses
 * rows through a ViewHolder kept in the view tag, then runs a chain of type checks that sets the
 * icon and builds the description. Login counts come from spItemManager, and favicons are
 * requested from faviconLoader for the row's ImageView.
 */
package com.cyvatro.android.lists

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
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
 * The superclass inflates spitem_list_item rows and fills R.id.text by default. The backing list
 * starts empty and is filled through setItems.
 */
class SPItemsAdapter(context: Context) : ArrayAdapter<SPItem?>(context, R.layout.spitem_list_item, R.id.text, ArrayList()) {

    @Inject
    lateinit var faviconLoader: IconToViewLoader
    @Inject
    lateinit var spItemManager: SpItemManager
    @Inject
    lateinit var spitemDrawables: SPItemsDrawables
    @Inject
    lateinit var resources: Resources

    init {
        // Injection runs here, so getView and getQuantityString never read an unset lateinit
        // field.
        getAppInjector(context).inject(this)
    }

    /**
     * Callers pass the count twice: once to pick the plural form and once as the format argument,
     * so 3 becomes the formatted "3 ..." string.
     */
    fun getQuantityString(plural: Int, count: Int, vararg formatArgs: Any?): String {
        return try {
            resources.getQuantityString(plural, count, *formatArgs)
        } catch (e: Throwable) {
            // falls back to the plain count when the plural resource cannot be resolved
            SpLog.logException(e)
            count.toString()
        }
    }

    /**
     * Replaces the whole contents. ArrayAdapter notifies its observers on clear and addAll by
     * default, which is how a SeparatedListAdapter holding this adapter learns of the change.
     */
    fun setItems(spItems: List<SPItem>) {
        clear()
        addAll(spItems)
    }

    /**
     * Caches a row's four child views in its tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        lateinit var indicatorView: View
        lateinit var text: TextView
        lateinit var text1: TextView
        lateinit var imageView: ImageView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        var holder: ViewHolder
        // Only new rows are inflated through the superclass, which writes the item's string form
        // into R.id.text. The name set at the end of getView overwrites it.
        val view = if (convertView == null) {
            val view = super.getView(position, null, parent)
            holder = ViewHolder()
            holder.indicatorView = view.findViewById(R.id.indicatorView)
            holder.text = view.findViewById(R.id.text)
            holder.text1 = view.findViewById(R.id.text1)
            holder.imageView = view.findViewById(R.id.imageView)
            view.tag = holder
            view
        } else {
            // The cast assumes every recycled row was created by the branch above and carries a
            // ViewHolder tag.
            holder = convertView.tag as ViewHolder
            holder.imageView.visibility = View.GONE
            convertView
        }

        if (item is SPItemsGroup && item.id == 0L)
            holder.indicatorView.visibility = View.GONE
        else
            holder.indicatorView.visibility = View.GONE
        holder.imageView.visibility = View.GONE
        // Stays null for types that have no second line, which hides text1 below.
        var description: String? = null
        // Groups with a nonzero id take the group-icon path, keyed by their icon value. A group
        // with id 0 falls through to the per-type branches below, so an AccountsAppGroup with id 0
        // gets the fixed app-account icon instead.
        if (item is SPItemsGroup && item.id != 0L) {
            val icon = item.icon
            holder.imageView.setImageDrawable(spitemDrawables.getGroupIcon(context, icon.toInt()))
            holder.imageView.visibility = View.VISIBLE
            // Shows the group's item count as a plural. For example, a BookmarksGroup with
            // itemsCount 5 formats bookmarks_count_declined with 5. Other group types get no
            // description.
            description = when (item) {
                is AccountsAppGroup, is AccountsWebGroup -> {
                    getQuantityString(R.plurals.accounts_count_declined, item.itemsCount, item.itemsCount)
                }
                is BookmarksGroup -> {
                    getQuantityString(R.plurals.bookmarks_count_declined, item.itemsCount, item.itemsCount)
                }
                is MemosGroup -> {
                    getQuantityString(R.plurals.memos_count_declined, item.itemsCount, item.itemsCount)
                }
                is IdentitiesGroup -> {
                    getQuantityString(R.plurals.identities_count_declined, item.itemsCount, item.itemsCount)
                }
                else -> {
                    null
                }
            }
        } else if (item is AccountApp || item is AccountsAppGroup) {
            holder.imageView.visibility = View.VISIBLE
            if (item is AccountsAppGroup) {
                holder.imageView.setImageDrawable(spitemDrawables.getSpItemIcon(context, 2.toByte()))
            } else {
                holder.imageView.setImageDrawable(spitemDrawables.getAppAccountIcon(context, item as AccountApp))
                holder.imageView.visibility = View.VISIBLE

                //accounts
                val logins = spItemManager.getAccountLogins(item as AccountBase)
                val loginsSize = logins.size
                holder.indicatorView.visibility = View.GONE
                // Zero or several logins show a plural count, so 0 logins uses the plural form for
                // zero. Exactly one login shows its own text instead.
                if (loginsSize != 1) {
                    description = getQuantityString(R.plurals.logins_count_declined, loginsSize, loginsSize)
                } else {
                    holder.text1.text = ""
                    description = null
                    // With one login the loop runs once, taking its description, or its name when
                    // the description is empty.
                    for (l in logins) {
                        description = if (!TextUtils.isEmpty(l.description))
                            l.description
                        else
                            l.name
                    }
                }
            }
        } else {
            if (item is AccountWeb || item is AccountsWebGroup) {
                holder.imageView.visibility = View.VISIBLE
                // The fixed web icon is set before faviconLoader receives the same ImageView for
                // the account's url.
                holder.imageView.setImageDrawable(spitemDrawables.getSpItemIcon(context, 1.toByte()))
                description = if (item is AccountWeb) {
                    faviconLoader.loadFavicon(item.getUrl(), holder.imageView)

                    //accounts count
                    val logins = spItemManager.getAccountLogins(item as AccountBase)
                    val loginsSize = logins.size
                    holder.indicatorView.visibility = View.GONE
                    // Follows the same count-or-single-login rule as the app branch, but the text
                    // becomes the value of the enclosing if expression.
                    if (loginsSize != 1) {
                        getQuantityString(R.plurals.logins_count_declined, loginsSize, loginsSize)
                    } else {
                        holder.text1.text = ""
                        var ret: String? = null
                        for (l in logins) {
                            if (!TextUtils.isEmpty(l.description))
                                ret = l.description
                            else
                                ret = l.name

                        }
                        ret
                    }
                } else {
                    null
                }
            } else {
                if (item is Bookmark || item is BookmarksGroup) {
                    holder.imageView.visibility = View.VISIBLE
                    holder.imageView.setImageDrawable(spitemDrawables.getSpItemIcon(context, 4.toByte()))
                    // A bookmark shows its url as the second line and requests a favicon for that
                    // url. Bookmark groups reaching here have id 0 and get no description.
                    description = when {
                        item is Bookmark -> {
                            val bookmark = item
                            faviconLoader.loadFavicon(bookmark.getUrl(), holder.imageView)
                            bookmark.getUrl()
                        }
                        else -> {
                            null
                        }
                    }
                } else if (item is Identity || item is IdentitiesGroup) {
                    holder.imageView.visibility = View.VISIBLE
                    holder.imageView.setImageDrawable(spitemDrawables.getSpItemIcon(context, 5.toByte()))
                    if (item is Identity)
                        // An identity prefers fullName and falls back to emailContact when the
                        // name is empty.
                        description = if (TextUtils.isEmpty(item.fullName))
                            item.emailContact
                        else
                            item.fullName
                } else if (item is IdentityCreditCard) {
                    // Credit cards and bank accounts get only a type icon and no second line.
                    holder.imageView.visibility = View.VISIBLE
                    holder.imageView.setImageDrawable(spitemDrawables.getSpItemIcon(context, 7.toByte()))
                } else if (item is IdentityBankAccount) {
                    holder.imageView.visibility = View.VISIBLE
                    holder.imageView.setImageDrawable(spitemDrawables.getSpItemIcon(context, 6.toByte()))
                } else if (item is Memo || item is MemosGroup) {
                    holder.imageView.visibility = View.VISIBLE
                    holder.imageView.setImageDrawable(spitemDrawables.getSpItemIcon(context, 8.toByte()))

                } else if(item is AnySharingScreenItem) {
                    holder.imageView.visibility = View.VISIBLE
                    // Sharing-screen items get an icon from a fixed byte code and no description.
                    holder.imageView.setImageDrawable(spitemDrawables.getSpItemIcon(context, (-111).toByte()))
            } else {
                    // Unmatched types, including a null item, show no icon.
                    holder.imageView.visibility = View.GONE
                }
            }
        }
        // The item can be null because the adapter holds SPItem?, and a null name leaves the text
        // empty.
        holder.text.text = item?.name
        // TextUtils.isEmpty treats null and "" alike, so both hide the second line.
        if (!TextUtils.isEmpty(description)) {
            holder.text1.text = description
            holder.text1.visibility = View.VISIBLE
        } else {
            holder.text1.visibility = View.GONE
        }

        return view
    }
}
