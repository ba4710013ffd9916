/*
 * Lists import sources for the Android platform and moves the import activity to the file step
 * when one is picked. The source read uses the same usageLock counter: increment, call, then
 * decrement in finally with notifyAll once the count reaches zero. Selecting a source resets the
 * current import before storing the new source.
 */
package unnamed

import android.content.Context
import com.cyvatro.android.activity.exim.ImportActivity
import com.cyvatro.android.spexim.api.ifc.EximPlatform
import com.cyvatro.android.spexim.api.ifc.EximSourceInfo

internal class ImportSourceFileFragment : BaseImportSourceFragment() {

    override fun getTitleRes(): Int = StringResourceIds.import_source_from_file_title

    override fun getContentLayoutRes(): Int = LayoutIds2.import_fragment_file_sources

    override fun getRecyclerViewId(): Int = ViewIds.importSourcesRecycler

    override fun setupDependencies(context: Context) {
        eximManager = Injector.getComponent(context).eximManager.get()
    }

    override fun getItems(): List<EximSourceInfo> {
        val manager = eximManager
        val platform = EximPlatform.Android
        // The exim API is counted as in use while the sources are read
        synchronized(manager.usageLock) {
            manager.usageCount++
        }
        // The try/finally keeps the counter balanced even if getAvailableSources throws.
        val availableSources = try {
            manager.eximApi().getAvailableSources(platform)
        } finally {
            synchronized(manager.usageLock) {
                if (--manager.usageCount == 0) {
                    (manager.usageLock as java.lang.Object).notifyAll()
                }
            }
        }
        return availableSources
    }

    override fun onSourceSelected(source: EximSourceInfo) {
        // This uses the host activity's eximManager, not the field set in setupDependencies.
        // Without an ImportActivity host, nothing is reset or stored.
        val host = activity as? ImportActivity ?: return
        host.eximManager.resetImport()
        host.eximManager.sourceInfo = source
        host.showStep(ImportStep.FILE, addToBackStack = false)
    }
}
