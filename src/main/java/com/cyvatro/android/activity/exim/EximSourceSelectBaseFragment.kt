/*
 * Shows a list of exim sources that the user can pick from. Subclasses inject dependencies on
 * attach and supply three things: the recycler id, the source list and the selection handler. When
 * the view is created, this base puts a SourcesAdapter on the recycler, and loadSources fetches
 * the list on an IO thread and hands it to the adapter on the UI thread. The adapter diffs the old
 * and new lists, binds each row's icon and title, and sends a row tap back to onSourceSelected.
 */
package com.cyvatro.android.activity.exim

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.android.R
import com.cyvatro.android.exim.EximManager
import com.cyvatro.android.fontviews.AssetsFontTextView
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.AsyncUtils
import com.cyvatro.android.spexim.api.ifc.EximSourceId
import com.cyvatro.android.spexim.api.ifc.EximSourceInfo
import com.cyvatro.android.spexim.api.ifc.SpeximException
import javax.inject.Inject

abstract class EximSourceSelectBaseFragment : EximBaseFragment() {

    @Inject
    lateinit var eximManager: EximManager

    /**
     * Assigned in onViewCreated, so reading it earlier throws because it is lateinit.
     */
    lateinit var adapter: SourcesAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here so that eximManager is set before the view is created and the list
        // is loaded.
        injectDependencies(context)
    }

    abstract fun injectDependencies(context: Context)
    abstract fun getSourcesForCurrentFlow(): List<EximSourceInfo>
    abstract fun onSourceSelected(sourceInfo: EximSourceInfo)
    @get:IdRes
    abstract val sourcesRecyclerId: Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recycler = view.findViewById<RecyclerView>(sourcesRecyclerId)
        adapter = SourcesAdapter(
            getIconResId = { sourceId -> EximManager.getSourceIconResId(sourceId) },
            onSelect = { sourceInfo -> onSourceSelected(sourceInfo) }
        )
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter

        loadSources(adapter)
    }

    fun loadSources(adapter: SourcesAdapter) {
        // The activity is captured before leaving the main thread so that the UI post has a target
        // even if the fragment detaches meanwhile. If it is already null, nothing is loaded.
        val activity = activity ?: return
        // getSourcesForCurrentFlow runs on the IO thread. Only SpeximException is caught and
        // logged, and in that case the list stays as it was.
        AsyncUtils.startOnIo {
            try {
                val items = getSourcesForCurrentFlow()
                activity.runOnUiThread { adapter.setItems(items) }
            } catch (e: SpeximException) {
                SpLog.logException(e)
            }
        }
    }

    class SourcesAdapter(
        private val getIconResId: (EximSourceId) -> Int,
        private val onSelect: (EximSourceInfo) -> Unit
    ) : RecyclerView.Adapter<SourcesAdapter.VH>() {

        private var items: List<EximSourceInfo> = emptyList()

        fun setItems(newItems: List<EximSourceInfo>) {
            // The old list is kept for DiffUtil to compare against. items is swapped before the
            // dispatch so that the notifications see the new size.
            val oldItems = items
            items = newItems
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = oldItems.size
                override fun getNewListSize() = newItems.size
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return oldItems[oldItemPosition].sourceId == newItems[newItemPosition].sourceId
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldItems[oldItemPosition]
                    val newItem = newItems[newItemPosition]
                    // Contents match when both id and name match, so a rename alone rebinds that
                    // row in place.
                    return oldItem.sourceId == newItem.sourceId && oldItem.name == newItem.name
                }
            }).dispatchUpdatesTo(this)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.exim_source_list_item, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            holder.title.text = item.name
            holder.icon.setImageResource(getIconResId(item.sourceId))
            // The listener captures this row's item, so a tap reports the item that was bound at
            // that moment.
            holder.itemView.setOnClickListener { onSelect(item) }
        }

        override fun getItemCount(): Int = items.size

        class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon: AppCompatImageView = itemView.findViewById(R.id.eximSourceIcon)
            val title: AssetsFontTextView = itemView.findViewById(R.id.eximSourceTitle)
        }
    }
}
