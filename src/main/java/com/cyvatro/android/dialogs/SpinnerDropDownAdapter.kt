/*
 * Base adapter that renders a list of items as single text rows for spinner drop-downs, leaving
 * each row's text to a subclass's itemToString. getView reuses a recycled row when one is given
 * and otherwise inflates the drop-down layout, then fills text1. Item ids are simply the
 * positions.
 */
package com.cyvatro.android.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.cyvatro.android.R

abstract class SpinnerDropDownAdapter<T>(val context: Context, private val items: List<T>) :
        BaseAdapter() {
    private val layoutInflater = LayoutInflater.from(context)
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = createViewFromResource(
                layoutInflater, convertView, parent,
                R.layout.simple_spinner_dropdown_item)
        val text = view.findViewById<TextView>(android.R.id.text1)
        // The cast is unchecked but holds, because getItem returns an element of items.
        @Suppress("UNCHECKED_CAST")
        text.text = itemToString(getItem(position) as T)
        return view
    }

    fun createViewFromResource(
            inflater: LayoutInflater, convertView: View?, parent: ViewGroup,
            resource: Int): View {
        // A recycled view is returned as is, so it must come from the same layout, since text1 is
        // looked up in it.
        return if (convertView == null) {
            inflater.inflate(resource, parent, false)
        } else convertView
    }

    abstract fun itemToString(item: T): CharSequence
    override fun getItem(position: Int): Any? {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
