/*
 * Provides the export-specific strings, layouts and item loading for EximItemsBaseFragment's item
 * list. onAttach takes the exim manager, icon loader and app manager from the app component, so it
 * must run before isLoading, getItems or searchItems read spAppManager. getItems and searchItems
 * hold the manager's session lock for the whole operation. Inside it they raise activeOperations
 * under operationCountLock and lower it in a finally, notifying waiters when it reaches zero.
 * loadItems moves the hosting ExportActivity on to its next step.
 */
package unnamed

import android.content.Context
import com.cyvatro.android.activity.exim.ExportActivity
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.spexim.api.ifc.EximApi
import com.cyvatro.android.spexim.api.ifc.EximItemsScope

class ExportItemsFragment : EximItemsBaseFragment() {

    lateinit var spAppManager: SpAppManager

    override fun getContentLayoutRes(): Int = LayoutIds2.export_fragment_items

    override fun getTitleRes(): Int = StringResourceIds.exim_title_items

    override fun getCountPluralRes(): Int = PluralIds.export_items_button

    override fun getLoadingTextRes(): Int = StringResourceIds.exim_items_loading

    override fun getEmptyTextRes(): Int = StringResourceIds.exim_items_empty

    override fun getErrorTextRes(): Int = StringResourceIds.export_items_error

    /**
     * An empty item list is shown as empty rather than as an error.
     */
    override fun shouldShowErrorOnEmpty(): Boolean = false

    override fun getSelectedCountRes(): Int = StringResourceIds.exim_items_group_selection_subtitle

    override fun getLogTag(): String = "ExportItemsFragment"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        VisibilityPropagation.appComponent(context).also { appComponent ->
            this.eximManager = appComponent.eximManagerProvider.get()
            this.iconToViewLoader = appComponent.iconToViewLoaderProvider.get()
            this.spAppManager = appComponent.spAppManagerProvider.get()
        }
    }

    /**
     * True whenever a nonzero SPDB handle exists; a missing manager or handle falls back to 0L and
     * gives false.
     */
    override fun isLoading(): kotlin.Boolean {
        val handle = spAppManager.getSpdbManager()?.handle?.getValue() ?: 0L
        return handle != 0L
    }

    override fun getItems() = run {
        val sourceHandle = spAppManager.getSpdbManager()?.handle?.getValue() ?: 0L
        val manager = eximManager
        val scope = EximItemsScope.DirectChildren
        // The session lock serializes getItems and searchItems, so a search never runs while the
        // session is being reset. The count lock is always taken inside it, never the other way
        // round here.
        synchronized(manager.sessionLock) {
            // Running operations are counted so that waiters on the count lock know when all have finished.
            synchronized(manager.operationCountLock) {
                manager.activeOperations++
            }
            // The finally runs even when the handle check or discovery throws, keeping the count
            // balanced. Example: with one operation running the count is 1, and the decrement
            // makes it 0 and wakes the waiters.
            try {
                val session = manager.getSession()
                // Previews are cleared before the handle check, so a missing handle leaves the
                // previews empty when the exception propagates.
                manager.clearPreviews()
                if (sourceHandle == 0L) {
                    throw IllegalArgumentException("Source SPDB handle is not available.")
                }
                session.reset()
                session.setActiveSource(EximApi().createSpdbSource(sourceHandle))
                // The operation is stepped until step returns false; use closes it even if a step
                // throws.
                session.discoverItems().use { operation ->
                    while (operation.step()) {
                    }
                }
                // The value of collectPreviews passes out through try, synchronized and run as the
                // result of getItems.
                manager.collectPreviews(session, scope)
            } finally {
                synchronized(manager.operationCountLock) {
                    if (--manager.activeOperations == 0) {
                        (manager.operationCountLock as java.lang.Object).notifyAll()
                    }
                }
            }
        }
    }

    override fun searchItems(query: String) = run {
        val sourceHandle = spAppManager.getSpdbManager()?.handle?.getValue() ?: 0L
        val manager = eximManager
        val scope = EximItemsScope.DirectChildren
        synchronized(manager.sessionLock) {
            synchronized(manager.operationCountLock) {
                manager.activeOperations++
            }
            try {
                val session = manager.getSession()
                if (sourceHandle == 0L) {
                    throw IllegalArgumentException("Source SPDB handle is not available.")
                }
                // The session is not reset and gets no new source here, so the filter applies to
                // whatever the last getItems discovered.
                session.setFilterString(query)
                manager.clearPreviews()
                manager.collectPreviews(session, scope)
            } finally {
                synchronized(manager.operationCountLock) {
                    if (--manager.activeOperations == 0) {
                        (manager.operationCountLock as java.lang.Object).notifyAll()
                    }
                }
            }
        }
    }

    override fun loadItems() {
        // Nothing happens unless the host is an ExportActivity. A pending providerRequest skips
        // straight to CREATE_PROGRESS; otherwise the SOURCE step is shown.
        val exportActivity = activity as? ExportActivity ?: return
        if (exportActivity.providerRequest != null) {
            exportActivity.showStep(ExportStep.CREATE_PROGRESS, false)
            return
        }
        exportActivity.showStep(ExportStep.SOURCE, false)
    }
}
