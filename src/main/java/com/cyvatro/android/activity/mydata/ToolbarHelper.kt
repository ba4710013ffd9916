/*
 * Sizes a menu item's action view as a fixed-width spacer that fills the parent's height.
 */
package com.cyvatro.android.activity.mydata

import android.content.res.Resources
import android.util.TypedValue
import android.view.Menu
import android.view.ViewGroup
import androidx.annotation.IdRes

object ToolbarHelper {

    fun setMenuItemSpacerWidth(menu: Menu, @IdRes itemId: Int, dpWidth: Float, resources: Resources) {
        val item = menu.findItem(itemId)
        if (item != null) {
            val view = item.actionView
            // The dp width becomes truncated pixels, so 8 dp at density 2.0 gives 16 px, and a
            // missing item or action view is skipped.
            view?.layoutParams = ViewGroup.LayoutParams(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpWidth, resources.displayMetrics).toInt(),
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
}
