/*
 * Lists export targets for the Android platform and moves the export activity to the next step
 * when one is picked. The target read is wrapped in a usage counter guarded by usageLock, and
 * threads waiting on that lock are woken when the count falls back to zero. Selecting a target
 * stores it in eximManager. An Spdb target then goes to the password step, and any other target
 * clears the password and goes straight to progress.
 */
package unnamed

import android.content.Context
import com.cyvatro.android.activity.exim.ExportActivity
import com.cyvatro.android.spexim.api.ifc.EximPlatform
import com.cyvatro.android.spexim.api.ifc.EximSourceId
import com.cyvatro.android.spexim.api.ifc.EximSourceInfo

internal class ExportTargetFragment : BaseImportSourceFragment() {

    override fun getTitleRes(): Int = StringResourceIds.export_title_source

    override fun getContentLayoutRes(): Int = LayoutIds2.export_fragment_source

    override fun getRecyclerViewId(): Int = ViewIds.exportSourcesRecycler

    /**
     * This must run before getItems or onSourceSelected, because both read eximManager.
     */
    override fun setupDependencies(context: Context) {
        eximManager = Injector.getComponent(context).eximManager.get()
    }

    override fun getItems(): List<EximSourceInfo> {
        val manager = eximManager
        val platform = EximPlatform.Android
        // The exim API is counted as in use while the targets are read
        synchronized(manager.usageLock) {
            manager.usageCount++
        }
        // The finally block lowers the counter even when getAvailableTargets throws. For example,
        // if this is the only user, the count drops from 1 to 0 and notifyAll wakes any waiters.
        val availableTargets = try {
            manager.eximApi().getAvailableTargets(platform)
        } finally {
            synchronized(manager.usageLock) {
                if (--manager.usageCount == 0) {
                    (manager.usageLock as java.lang.Object).notifyAll()
                }
            }
        }
        return availableTargets
    }

    override fun onSourceSelected(source: EximSourceInfo) {
        eximManager.sourceInfo = source

        // The target is stored even when the host is not an ExportActivity, but then no step is
        // shown.
        val host = activity as? ExportActivity ?: return
        if (source.sourceId == EximSourceId.Spdb) {
            host.showStep(ExportStep.PASSWORD, addToBackStack = false)
        } else {
            // Non-Spdb targets skip the password step, so the stored password is overwritten and
            // an earlier entry is not carried into this export.
            eximManager.exportPassword = ""
            host.showStep(ExportStep.CREATE_PROGRESS, addToBackStack = false)
        }
    }
}
