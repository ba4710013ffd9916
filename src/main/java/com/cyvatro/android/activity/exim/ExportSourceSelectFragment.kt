/*
 * Export's target step. It lists the Android targets that eximManager reports and stores the
 * tapped one as the selected source before moving the export activity on.
 */
package com.cyvatro.android.activity.exim

import android.content.Context
import com.cyvatro.android.R
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.spexim.api.ifc.EximPlatform
import com.cyvatro.android.spexim.api.ifc.EximSourceId
import com.cyvatro.android.spexim.api.ifc.EximSourceInfo

class ExportSourceSelectFragment : EximSourceSelectBaseFragment() {

    override fun injectDependencies(context: Context) {
        getAppInjector(context).inject(this)
    }

    override fun getSourcesForCurrentFlow(): List<EximSourceInfo> {
        return eximManager.getAvailableTargets(EximPlatform.Android)
    }

    override val titleResId: Int = R.string.export_title_source
    override val contentLayoutResId: Int = R.layout.export_fragment_source
    override val sourcesRecyclerId: Int = R.id.exportSourcesRecycler

    override fun onSourceSelected(sourceInfo: EximSourceInfo) {
        // Stored before the host check, so it is kept even when the host is not an ExportActivity.
        eximManager.selectedSource = sourceInfo

        val activity = activity as? ExportActivity ?: return
        // Only the Spdb target goes to the password step. Any other target gets an empty
        // protection password and goes straight to the progress step.
        if (sourceInfo.sourceId == EximSourceId.Spdb) {
            activity.openPasswordStep()
        } else {
            eximManager.setExportProtectionPassword("")
            activity.openCreateProgressStep()
        }
    }
}
