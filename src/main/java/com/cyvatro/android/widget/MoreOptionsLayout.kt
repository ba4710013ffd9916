/*
 * A vertical container with a header that expands or collapses a content area. After inflation,
 * children declared in XML are moved into that area. A header click flips expanded, applies it
 * through setContentVisible and notifies onToggleListener. Callers use setVisibleState to show or
 * hide the whole section with a default expansion. Once the user has toggled, their choice wins
 * until the section is hidden, which clears userToggled.
 */
package com.cyvatro.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.LayoutIds2
import unnamed.StringResourceIds
import unnamed.StyleableIds
import unnamed.ViewIds

class MoreOptionsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val expandIcon: ImageView
    private val contentLayout: LinearLayout

    private var expanded = false
    // set once the user toggles, so setVisibleState keeps the user's choice until hidden
    private var userToggled = false
    var onToggleListener: Runnable? = null

    init {
        orientation = VERTICAL

        // The title attribute is optional; without it the string resource is used.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.MoreOptionsLayout)
        val title = typedArray.getString(StyleableIds.MoreOptionsLayout_moreOptionsTitle)
            ?: context.getString(StringResourceIds.more_options)
        typedArray.recycle()

        // Attaching to this view adds the header and content as direct children, and
        // onFinishInflate skips those two by id.
        LayoutInflater.from(context).inflate(LayoutIds2.view_more_options, this, true)

        expandIcon = findViewById<ImageView>(ViewIds.moreOptionsExpandIcon)
        contentLayout = findViewById<LinearLayout>(ViewIds.moreOptionsContent)
        val header = findViewById<View>(ViewIds.moreOptionsHeader)
        findViewById<TextView>(ViewIds.moreOptionsTitle).text = title
        header.contentDescription = title

        header.setOnClickListener {
            userToggled = true
            expanded = !expanded
            setContentVisible(expanded)
            onToggleListener?.run()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // move any XML children into the content area
        val toMove = mutableListOf<View>()
        for (i in 0 until childCount) {
            val c = getChildAt(i)
            if (c.id != ViewIds.moreOptionsHeader && c.id != ViewIds.moreOptionsContent) {
                toMove.add(c)
            }
        }
        for (c in toMove) {
            removeView(c)
            contentLayout.addView(c)
        }
        // unexpanded by default in the app, expanded by default in layout preview
        setContentVisible(isInEditMode)
    }

    private fun setContentVisible(visible: Boolean) {
        expandIcon.rotation = if (visible) 90f else 0f
        // Forces the content height to wrap_content, and writes the params back only when they
        // differ, since setting layout params requests a new layout.
        val lp = contentLayout.layoutParams
        if (lp.height != LayoutParams.WRAP_CONTENT) {
            lp.height = LayoutParams.WRAP_CONTENT
            contentLayout.layoutParams = lp
        }
        contentLayout.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Example: with no user toggle, setVisibleState(true, true) expands the section. After the
     * user collapses it, the same call keeps it collapsed. setVisibleState(false, x) hides the
     * section and resets the toggle, so the next visible call applies its default again.
     */
    fun setVisibleState(isVisible: Boolean, defaultExpanded: Boolean) {
        if (!userToggled) {
            expanded = defaultExpanded
        }
        if (!isVisible) {
            userToggled = false
            setContentVisible(false)
            visibility = GONE
            return
        }
        visibility = VISIBLE
        setContentVisible(expanded)
    }
}
