package com.cyvatro.android.lists

import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.cyvatro.android.R
import com.cyvatro.android.logging.SpLog

/**
 * Flattens several SPItemsAdapters into one list. Each visible section takes one header position
 * followed by its items. For example, sections holding 2, 0 and 3 items give 1+2 + 1+3 = 7
 * positions, and the empty section is skipped.
 */
class SeparatedListAdapter : BaseAdapter() {
    val sections: MutableList<Section> = ArrayList()

    /**
     * Represents a section - header name and adapter with section items.
     */
    class Section(val header: String, val adapter: SPItemsAdapter) {
        val isVisible: Boolean
            get() = !adapter.isEmpty()
    }

    val visibleSections: MutableList<Section>
        get() {
            val newSection: MutableList<Section> = ArrayList()
            for (s in sections) if (s.isVisible) newSection.add(s)
            return newSection
        }

    /**
     * Adds section.
     */
    fun addSection(section: String, adapter: SPItemsAdapter) {
        sections.add(Section(section, adapter))
        // Any change in a section adapter is forwarded, so counts, positions and section
        // visibility are recomputed.
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                super.onChanged()
                this@SeparatedListAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Returns item at position.
     */
    override fun getItem(position: Int): Any? {
        var pos = position
        // Position 4 with a first section of 2 items: that section spans positions 0–2, pos
        // becomes 1, and the first item of the next visible section is returned.
        for (section in visibleSections) {
            val adapter = section.adapter
            val size = adapter.count + 1

            // check if position inside this section
            if (pos == 0) return section
            if (pos < size) return adapter.getItem(pos - 1)

            // otherwise jump into next section
            pos -= size
        }
        return null
    }

    /**
     * Returns number of sections with its contents.
     */
    override fun getCount(): Int {

        // total together all sections, plus one for each section header
        var total = 0
        for (section in visibleSections) total += section.adapter.count + 1
        return total
    }

    /**
     * Returns total number of view types - section header plus all types in sections adapters
     */
    override fun getViewTypeCount(): Int {

        // assume that headers count as one, then total all sections
        var total = 1
        // Counts the view types of every section, visible or not. The total therefore does not
        // change as sections empty or fill, and ListView reads it only when the adapter is set.
        for (section in sections) total += section.adapter.viewTypeCount
        return total
    }

    /**
     * Returns id of view type at specified position - section header (TYPE_SECTION_HEADER) or adapter type from
     * section adapter.
     */
    override fun getItemViewType(position: Int): Int {
        var pos = position
        var typeOffset = TYPE_SECTION_HEADER + 1 // start counting from here
        for (section in sections) {
            val adapter = section.adapter
            if (section.isVisible) {
                val size = adapter.count + 1

                // check if position inside this section
                if (pos == 0) return TYPE_SECTION_HEADER
                if (pos < size) return typeOffset + adapter.getItemViewType(pos - 1)

                // otherwise jump into next section
                pos -= size
            }
            // The offset also advances past hidden sections, so each section keeps a fixed range
            // of type ids. With two single-type sections, the header is 0, the first section 1 and
            // the second 2.
            typeOffset += adapter.viewTypeCount
        }
        return -1
    }

    /**
     * Returns false, since section headers are not enabled.
     */
    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    /**
     * Returns false if position is section header, otherwise asks the section adapter.
     */
    override fun isEnabled(position: Int): Boolean {
        // Checking for a header first means pos 0 never reaches adapter.isEnabled(-1).
        if (getItemViewType(position) == TYPE_SECTION_HEADER) return false
        var pos = position
        for (section in visibleSections) {
            val adapter = section.adapter
            val size = adapter.count + 1

            // check if position inside this section
            if (pos < size) return adapter.isEnabled(pos - 1)

            // otherwise jump into next section
            pos -= size
        }
        return true
    }

    /**
     * Returns position as item id.
     */
    override fun getItemId(position: Int): Long {
        // Ids are plain positions and shift whenever sections change.
        return position.toLong()
    }

    /**
     * Returns HEADER view or adapter view, automatically recycling them as necessary.
     */
    override fun getView(position: Int, recycle: View?, parent: ViewGroup): View? {
        var pos = position
        for ((index, section) in sections.withIndex()) {
            if (!section.isVisible) continue
            val adapter = section.adapter
            val size = adapter.count + 1

            // check if position inside this section
            if (pos == 0) return getHeaderView(index, recycle, parent)
            // ListView recycles by view type, so a header view is never passed to a section
            // adapter here.
            if (pos < size) return adapter.getView(pos - 1, recycle, parent)

            // otherwise jump into next section
            pos -= size
        }
        return null
    }

    fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) convertView = LayoutInflater.from(parent.context).inflate(
            R.layout.separated_list_section_header,
            parent,
            false
        )
        val tv = convertView!!.findViewById<TextView>(R.id.text1)
        tv.text = sections[position].header
        return convertView
    }

    /**
     * View type of section headers.
     */
    companion object {
        const val TYPE_SECTION_HEADER = 0
    }

    override fun notifyDataSetChanged() {
        SpLog.logError(SeparatedListAdapter::class.java.simpleName + ".notifyDataSetChanged()")
        super.notifyDataSetChanged()
    }
}
