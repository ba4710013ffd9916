/*
 * Gives the exim screens a shared frame. onCreateView inflates the common shell layout, then
 * onViewCreated sets up the header row from the overridable title and toolbar flag. It then
 * inflates the subclass's content layout into the shell's content container. Subclasses supply
 * only contentLayoutResId and may override titleResId or showToolbar.
 */
package com.cyvatro.android.activity.exim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.cyvatro.android.R
import com.cyvatro.android.misc.BackNavigation

abstract class EximBaseFragment : Fragment() {

    /**
     * The layout inflated into the shell's content container each time the view is created. Every
     * subclass must supply it.
     */
    @get:LayoutRes
    abstract val contentLayoutResId: Int

    @get:StringRes
    open val titleResId: Int
        get() = R.string.import_title_file

    /**
     * When `false`, the shared exim toolbar row is hidden.
     */
    open val showToolbar: Boolean
        get() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.exim_fragment_base, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<View>(R.id.eximHeaderToolbarLayout)
        if (showToolbar) {
            toolbar.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.eximHeaderTitle).setText(titleResId)
            view.findViewById<ImageView>(R.id.eximHeaderBackButton).setOnClickListener {
                // The back arrow passes the possibly null host activity to BackNavigation rather
                // than handling back itself.
                BackNavigation.dispatch(activity)
            }
        } else {
            toolbar.visibility = View.GONE
        }
        val container = view.findViewById<FrameLayout>(R.id.eximContentContainer)
        // attachToRoot is true, so the content is added straight into the container. This runs in
        // both toolbar states.
        layoutInflater.inflate(contentLayoutResId, container, true)
    }

}
