/*
 * Sizes a dialog's ListView and caps the surrounding MaxSizeLinearLayout using the measured height
 * of one row. calculateMaxHeight recalculates at once, then listens for global layout until the
 * list has an adapter. At that point it detaches the listener and registers a DataSetObserver so
 * every data change recalculates again, then recalculates once more. recalculateHeight posts its
 * work to the list so child counts are read after layout. It either lets the list wrap its content
 * under a raised cap, or fixes the list to four and a half rows when some rows are off screen.
 */
package com.cyvatro.android.misc

import android.database.DataSetObserver
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.Adapter
import android.widget.ListView
import com.cyvatro.android.logging.SpLog
import kotlin.math.roundToInt

class DialogsListHeightFixer {

    /**
     * An UNSPECIFIED spec lets getViewHeight measure a row at its natural height, free of parent
     * constraints.
     */
    val UNBOUNDED = View.MeasureSpec.makeMeasureSpec(
        0,
        View.MeasureSpec.UNSPECIFIED
    )

    fun calculateMaxHeight(
        dialogLayout: MaxSizeLinearLayout,
        list: ListView,
        originSize: Int
    ) {
        recalculateHeight(dialogLayout, list, originSize)
        // The listener stays attached and fires on each layout pass until an adapter is present.
        list.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (list.adapter != null) {
                    list.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    list.getAdapter().registerDataSetObserver(object : DataSetObserver() {
                        override fun onChanged() {
                            super.onChanged()
                            recalculateHeight(
                                dialogLayout,
                                list,
                                originSize
                            )
                        }
                    })
                    recalculateHeight((dialogLayout), list, originSize)
                }
            }
        })
    }

    fun recalculateHeight(
        dialogLayout: MaxSizeLinearLayout,
        listView: ListView,
        originSize: Int
    ) {
        // Runs once the ListView has been laid out
        listView.post {
            val parentHeight = getViewVisibleHeight(dialogLayout)
            // Falls back to wrap content with the original cap when the dialog has no visible area
            // (-1 from getViewVisibleHeight), no adapter is set, or no rows are laid out yet.
            if (parentHeight == -1 || listView.adapter == null || listView.childCount <= 0) {
                val layoutParams: ViewGroup.LayoutParams = listView.layoutParams
                layoutParams.height = WRAP_CONTENT
                listView.layoutParams = layoutParams
                dialogLayout.maxHeight = originSize
                SpLog.logError("SPDialog height default #2 - $originSize")
            } else {
                // True when the ListView has a child view for every adapter item, so no row lies
                // off screen.
                val allVisible = listView.childCount == listView.adapter.count
                val isDynamicHeight = false
                // Measures only the first adapter item and uses that height for every row.
                val itemHeight: Int =
                    getItemHeightOfListView(listView, 1)
                // Height of four and a half items
                val newHeight = (itemHeight * 4.5f).roundToInt() + 0
                SpLog.logError("SPDialog listItems  - " + listView.childCount + "; adapterItems - " + listView.adapter.count)
                SpLog.logError("SPDialog height:  itemHeight - $itemHeight;  allVisible - $allVisible; newHeight - $newHeight;")
                SpLog.logError("SPDialog allVisible  - $allVisible; isSearchable - $isDynamicHeight")
                if (allVisible) {
                    val layoutParams: ViewGroup.LayoutParams = listView.layoutParams
                    layoutParams.height = WRAP_CONTENT
                    listView.layoutParams = layoutParams
                    // Rounding applies before multiplying: with 3 children and itemHeight 100, 4.5
                    // rounds to 5, giving 500, and the larger of that and originSize wins.
                    dialogLayout.maxHeight = Math.max(
                        originSize,
                        itemHeight * (listView.childCount + 1.5f).roundToInt()
                    )
                } else if (!allVisible) {
                    val layoutParams: ViewGroup.LayoutParams = listView.layoutParams
                    layoutParams.height = newHeight
                    listView.layoutParams = layoutParams
                    dialogLayout.maxHeight = 0
                    SpLog.logError("SPDialog height fixed  - $newHeight")
                } else {
                    // just increase dialog max height
                    val layoutParams: ViewGroup.LayoutParams = listView.layoutParams
                    layoutParams.height = WRAP_CONTENT
                    listView.layoutParams = layoutParams
                    dialogLayout.maxHeight = originSize
                    SpLog.logError("SPDialog height default #1 - $originSize")
                }
            }
        }
    }

    /**
     * Sums measured heights of the first `items` adapter views, adding the divider after each. For
     * example, a 96 px row with a 2 px divider gives 98. Views are created fresh with no
     * convertView, so on-screen rows are untouched. The adapter must be non-null and hold at least
     * `items` entries.
     */
    fun getItemHeightOfListView(
        listView: ListView,
        items: Int
    ): Int {
        val listview = listView
        val listAdapter: Adapter = listview.getAdapter()
        var totalHeight = 0
        for (i in 0 until items) {
            val listItem: View = listAdapter.getView(i, null, listview)
            val h = getViewHeight(listItem)
            if (h > 0) {
                totalHeight += h
            }
            if (listview.dividerHeight > 0) {
                totalHeight += listview.dividerHeight
            }
        }
        return totalHeight
    }

    fun getViewHeight(view: View): Int {
        view.measure(UNBOUNDED, UNBOUNDED)
        return view.measuredHeight
    }

    /**
     * Returns -1 when no part of the view is visible on screen, the sentinel checked in
     * recalculateHeight.
     */
    fun getViewVisibleHeight(view: View): Int {
        val rect = Rect()
        return if (view.getGlobalVisibleRect(rect)) {
            rect.height()
        } else -1
    }

}
