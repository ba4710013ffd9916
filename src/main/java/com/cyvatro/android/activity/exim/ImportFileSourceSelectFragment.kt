/*
 * Lists the import sources that EximManager offers for the Android platform and sends the picked
 * one to ImportActivity's file step. The list display, the selection handling and the eximManager
 * field come from EximSourceSelectBaseFragment.
 */
package com.cyvatro.android.activity.exim

import android.content.Context
import com.cyvatro.android.R
import com.cyvatro.android.di.appInjector
import com.cyvatro.android.spexim.api.ifc.EximPlatform
import com.cyvatro.android.spexim.api.ifc.EximSourceInfo

class ImportFileSourceSelectFragment : EximSourceSelectBaseFragment() {

    override val titleResId: Int = R.string.import_source_from_file_title

    override val contentLayoutResId: Int = R.layout.import_fragment_file_sources

    override val sourcesRecyclerId: Int = R.id.importSourcesRecycler

    override fun injectDependencies(context: Context) {
        context.appInjector.inject(this)
    }

    override fun getSourcesForCurrentFlow() =
        eximManager.getAvailableSources(EximPlatform.Android)

    override fun onSourceSelected(sourceInfo: EximSourceInfo) {
        (activity as? ImportActivity)?.openImportFileStep(sourceInfo)
    }
}
