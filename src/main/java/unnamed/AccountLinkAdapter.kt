/*
 * Drives a RecyclerView where each row shows an account's icon, name and login username next to a
 * checkbox. Tick state lives in selectedIds rather than in the views, so it survives view
 * recycling: every bind reads the set and every checkbox change writes it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.android.R
import com.cyvatro.android.misc.drawables.SPItemsDrawables
import com.cyvatro.android.misc.favicons.IconToViewLoader
import com.cyvatro.android.model.acc.AccountApp
import com.cyvatro.android.model.acc.AccountWeb

/**
 * Rows of the account link sheet: one account with its login each, ticked by account id. Rows
 * marked current start ticked; every change of the ticks calls onSelectionChanged.
 */
class AccountLinkAdapter(
    val items: List<AccountLinkRow>,
    private val faviconLoader: IconToViewLoader,
    private val spItemsDrawables: SPItemsDrawables,
    private val onSelectionChanged: Function0<Any?>
) : RecyclerView.Adapter<AccountLinkAdapter.ViewHolder>() {

    /**
     * Filled once at construction from the rows marked current; after that, within this class,
     * only the checkbox listener adds or removes ids.
     */
    val selectedIds: MutableSet<Long> = items.filter { it.isCurrent }.map { it.account.id }.toMutableSet()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.link_account_list_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = items[position]
        val account = row.account
        val context = holder.itemView.context
        holder.name.text = account.name
        holder.login.text = row.login.username
        // Non-app accounts first get a generic drawable, so a recycled view does not keep showing
        // an earlier row's icon while a web favicon loads.
        holder.icon.setImageDrawable(
            if (account is AccountApp) spItemsDrawables.getAppAccountIcon(context, account)
            else spItemsDrawables.getSpItemIcon(context, 1.toByte()))
        if (account is AccountWeb) {
            faviconLoader.loadFavicon(account.url, holder.icon)
        }
        // The listener is cleared before isChecked is set because restoring a recycled row would
        // otherwise fire the previous row's listener, change the wrong id and call
        // onSelectionChanged without any user action.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = account.id in selectedIds
        holder.check.setOnCheckedChangeListener { _, checked ->
            if (checked) selectedIds.add(account.id) else selectedIds.remove(account.id)
            onSelectionChanged.invoke()
        }
        // Tapping the row toggles the box, which runs the same listener as a direct tick.
        holder.itemView.setOnClickListener { holder.check.toggle() }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.accountIconImageView)
        val name: TextView = view.findViewById(R.id.accountNameTextView)
        val login: TextView = view.findViewById(R.id.accountUrlTextView)
        val check: CheckBox = view.findViewById(R.id.checkBoxSimple)
    }
}
