/*
 * Binds the main menu entries into list rows, highlighting the selected entry with bold text, a
 * different color and the view's selected state. New rows are inflated by ArrayAdapter, and their
 * child views are cached in a ViewHolder stored as the row tag. Recycled rows read back that
 * cached holder. After the common binding, each row goes to the sharing center and security
 * dashboard helpers, which may change it further.
 */
package com.cyvatro.android.lists

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cyvatro.android.R
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardHelper
import com.cyvatro.android.fragment.sharing.SharingCenterHelper
import com.cyvatro.android.misc.drawables.SPDrawableTools

class SPItemsAdapterForMainList(context: Context, private val sharingCenterHelper: SharingCenterHelper,
                                private val securityDashboardHelper: SecurityDashboardHelper, objects: MutableList<MainListItem>)
    : ArrayAdapter<MainListItem>(context, R.layout.spitem_main_list_item, R.id.text, objects) {

    @JvmField
    var selectedItem: MainListItem? = null

    /**
     * Rebinds every visible row, so the old selection loses its highlight and the new one gains
     * it.
     */
    fun setSelectedItem(spItem: MainListItem?) {
        selectedItem = spItem

        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position) as MainListItem

        val resultView: View
        val holder: ViewHolder

        if (convertView == null) {
            // ArrayAdapter inflates the layout and fills R.id.text with the item's toString().
            // That text is replaced below with nameRes.
            resultView = super.getView(position, null, parent)!!

            holder = ViewHolder()
            holder.indicatorView = resultView!!.findViewById(R.id.indicatorView)
            holder.text = resultView.findViewById(R.id.text)
            holder.imageView = resultView.findViewById(R.id.imageView)
            resultView.tag = holder
        } else {
            resultView = convertView
            holder = resultView.tag as ViewHolder
        }

        // The indicator is reset on every bind, so a recycled row never keeps a previous row's
        // indicator. The helper calls further down run after this reset.
        holder.indicatorView.visibility = View.GONE

        holder.text.setText(item.nameRes)

        // Compares by reference, so an equal but distinct MainListItem instance is not
        // highlighted.
        val isSelected = item === selectedItem

        val textColorRes = if (isSelected) R.color.main_menu_selected_text else R.color.main_menu_text
        val textColor = ContextCompat.getColor(context, textColorRes)

        val textStyle = if (isSelected) Typeface.BOLD else Typeface.NORMAL
        holder.text.setTypeface(null, textStyle)
        holder.text.setTextColor(textColor)

        holder.imageView.setImageDrawable(SPDrawableTools.getTintedDrawable(context, item.iconRes, R.color.main_menu_icon))

        resultView.isSelected = isSelected

        sharingCenterHelper.sharingCenterMenuItem(context, item, resultView)
        securityDashboardHelper.securityDashboardMenuItem(context, item, resultView)

        return resultView
    }

    class ViewHolder {
        lateinit var indicatorView: View
        lateinit var text: TextView
        lateinit var imageView: ImageView
    }
}
