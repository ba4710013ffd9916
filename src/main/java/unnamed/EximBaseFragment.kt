/*
 * Builds a screen shell in two passes: onCreateView inflates a shared base layout, then
 * onViewCreated shows or hides the header and inflates the subclass's content layout into the
 * content container. Subclasses must supply contentLayoutRes and may change the title or the
 * header flag. Both hooks are read only in onViewCreated.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

abstract class EximBaseFragment : BaseFragment() {

    open protected val importTitleRes: Int = StringResourceIds.import_title_file

    protected abstract val contentLayoutRes: Int

    open protected val headerEnabled: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds2.exim_fragment_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val headerContainer = view.findViewById<View>(ViewIds.eximHeaderToolbarLayout)

        // A hidden header is set to GONE rather than INVISIBLE, so it takes no space above the
        // content.
        if (isHeaderVisible()) {
            headerContainer.visibility = View.VISIBLE
            view.findViewById<TextView>(ViewIds.eximHeaderTitle).setText(getTitleRes())
            view.findViewById<ImageView>(ViewIds.eximHeaderBackButton).setOnClickListener(HeaderClickListener(this, 18))
        } else {
            headerContainer.visibility = View.GONE
        }

        val contentContainer = view.findViewById<FrameLayout>(ViewIds.eximContentContainer)

        // Passing true attaches the inflated content directly as a child of contentContainer.
        layoutInflater.inflate(contentLayoutRes, contentContainer, true)
    }

    /**
     * Defaults to headerEnabled, so a subclass can override either the property or this method.
     */
    open protected fun isHeaderVisible() = headerEnabled

    open protected fun getTitleRes() = importTitleRes
}
