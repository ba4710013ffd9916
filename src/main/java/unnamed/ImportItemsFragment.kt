/*
 * Configures the shared exim item list for import, returning fixed resource ids from the getters
 * and taking eximManager and the icon loader from the injector in onAttach. getItems reuses items
 * already loaded, filtered by an empty query, and otherwise discovers items from importFilePath.
 * searchItems filters with the typed query. Loading is reported while a CXF source JSON or an
 * import file path is set, and loadItems hands control to the import activity's progress step.
 * Spexim load errors are logged, after which the import is cleared and the list refilled on the UI
 * thread.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.cyvatro.android.activity.exim.ImportActivity
import com.cyvatro.android.spexim.api.ifc.EximItemPreview
import com.cyvatro.android.spexim.api.ifc.SpeximException

internal class ImportItemsFragment : EximItemsBaseFragment() {

    private val tag: String = "ImportItemsFragment"

    private val titleRes: Int = StringResourceIds.exim_title_items

    private val layoutRes: Int = LayoutIds2.import_fragment_items

    private val exportButtonId: Int = PluralIds.export_items_button

    private val loadingTextId: Int = StringResourceIds.exim_items_loading

    private val emptyTextId: Int = StringResourceIds.exim_items_empty

    private val errorTextId: Int = StringResourceIds.import_items_error

    private val allowsGroupSelection: Boolean = true

    private val subtitleRes: Int = StringResourceIds.exim_items_group_selection_subtitle

    override fun getLogTag(): String = tag

    override fun getTitleRes(): Int = titleRes

    override fun getContentLayoutRes(): Int = layoutRes

    override fun getCountPluralRes(): Int = exportButtonId

    override fun getLoadingTextRes(): Int = loadingTextId

    override fun getEmptyTextRes(): Int = emptyTextId

    override fun getErrorTextRes(): Int = errorTextId

    override fun supportsErrorsOnly(): Boolean = allowsGroupSelection

    override fun getSelectedCountRes(): Int = subtitleRes

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = Injector.getComponent(context)
        eximManager = component.eximManager.get()
        iconToViewLoader = component.faviconLoader.get()
    }

    /**
     * Returns true when either value has non-blank text. For example, a null cxfSourceJson and an
     * importFilePath of "  " are both blank, so the result is false.
     */
    override fun isLoading(): Boolean =
        eximManager.cxfSourceJson.isNullOrBlank().not() ||
                eximManager.importFilePath.isNullOrBlank().not()

    override fun getItems(): ArrayList<EximItemPreview> {
        val manager = eximManager
        // Only the emptiness check runs under itemsLock. The listing calls below read the manager
        // again rather than a snapshot taken inside the lock.
        val isItemListEmpty = synchronized(manager.itemsLock) { manager.loadedItems.isEmpty() }
        return if (!isItemListEmpty) {
            EximManager.listFilteredItems(eximManager, "")
        } else {
            EximManager.discoverChildItems(eximManager, eximManager.importFilePath)
        }
    }

    override fun loadItems() {
        // Outside an ImportActivity this does nothing.
        val host = activity as? ImportActivity ?: return
        host.showStep(ImportStep.PROGRESS, addToBackStack = false)
    }

    override fun searchItems(query: String): ArrayList<EximItemPreview> = EximManager.listFilteredItems(eximManager, query)

    override fun handleLoadError(exception: Exception): Boolean {
        // Returning false leaves any other exception type to the caller's handling.
        if (exception !is SpeximException) return false

        Log.e("SpLog", "$tag: exim parse/load error (${exception::class.java.simpleName}: ${exception.message})")

        // The import is cleared before searchItems("") runs, so the refilled list reflects the
        // cleared state. If the fragment has no activity, neither step happens.
        activity?.runOnUiThread {
            eximManager.clearImport()
            fillListAndUpdate(searchItems(""))
        }

        return true
    }
}
