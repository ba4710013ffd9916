/*
 * Shows the final import screen with the source name from EximManager and a button that closes the
 * exim activity. eximManager is set in onAttach, before onViewCreated reads it, and the header is
 * hidden.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import com.cyvatro.android.fontviews.AssetsFontTextView

class ImportSuccessFragment : EximBaseFragment() {

    lateinit var eximManager: EximManager

    override fun getContentLayoutRes(): Int = LayoutIds2.import_fragment_complete

    override fun isHeaderVisible(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        eximManager = VisibilityPropagation.appComponent(context).eximManagerProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sourceName = eximManager.getSourceName()
        view.findViewById<AssetsFontTextView>(ViewIds.importSuccessSourceName).text = sourceName

        // requireActivity is cast to EximActivity, so the click throws if the host is a different
        // activity.
        view.findViewById<View>(ViewIds.importSuccessShowAccountsButton).setOnClickListener {
            (requireActivity() as EximActivity).closeActivity()
        }
    }
}
