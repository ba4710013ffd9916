/*
 * Shows a searchable list of vault items, with a contextual toolbar driven by the current
 * selection. Dependencies come from the injection component in onAttach, and views and the adapter
 * are bound in onCreateView. createDisposable starts five subscriptions, each combining item data
 * changes with the search query and delivering results on the main thread. The selection lives in
 * selectionTracker: enterContextualMode swaps in the contextual menu, updateContextualMenu decides
 * which actions are visible, and exitContextualMode or back press clears the selection. Deletion
 * either asks for confirmation first or runs as a wait-screen vault operation guarded by
 * operationState.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.cyvatro.android.model.acc.AccountApp
import com.cyvatro.android.model.memo.Memo
import com.cyvatro.android.model.acc.AccountWeb
import com.cyvatro.android.model.bm.Bookmark
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.logging.SpLog
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.functions.Functions
import io.reactivex.disposables.Disposable

/**
 * Fragment displaying full item search
 */
class SpItemListFragment : DisposableFragment(), ContentHost, BackPressHandler {
    /**
     * These fields are assigned in onAttach, so none of them can be read before the fragment is
     * attached.
     */
    lateinit var viewModel: ListViewModel
    lateinit var packageManagerHelper: AppSettings
    lateinit var spAppManager: SpAppManager
    lateinit var spItemManager: SpItemManager
    lateinit var settingsStore: SpItemDeleter
    lateinit var itemSelectionHelper: AutofillWindowHelper
    lateinit var confirmDeleteDialogHelper: DeleteDialogHelper
    lateinit var menuIconsHelper: MenuIconsHelper
    lateinit var moveItemsController: MoveItemsController
    lateinit var clipboardHelper: SyncManager

    override fun getScreenItem(): HostContainer = screenItem
    private lateinit var screenItem: ScreenItem
    private var pendingItemsA: List<Item> = emptyList()
    private var pendingItemsB: List<Item> = emptyList()
    private var pendingItemsC: List<Item> = emptyList()
    private var pendingItemsD: List<Item> = emptyList()
    private var pendingItemsE: List<Item> = emptyList()

    private lateinit var adapter: SelectableItemAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchView: SearchView
    private lateinit var emptyView: View
    private lateinit var toolbar: Toolbar

    /**
     * Passed to combineLatest in every observeItems call, so all five subscriptions react to it.
     */
    private val queryRelay = ft.j("")

    /**
     * Holds the selection as a map whose keys are built from an item's class and id (see
     * updateContextualMenu). It is cleared in onDestroyView and in exitContextualMode.
     */
    private val selectionTracker = SelectionTracker(0)
    /**
     * This flag is true only between enterContextualMode and exitContextualMode or onDestroyView.
     * Both methods check it so that the toolbar is not rebuilt twice.
     */
    private var isContextualMode = false

    /**
     * Shared across all delete requests: deleteItems starts no new deletion while this reports
     * isRunning().
     */
    private val operationState = VaultOperationWithWaitScreen.State()

    // region Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = Injection.component(context)
        viewModel = component.listViewModelProvider.get()
        packageManagerHelper = component.appSettingsProvider.get()
        spAppManager = component.spAppManagerProvider.get()
        spItemManager = component.spItemManagerProvider.get()
        settingsStore = component.spItemDeleterProvider.get()
        // Unlike the other helpers, this one is built here and its spItemManager is assigned by
        // hand.
        val windowHelper = AutofillWindowHelper(6)
        windowHelper.spItemManager = component.spItemManagerProvider.get()
        itemSelectionHelper = windowHelper
        confirmDeleteDialogHelper = component.deleteDialogHelperProvider.get()
        menuIconsHelper = component.menuIconsHelperProvider.get()
        moveItemsController = component.moveItemsControllerProvider.get()
        clipboardHelper = component.syncManagerProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds2.fragment_spitem_list_with_search_toolbar, container, false)

        toolbar = view.findViewById(ViewIds.toolbar_actionbar)
        toolbar.setupWithFragment(activity)
        searchView = view.findViewById(ViewIds.searchView)
        recyclerView = view.findViewById(ViewIds.recyclerView)
        emptyView = view.findViewById(android.R.id.empty)

        // onSaveInstanceState casts to LinearLayoutManager. Any other layout manager would make it
        // save no scroll position.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Setup adapter
        adapter = SelectableItemAdapter(
            requireContext(),
            SpItemListCallback(this, 0),
            SpItemListCallback(this, 1)
        )

        recyclerView.adapter = adapter
        RecyclerViewHelper.setup(recyclerView)
        recyclerView.j(SeparatorTouchEventInterceptor(this))
        recyclerView.j(FullItemListSeparatorDecoration(this))

        adapter.registerAdapterDataObserver(AdapterObserver(this, 3))
        searchView.setOnQueryTextListener(QueryTextListener(this, 1))

        // Setting isIconified to false expands the search field at once instead of showing only
        // the search icon.
        searchView.isIconified = false

        return view
    }

    override fun onDestroyView() {
        // Both the selection and isContextualMode are reset, so a recreated view starts with the
        // normal toolbar. Without the reset, enterContextualMode would return early.
        selectionTracker.selection.clear()
        isContextualMode = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs only when nothing is selected. The ViewRunnable is posted with a 100 ms delay, and
        // anything thrown while posting is logged rather than crashing onResume.
        if (!selectionTracker.hasSelection()) {
            try {
                searchView.postDelayed(ViewRunnable(searchView, 27), 100L)
            } catch (e: Throwable) {
                SpLog.logException(e)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The isInitialized check covers a save that happens before onCreateView has run. In that
        // case nothing is written.
        val layoutManager = if (::recyclerView.isInitialized) recyclerView.layoutManager as? LinearLayoutManager else null
        if (layoutManager != null) {
            outState.putInt("scroll_position", layoutManager.N0())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the initial visibility from the adapter's current item count.
        updateEmptyView()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // The default is -1 when nothing was saved, and any negative value skips the restore.
            // For example, a saved 12 posts a ScrollRunnable for position 12 to the RecyclerView's
            // message queue instead of running it during restore.
            val position = savedInstanceState.getInt("scroll_position", -1)
            if (position >= 0) {
                recyclerView.post(ScrollRunnable(position, 5, this))
            }
        }
    }

    override fun createDisposable(): Disposable {
        // Creates one subscription for each SpItemTypeFilter index from 0 to 4, paired with the
        // SpItemListCallback indexes 2 to 6 in the same order.
        val disposables = arrayOf<Disposable>(
            observeItems(SpItemTypeFilter(this, 0), SpItemListCallback(this, 2)),
            observeItems(SpItemTypeFilter(this, 1), SpItemListCallback(this, 3)),
            observeItems(SpItemTypeFilter(this, 2), SpItemListCallback(this, 4)),
            observeItems(SpItemTypeFilter(this, 3), SpItemListCallback(this, 5)),
            observeItems(SpItemTypeFilter(this, 4), SpItemListCallback(this, 6))
        )

        return fc0(*disposables)
    }
    // endregion

    // region Item loading
    fun observeItems(listViewDelegate: th1, detailViewDelegate: vh1): LambdaObserver<Any?> {
        // combineLatest emits only after both the data-change stream and queryRelay have each
        // emitted once, and then again whenever either one emits. Each pair goes through
        // QueryCombiner and then the filter delegate, and results are observed on the main thread
        // so the callbacks can touch views.
        val items = fx2(
            Observable.combineLatest(spItemManager.observeDataChanges(), queryRelay, SpItemListHandler(QueryCombiner(16), 0)),
            SpItemListHandler(DelegateFunction(22, listViewDelegate, this), 1),
            2
        ).observeOn(AndroidSchedulers.mainThread())
        // Stream errors go to RxJava's ON_ERROR_MISSING consumer. The observer is returned because
        // it is also the Disposable that createDisposable collects.
        val observer = LambdaObserver(SpItemListHandler(DelegateFunction(23, detailViewDelegate, this), 2), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        items.h(observer)
        return observer
    }
    // endregion

    // region UI
    /**
     * Update whether or not the empty view or main content is showing
     */
    fun updateEmptyView() {
        // recyclerView is not checked here because onCreateView assigns it before emptyView.
        if (!::adapter.isInitialized || !::emptyView.isInitialized) {
            return
        }

        // Exactly one of the two views is visible: a count of 0 shows emptyView, and any other
        // count shows the list.
        val isEmpty = adapter.itemCount == 0
        emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Update the adapter selection and the contextual action mode toolbar
     */
    fun updateContextualMenu() {
        if (!::adapter.isInitialized) {
            return
        }

        val selectedItems = selectionTracker.selection
        // The adapter is updated before the early return below, so row highlights follow the
        // selection even when the toolbar is left unchanged.
        adapter.updateSelection(selectedItems.keys.toSet(), selectionTracker.hasSelection())

        // The menu ids below come from the contextual menu inflated in enterContextualMode, so the
        // menu is only touched while that menu is in place and something is selected.
        if (!selectionTracker.hasSelection() || !isContextualMode) {
            return
        }

        // For example, 3 selected items set the title from items_selected_count with the value 3.
        toolbar.setToolbarTitle(getString(StringResourceIds.items_selected_count, selectedItems.size))

        val menu = toolbar.menu
        val launchItem = menu.findItem(ViewIds.menu_launch)
        // Launch appears only for a single selected AccountApp, AccountWeb or Bookmark. Two
        // selected items hide it whatever their types.
        if (selectedItems.size != 1) {
            launchItem.isVisible = false
        } else {
            val item = selectionTracker.selectedItems().first()
            launchItem.isVisible = (item is AccountApp || item is AccountWeb || item is Bookmark)
        }

        // Handle showing the browser selection menu item.
        val item = pa0.g1(selectionTracker.selectedItems())
        val openWithItem = menu.findItem(ViewIds.menu_open_with)
        // Open with appears only for an AccountWeb or Bookmark, and only when more than one
        // browser is available.
        when (item) {
            is AccountWeb, is Bookmark -> {
                openWithItem.isVisible = packageManagerHelper.getBrowsers().size > 1
            }
            else -> {
                openWithItem.isVisible = false
            }
        }

        val deleteItem = menu.findItem(ViewIds.menu_delete)
        deleteItem.isVisible = true

        val editItem = menu.findItem(ViewIds.menu_edit)
        // Edit needs exactly one selected item. Delete, just above, stays visible for any
        // selection.
        editItem.isVisible = (selectedItems.size == 1)

        val showInItem = menu.findItem(ViewIds.menu_show_in)
        // Show in is visible only for a single item whose showInTitleRes is not null, and that
        // resource becomes its title.
        if (showInItem != null) {
            if (selectedItems.size == 1 && SelectionTracker.showInTitleRes(selectionTracker.selectedItems().first()) != null) {
                val selectedItem = selectionTracker.selectedItems().first()
                val itemType = SelectionTracker.showInTitleRes(selectedItem)
                if (itemType != null) {
                    showInItem.setTitle(itemType)
                    showInItem.isVisible = true
                } else {
                    showInItem.isVisible = false
                }
            } else {
                showInItem.isVisible = false
            }
        }

        val moveItem = menu.findItem(ViewIds.menu_move)
        // Passing isEmpty() lets moveAllowed return false for an empty selection without looking
        // at the items.
        moveItem.isVisible = moveAllowed(selectionTracker.selection.isEmpty())

        // Show / hide the select all / deselect menu buttons as
        // appropriate.
        val selectableItems = adapter.getItems()
            .filter { SelectionTracker.isSelectable(it) }
        val isAllSelected = selectableItems.isNotEmpty() && selectableItems.all {
            selectedItems.containsKey(t64(it.javaClass, it.id))
        }
        menu.findItem(ViewIds.menu_select_all).isVisible = !isAllSelected
        menu.findItem(ViewIds.menu_deselect_all).isVisible = isAllSelected

        // This listener is set again on each update and removed in exitContextualMode.
        toolbar.setOnMenuItemClickListener(SpItemListHandler(this, 3))
    }

    /**
     * Enter the contextual mode toolbar from the standard mode toolbar
     */
    fun enterContextualMode() {
        // A repeated call, or a call made before onCreateView, does nothing, so the menu is not
        // cleared and inflated twice.
        if (isContextualMode || !::toolbar.isInitialized) {
            return
        }

        isContextualMode = true

        // Hide the search view in the toolbar
        searchView.visibility = View.GONE

        val toolbar = toolbar
        // inflateMenu adds to the existing menu, so clearing it first keeps the standard items
        // from staying next to the contextual ones.
        toolbar.menu.clear()

        toolbar.setTitleTextAppearance(requireContext(), StyleIds.ToolbarTitleTextStyle_Contextual)
        toolbar.setNavigationIcon(IconTint.getTintedDrawable(requireContext(), DrawableResources.ic_clear, ColorResources.toolbar_icon_tint))
        toolbar.setNavigationContentDescription(getString(StringResourceIds.close))
        toolbar.setNavigationOnClickListener(NavigationClickListener(this, 14))
        toolbar.inflateMenu(MenuRes.spitem_search_contextual_actions)

        val menu = toolbar.menu
        menuIconsHelper.tintIcons(menu, requireActivity())
        // The delete icon is replaced after tintIcons, so it ends up as ic_trash tinted with
        // toolbar_icon_tint.
        menu.findItem(ViewIds.menu_delete).icon = IconTint.getTintedDrawable(requireContext(), DrawableResources.ic_trash, ColorResources.toolbar_icon_tint)
    }

    /**
     * Exit the contextual mode toolbar and replace with the standard mode
     * toolbar
     */
    fun exitContextualMode() {
        // The selection is cleared even when the contextual toolbar was never shown, so
        // onBackPressed can drop a selection on its own.
        selectionTracker.selection.clear()
        if (::adapter.isInitialized) {
            adapter.updateSelection(emptySet(), false)
        }

        if (!isContextualMode || !::toolbar.isInitialized) {
            return
        }

        isContextualMode = false

        val toolbar = toolbar
        toolbar.menu.clear()
        // The contextual click handler is removed before setupWithFragment rebuilds the standard
        // toolbar.
        toolbar.setOnMenuItemClickListener(null)
        toolbar.setTitleTextAppearance(requireContext(), StyleIds.ToolbarTitleTextStyle)
        toolbar.title = null
        searchView.visibility = View.VISIBLE
        toolbar.setupWithFragment(activity)

        // Search focus is posted again only when the fragment is resumed. Otherwise onResume posts
        // it later.
        if (isResumed) {
            try {
                searchView.postDelayed(ViewRunnable(searchView, 27), 100L)
            } catch (e: Throwable) {
                SpLog.logException(e)
            }
        }
    }
    // endregion

    override fun onBackPressed(): Boolean {
        // Back is consumed while anything is selected or contextual mode is on. Returning false
        // lets the host handle it.
        if (selectionTracker.hasSelection() || isContextualMode) {
            exitContextualMode()
            return true
        }

        return false
    }

    // region Delete
    /**
     * Delete the specified items.
     *
     * @param deleteOnPause Whether to delete right away. If not, a
     * confirmation dialog is displayed first.
     */
    fun deleteItems(itemsToDelete: List<Item>, deleteOnPause: Boolean) {
        // An empty list returns before any dialog or operation is started.
        if (itemsToDelete.isEmpty()) {
            return
        }

        // Ask for confirmation first unless deleting right away
        if (!deleteOnPause) {
            (activity ?: return).let { activity ->
                confirmDeleteDialogHelper.confirmDelete(activity, itemsToDelete, ConfirmAction(23, this, itemsToDelete))
            }
        } else {
            // A request made while a deletion is already running is dropped without notice. A
            // missing activity also returns without deleting.
            if (!operationState.isRunning()) {
                val activity = activity ?: return
                // toList() makes a new list, so later changes to the caller's list do not reach
                // the running operation.
                val alteredItems = itemsToDelete.toList()
                // delete the items
                VaultOperationWithWaitScreen.run(activity, spAppManager, operationState,
                        ActivityAction(this, activity, 3),
                        ItemsAction(8, this, alteredItems),
                        OperationAction(8),
                        StringResourceIds.could_not_delete_record,
                        ActivityCallback(2, this, activity))
            }
        }
    }
    // endregion

    private fun moveAllowed(itemsEmpty: Boolean) = when {
        // An empty selection returns false at once.
        itemsEmpty -> false
        else -> {
            val items = selectionTracker.selectedItems()
            when {
                // Any item that is not an AccountWeb, AccountApp, Bookmark or Memo blocks the
                // move.
                items.any { !(it is AccountWeb || it is AccountApp || it is Bookmark || it is Memo) } -> false
                // Every item must have exactly the same class, so two Memos go on to canMove while
                // a Memo plus a Bookmark returns false.
                items.first().javaClass.let { firstClass -> items.any { it.javaClass != firstClass } } -> false
                else -> moveItemsController.canMove(selectionTracker.selectedItems())
            }
        }
    }
}
