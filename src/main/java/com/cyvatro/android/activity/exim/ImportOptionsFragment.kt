/*
 * Shows the import source choices as a one-column list with one row per option. onViewCreated
 * builds a fixed list of two OptionItem entries and hands it to OptionsAdapter. Each entry pairs a
 * string resource with a click action that calls a step method on the hosting ImportActivity. The
 * adapter inflates a row, sets its title from the resource and wires the whole row to the item's
 * action.
 */
package com.cyvatro.android.activity.exim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.android.R
import com.cyvatro.android.fontviews.AssetsFontTextView

class ImportOptionsFragment : EximBaseFragment() {

    override val titleResId: Int = R.string.import_db
    override val contentLayoutResId: Int = R.layout.import_fragment_options

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = view.findViewById<RecyclerView>(R.id.importOptionsRecycler)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        // List order is display order: the other-app source comes first, then the file source.
        val options = listOf(
            OptionItem(
                titleResId = R.string.import_source_from_another_app_button,
                onClick = { (activity as? ImportActivity)?.openImportFromAppStep() },
            ),
            OptionItem(
                titleResId = R.string.import_source_from_file_button,
                onClick = { (activity as? ImportActivity)?.openImportFileSourcesStep() },
            ),
        )
        recycler.adapter = OptionsAdapter(options)
    }

    /**
     * Holds one row: a string resource for the title and the action run on the UI thread when the
     * row is tapped.
     */
    data class OptionItem(
        val titleResId: Int,
        val onClick: () -> Unit,
    )

    class OptionsAdapter(private val items: List<OptionItem>) :
        RecyclerView.Adapter<OptionsAdapter.VH>() {

        class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: AssetsFontTextView = itemView.findViewById(R.id.eximSourceTitle)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.import_option_list_item, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            holder.title.setText(item.titleResId)
            // The listener is set again on every bind, so a recycled row always runs the action of
            // the item it now shows.
            holder.itemView.setOnClickListener { item.onClick() }
        }

        override fun getItemCount(): Int = items.size
    }
}
