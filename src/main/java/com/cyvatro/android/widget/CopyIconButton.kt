/*
 * An image button for copy actions: a click first hands the button to CopyTooltipManager, then
 * calls any listener stored through setOnClickListener. showCopiedState swaps the icon for a check
 * mark tinted with a status colour and turns clicking off, and reset() later restores the saved
 * icon and tint. While isCopied is set, both performClick and the internal handler stop a click
 * from going any further. On detach, the manager's pending reference is cleared, but only when it
 * points at this button.
 */
package com.cyvatro.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import unnamed.ColorResources
import unnamed.CopyTooltipManager
import unnamed.DrawableResources

class CopyIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    /**
     * True from showCopiedState until reset. While it is set, performClick returns early and
     * handleCopyClick does nothing.
     */
    private var isCopied = false
    /**
     * Once set, this stays true, so later showCopiedState calls keep the icon captured the first
     * time rather than saving the check mark.
     */
    private var hasSavedIcon = false
    private var originalDrawable: Drawable? = null
    private var originalTint: ColorStateList? = null
    private var userClickListener: View.OnClickListener? = null

    init {
        setClickEnabled(true)
        // clicks always go through the internal handler; setOnClickListener only stores the listener
        super.setOnClickListener { view ->
            handleCopyClick(view)
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        userClickListener = listener
    }

    /**
     * While copied, the click is reported as handled without reaching the internal handler or the
     * stored listener.
     */
    override fun performClick(): Boolean {
        if (isCopied) {
            return true
        }
        return super.performClick()
    }

    override fun onDetachedFromWindow() {
        // cancel the pending copied state if it belongs to this button
        if (CopyTooltipManager.pendingButton?.get() === this) {
            CopyTooltipManager.clearPending()
        }
        super.onDetachedFromWindow()
    }

    fun reset() {
        isCopied = false
        setClickEnabled(true)
        if (hasSavedIcon) {
            setImageDrawable(originalDrawable)
            imageTintList = originalTint
        }
    }

    fun showCopiedState() {
        // save the original icon and tint once so reset() can restore them
        if (!hasSavedIcon) {
            val drawable = drawable
            // A mutated copy made from the constant state gives a separate instance to restore; a
            // drawable with no constant state is kept as it is, and a null drawable is saved as
            // null.
            originalDrawable = drawable?.constantState?.newDrawable(resources)?.mutate() ?: this.drawable
            originalTint = imageTintList
            hasSavedIcon = true
        }

        isCopied = true
        // Clears any pressed highlight left from the click before the view becomes unclickable.
        isPressed = false
        setClickEnabled(false)

        setImageResource(DrawableResources.ic_check)
        imageTintList = ColorStateList.valueOf(
            context.getColor(ColorResources.status_good)
        )
    }

    private fun handleCopyClick(v: View) {
        if (isCopied) {
            return
        }

        // The manager is shown before the caller's listener runs.
        CopyTooltipManager.show(this)

        userClickListener?.onClick(v)
    }

    /**
     * Clickability and focusability always change together, so a copied button can't take keyboard
     * focus either.
     */
    private fun setClickEnabled(enabled: Boolean) {
        isClickable = enabled
        isFocusable = enabled
    }

}
