/*
 * Shows the import screen as a vertical list of two choices, importing from another app or from a
 * file, inside the layout EximBaseFragment builds from the title and content resources. Each row
 * pairs a label with an ImportSourceAction bound to this fragment and to index 0 or 1.
 * ImportOptionsAdapter renders the rows in array order.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ImportOptionsFragment : EximBaseFragment() {
    override fun getTitleRes(): Int = StringResourceIds.import_db
    override fun getContentLayoutRes(): Int = LayoutIds2.import_fragment_options

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(ViewIds.importOptionsRecycler)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        val options = arrayOf(
            ImportOption(
                StringResourceIds.import_source_from_another_app_button,
                ImportSourceAction(this, 0)
            ),
            ImportOption(
                StringResourceIds.import_source_from_file_button,
                ImportSourceAction(this, 1)
            )
        )

        recyclerView.adapter = ImportOptionsAdapter(options.asList())
    }
}
