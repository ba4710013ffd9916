/*
 * Shows a list of import sources in a RecyclerView, and subclasses supply the list id, the items,
 * the dependency setup and the selection handling. onAttach calls setupDependencies before any
 * view exists, so a subclass can fill lateinit fields such as sourceProvider before onViewCreated
 * builds the adapter.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.android.spexim.api.ifc.EximSourceInfo

abstract class BaseImportSourceFragment : BaseDialogFragment() {
    
    lateinit var sourceProvider: EximManager
    /**
     * Null until onViewCreated creates the adapter.
     */
    var adapter: SourceListAdapter? = null
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setupDependencies(context)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        val recyclerView = view.findViewById<RecyclerView>(getRecyclerViewId())
        
        val colorProvider = FunctionWrapper(11)
        val provider = SourceSelectedCallback(this, 23)
        
        adapter = SourceListAdapter(colorProvider, provider)
        
        recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified this is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property, not this field.
            adapter = this@BaseImportSourceFragment.adapter
        }

        val sourceAdapter = adapter!!
        // If the fragment has no host activity, the list is still set up but the task at the next
        // line never starts.
        val hostActivity: FragmentActivity = activity ?: return
        ViewUtils4.execute(AboutFragmentClickListener(this, hostActivity, sourceAdapter, 1))

    }
    
    abstract fun getItems(): List<Any>
    abstract fun getRecyclerViewId(): Int
    abstract fun setupDependencies(context: Context)
    abstract fun onSourceSelected(sourceInfo: EximSourceInfo)
}
