/*
 * A spinner adapter over a fixed list of strings that can narrow what it shows with a
 * case-insensitive substring filter. The Filter builds a new list from the full items, then
 * publishResults swaps it into filteredItems and refreshes the view. getView, getItem and getCount
 * all read filteredItems, so they show whatever the last published filter result was.
 */
package com.cyvatro.android.fragment.identity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.cyvatro.android.R

class StringSpinnerAdapter(
        context: Context,
        private val items: List<String>
) : BaseAdapter(), Filterable {

    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Starts as the full list and is only reassigned in publishResults, which Filter runs on the
     * UI thread.
     */
    private var filteredItems = items

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is reused as is, so any view passed in must contain a TextView
        // with the id text1.
        val view = convertView ?: layoutInflater.inflate(R.layout.simple_spinner_dropdown_item, parent, false)

        view.findViewById<TextView>(android.R.id.text1).text = getItem(position)

        return view
    }

    override fun getItem(position: Int): String = filteredItems[position]

    /**
     * The id is the position in the current filtered list, so the same string can get a different
     * id after filtering.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = filteredItems.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()

                // Null, empty or whitespace-only constraints show every item.
                if (constraint != null && !constraint.isBlank()) {
                    // The query is lowercased and trimmed, so "  Ab " becomes "ab" and matches
                    // "CAB" as well as "label".
                    val query = constraint.toString().lowercase().trim()

                    // Each filter pass searches the full items list, not the last filtered result,
                    // so a shorter query widens the list again.
                    val filteredList = items.filter { item ->
                        item.lowercase().contains(query)
                    }

                    results.values = filteredList
                    results.count = filteredList.size
                } else {
                    results.values = items
                    results.count = items.size
                }

                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // If results or their values are missing, or the values are not a list, the full
                // list is shown.
                filteredItems = results?.values as? List<String> ?: items
                notifyDataSetChanged()
            }
        }
    }
}
