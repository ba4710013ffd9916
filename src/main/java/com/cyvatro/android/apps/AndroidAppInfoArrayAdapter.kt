/*
 * Displays AndroidAppInfo items as rows with an icon and a name. The base ArrayAdapter inflates or
 * recycles the row and fills text1 from the item's toString. getView then overwrites text1 with
 * the item's name and puts its icon into imageView.
 */
package com.cyvatro.android.apps

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.cyvatro.android.R
import com.cyvatro.android.fragment.AndroidAppInfo

class AndroidAppInfoArrayAdapter(context: Activity, list: List<AndroidAppInfo>) :
        ArrayAdapter<AndroidAppInfo>(
                context, R.layout.simple_list_item_with_icon, android.R.id.text1, list) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val textView = view.findViewById<TextView>(android.R.id.text1)
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        // getItem is nullable in Kotlin, but the position comes from the adapter's own range.
        val item = getItem(position)!!
        imageView.setImageDrawable(item.icon)
        textView.text = item.name
        return view
    }
}
