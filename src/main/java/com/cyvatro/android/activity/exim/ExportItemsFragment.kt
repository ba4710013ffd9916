/*
 * Export's item step. Items are discovered and refreshed from the open database handle, the
 * missing-source error is turned off, and the primary action moves the export activity on to
 * picking a target.
 */
package com.cyvatro.android.activity.exim

import android.content.Context
import com.cyvatro.android.R
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.di.getAppInjector
import javax.inject.Inject

class ExportItemsFragment : EximItemsBaseFragment() {

    @Inject
    lateinit var spAppManager: SpAppManager

    override var showErrorWhenDataSourceMissing: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        getAppInjector(context).inject(this)
    }

    override val titleResId: Int = R.string.exim_title_items
    override val contentLayoutResId: Int = R.layout.export_fragment_items
    override val buttonTextPluralResId: Int = R.plurals.export_items_button

    override val loadingTextResId: Int = R.string.exim_items_loading
    override val emptyTextResId: Int = R.string.exim_items_empty
    override val errorTextResId: Int = R.string.export_items_error
    override val groupSelectionSubtitleResId: Int = R.string.exim_items_group_selection_subtitle

    /**
     * The handle counts as present only when it is nonzero. A missing manager, handle or value
     * falls back to 0L, and discoverItems and refreshItems then pass that 0L to eximManager.
     */
    override fun hasDataSource(): Boolean = (spAppManager.spdbManager?.dbHandle?.value ?: 0L) != 0L

    override fun discoverItems() = eximManager.discoverExportTreeItems(spAppManager.spdbManager?.dbHandle?.value ?: 0L)

    override fun refreshItems(filter: String) = eximManager.refreshExportTreeItems(
        spAppManager.spdbManager?.dbHandle?.value ?: 0L,
        filter
    )

    /**
     * A tap does nothing unless the host is an ExportActivity.
     */
    override fun onPrimaryActionClicked() {
        (activity as? ExportActivity)?.openSourceStep()
    }

    override val fragmentLogTag: String = "ExportItemsFragment"
}
