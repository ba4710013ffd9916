/*
 * Supplies the import-specific text resources and data hooks to EximItemsBaseFragment, which
 * drives the item list. Items come from EximManager, either from a provider's CXF JSON or from the
 * selected file path, and earlier discovery results are reused when present. SpeximException load
 * failures send ImportActivity to the unexpected error step, and the primary action opens the
 * progress step.
 */
package com.cyvatro.android.activity.exim

import android.content.Context
import com.cyvatro.android.R
import com.cyvatro.android.di.appInjector
import com.cyvatro.android.exim.EximManager
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.spexim.api.ifc.SpeximException

class ImportItemsFragment : EximItemsBaseFragment() {

    override val titleResId: Int
        get() = R.string.exim_title_items

    override val contentLayoutResId: Int
        get() = R.layout.import_fragment_items

    override val buttonTextPluralResId: Int
        get() = R.plurals.export_items_button

    override val loadingTextResId: Int
        get() = R.string.exim_items_loading

    override val emptyTextResId: Int
        get() = R.string.exim_items_empty

    override val errorTextResId: Int
        get() = R.string.import_items_error

    override val groupSelectionSubtitleResId: Int
        get() = R.string.exim_items_group_selection_subtitle

    override val fragmentLogTag: String
        get() = "ImportItemsFragment"

    override val showErrorsOnlyFilter: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.appInjector.inject(this)
    }

    /**
     * Provider CXF JSON counts as a data source even with no file path; otherwise a blank path
     * such as "  " returns false.
     */
    override fun hasDataSource(): Boolean {
        if (eximManager.hasProviderImportCxfJson()) {
            return true
        }
        val filePath = eximManager.selectedFilePath
        if (filePath.isBlank()) {
            return false
        }
        SpLog.debug("ImportItemsFragment: selectedFilePath=$filePath")
        return true
    }

    override fun discoverItems(): List<EximManager.DiscoveredImportItem> {
        // When discovery has already run, the existing tree is refreshed with an empty filter
        // instead of reading the file again.
        if (eximManager.hasImportDiscoveryItems()) {
            return eximManager.refreshImportTreeItems("")
        }
        return eximManager.discoverImportTreeItems(eximManager.selectedFilePath)
    }

    override fun refreshItems(filter: String): List<EximManager.DiscoveredImportItem> = eximManager.refreshImportTreeItems(filter)

    override fun onItemsLoadError(error: Exception): Boolean {
        // For any other exception type, this returns false and does nothing.
        val importException = error as? SpeximException ?: return false
        SpLog.logError(
            "ImportItemsFragment: exim parse/load error " +
                "(${importException.javaClass.simpleName}: ${importException.message})",
        )
        // Navigation is posted with runOnUiThread; if the activity is already gone, nothing
        // happens.
        activity?.runOnUiThread {
            (activity as? ImportActivity)?.openImportUnexpectedErrorStep()
        }
        return true
    }

    override fun onPrimaryActionClicked() {
        (activity as? ImportActivity)?.openImportProgressStep()
    }
}
