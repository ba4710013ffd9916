/*
 * A RecyclerView adapter that lists account logins and reports which one is tapped. Each row shows
 * the login's description, or its username when the description is null or empty. The list is
 * sorted once by that same label when the adapter is created.
 */
package com.cyvatro.android.fragment.loginselector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.android.R
import com.cyvatro.android.model.acc.AccountLogin

class LoginSelectorAdapter(
    private var items: List<AccountLogin>,
    private val itemClickListener: (AccountLogin) -> Unit
) : RecyclerView.Adapter<LoginSelectorAdapter.ViewHolder>() {

    /**
     * Sorting happens once here; the list is never re-sorted later.
     */
    init {
        sortItems()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val loginName: TextView = view.findViewById(R.id.loginName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_login_selector_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Example: a description of "" with the username "bob" shows "bob".
        holder.loginName.text =
            if (item.description.isNullOrEmpty()) item.username else item.description
        // The listener gets the item bound to this row, not a position that might change later.
        holder.itemView.setOnClickListener { itemClickListener.invoke(item) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * sortedBy returns a new list, so the caller's list keeps its order. The sort key is the same
     * label that is displayed and uses case-sensitive string order, so "Zed" comes before "alice".
     * Equal labels keep their original order.
     */
    private fun sortItems() {
        items =
            items.sortedBy { if (it.description.isNullOrEmpty()) it.username else it.description }
    }
}
