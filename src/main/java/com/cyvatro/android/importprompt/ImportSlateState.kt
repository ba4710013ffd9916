/*
 * Each state knows how to render the slate view. Disabled hides it, and Shown makes it visible and
 * wires its action and close buttons back to the controller.
 */
package com.cyvatro.android.importprompt

import android.view.View
import android.widget.ImageView
import com.cyvatro.android.R

sealed class ImportSlateState {
    open fun updateView(view: View) {}

    object Disabled : ImportSlateState() {
        override fun updateView(view: View) {
            view.visibility = View.GONE
        }
    }

    class Shown(private val controller: ImportSlateController) : ImportSlateState() {
        override fun updateView(view: View) {
            view.visibility = View.VISIBLE

            // setOnClickListener replaces any earlier listener, so calling updateView again on the
            // same view does not stack handlers.
            with(view.findViewById<View>(R.id.importSlateActionLayout)) {
                setOnClickListener { controller.openImportFlow(it) }
            }

            with(view.findViewById<ImageView>(R.id.importSlateClose)) {
                contentDescription = view.context.getString(R.string.import_slate_close_a11y)
                setOnClickListener { controller.dismiss() }
            }
        }
    }
}
