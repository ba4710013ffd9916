/*
 * Shows the import failure screen inside the EximBaseFragment shell, with its own title and
 * content layout, and fills in the name of the failing data source. eximManager is fetched in
 * onAttach, which runs before onViewCreated reads it.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import com.cyvatro.android.fontviews.AssetsFontTextView

class ImportErrorFragment: EximBaseFragment() {

    override val importTitleRes = StringResourceIds.import_error_title
    override val contentLayoutRes = LayoutIds2.import_fragment_error

    private lateinit var eximManager: EximManager

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = Injection.component(context)
        eximManager = component.eximManagerProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call must come first because it inflates the content layout that holds the
        // views looked up below.
        super.onViewCreated(view, savedInstanceState)

        val dataSourceName = eximManager.getSourceName()

        view.findViewById<AssetsFontTextView>(ViewIds.importErrorSourceName).text = dataSourceName
        // The review and cancel buttons use the same listener class, told apart only by the second
        // argument.
        view.findViewById<View>(ViewIds.importErrorReviewButton).setOnClickListener(ImportErrorClickListener(this, 0))
        view.findViewById<View>(ViewIds.importErrorCancelButton).setOnClickListener(ImportErrorClickListener(this, 1))
    }

}
