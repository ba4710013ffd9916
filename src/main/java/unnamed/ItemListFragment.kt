/*
 * Shows the items of one vault group, chosen by the group inside screenItemField, in a list with a
 * toolbar, a breadcrumb trail, an empty-state view and a floating action button. onAttach pulls
 * every dependency from AppComponents, onCreateView binds the views and builds the toolbar,
 * breadcrumbs and adapter, and onViewCreated adds the empty view; createDisposable then subscribes
 * to group items, prompt, damage, sync and cache streams, all delivered on the main thread.
 * Selection is held in selectedItems: toggleSelection and select-all fill it, enterContextualMode
 * swaps the toolbar to the contextual menu, updateSelectionUi shows the actions that fit, and
 * clearSelection restores the normal toolbar. Delete and ungroup run through
 * VaultOperationWithWaitScreen, with one State object for each kind of operation.
 */
package unnamed

import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow
import com.cyvatro.android.dialogs.DatabaseDamageSlateState
import com.cyvatro.android.model.acc.AccountApp
import com.cyvatro.android.model.acc.AccountBase
import com.cyvatro.android.model.SPItemsGroup
import com.cyvatro.android.model.acc.AccountWeb
import com.cyvatro.android.model.acc.AccountsAppGroup
import com.cyvatro.android.model.acc.AccountsWebGroup
import com.cyvatro.android.model.bm.Bookmark
import com.cyvatro.android.model.bm.BookmarksGroup
import com.cyvatro.android.model.id.IdentitiesGroup
import com.cyvatro.android.model.id.Identity
import com.cyvatro.android.model.memo.Memo
import com.cyvatro.android.model.memo.MemosGroup
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.android.R
import com.cyvatro.android.activity.mydata.MyDataActivity
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.logging.SpLog

import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Fragment in the [MyDataActivity] that shows the items in a group.
 * The items shown depend on the group of [screenItemField].
 */
class ItemListFragment : DisposableFragment(), ContentHost, BackPressHandler {

    /**
     * Read only through screenItem(), so it must be assigned before onCreateView, which calls
     * title, setupToolbar and updateBreadcrumb; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var screenItemField: ScreenItem

    /**
     * Filled in onAttach together with the lateinit dependencies below, so none of them may be
     * touched before the fragment is attached.
     */
    var autofillLauncher: AutofillLauncher? = null
    lateinit var packageManagerHelper: PackageManagerHelper
    lateinit var autofillEnableWorkflow: AutofillEnableWorkflow
    lateinit var confirmDeleteDialogHelper: DeleteDialogHelper
    lateinit var feedbackSlateController: RatingPromptManager
    lateinit var databaseDamageDialog: DatabaseDamageDialog
    lateinit var importSlateController: ImportSlateController
    lateinit var menuIconsHelper: MenuIconsHelper
    lateinit var moveItemsController: MoveItemsController
    lateinit var spAppManager: SpAppManager
    lateinit var spItemManager: SpItemManager
    lateinit var vaultLockHelper: VaultLockHelper
    lateinit var syncManager: SyncManager
    lateinit var itemHelper: ItemHelper
    lateinit var settingsPref: SettingsPref

    /**
     * Holds the root layout, recycler view and toolbar found in onCreateView, with second and
     * third read back as the recycler and toolbar; onDestroyView sets it to null.
     */
    var viewBinding: BarcodeCallback? = null
    lateinit var toolbar: Toolbar

    lateinit var fabHelper: MyDataFabAction

    lateinit var adapter: SpItemAdapter
    var breadcrumbController: BreadcrumbController? = null
    lateinit var recyclerView: RecyclerView
    lateinit var emptyView: View
    /**
     * Set by setupToolbar only for web-account groups; onResume posts its delayed runnable only
     * when this is non-null.
     */
    var contactlessAutofillItem: View? = null
    /**
     * True while the toolbar shows the contextual action menu; enterContextualMode sets it, and
     * clearSelection and onDestroyView reset it.
     */
    var isContextualMode = false
    var isTablet = false
    /**
     * updateFeedbackItems applies these two rules to the feedback row and the import prompt row;
     * they start out as the shown default instances.
     */
    var feedbackItemRule: FeedbackItemRule = ViewStyleMarker.INSTANCE_RULE
    var importPromptRule: ViewBinder = GoneVisibility.INSTANCE
    /**
     * Keyed by ItemKey(class, id), so a Bookmark with id 5 and a Memo with id 5 are separate
     * entries; insertion order makes values.first() the first item selected.
     */
    val selectedItems = LinkedHashMap<ItemKey, Item>()
    /**
     * deleteItems refuses to start while either of these states is running, and ungroupGroup
     * refuses while the ungroup state is running.
     */
    val deleteOperationState = VaultOperationWithWaitScreen.State()
    val ungroupOperationState = VaultOperationWithWaitScreen.State()
    /**
     * Main-looper handler for the delayed posts in this fragment; updateRunnable is removed from
     * it in onDestroyView and whenever a selection exists.
     */
    val handler = Handler(Looper.getMainLooper())
    var pendingKeys: Set<Any>? = null
    val updateRunnable = RunnableCallback(this, 1)

    /**
     * Resolves every dependency from the application component; the casts throw if a provider
     * hands back an object of another type.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = AppComponents.from(context)

        autofillLauncher = component.autofillLauncherProvider.get() as AutofillLauncher
        packageManagerHelper = component.packageManagerHelperProvider.get() as PackageManagerHelper
        autofillEnableWorkflow = component.autofillEnableWorkflowProvider.get() as AutofillEnableWorkflow
        confirmDeleteDialogHelper = component.confirmDeleteDialogHelperProvider.get() as DeleteDialogHelper
        feedbackSlateController = component.feedbackSlateControllerProvider.get() as RatingPromptManager
        databaseDamageDialog = component.databaseDamageDialogProvider.get() as DatabaseDamageDialog
        importSlateController = component.importSlateControllerProvider.get() as ImportSlateController
        menuIconsHelper = component.menuIconsHelperProvider.get() as MenuIconsHelper
        moveItemsController = component.moveItemsControllerProvider.get() as MoveItemsController
        spAppManager = component.spAppManagerProvider.get() as SpAppManager
        spItemManager = component.spItemManagerProvider.get() as SpItemManager
        vaultLockHelper = component.vaultLockHelperProvider.get() as VaultLockHelper
        syncManager = component.syncManagerProvider.get() as SyncManager
        itemHelper = component.itemHelperProvider.get() as ItemHelper
        settingsPref = component.settingsPrefProvider.get() as SettingsPref
        // Any device whose is_phone resource is false counts as a tablet; onResume uses this flag.
        isTablet = !context.resources.getBoolean(BoolRes.is_phone)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The four required views are looked up in a fixed order, and missingId always holds the
        // id being checked, so the error names the first one not found; for example, an absent
        // recyclerView produces a message with R.id.recyclerView.
        val view = inflater.inflate(LayoutRes.fragment_spitem_list_with_toolbar_and_fab, container, false)
        var missingId = R.id.groupBreadcrumbContainer
        if (ViewLookup.findChild(missingId, view) as LinearLayout? != null) {
            missingId = R.id.groupBreadcrumbScroll
            if (ViewLookup.findChild(missingId, view) as HorizontalScrollView? != null) {
                missingId = R.id.recyclerView
                val boundRecyclerView = ViewLookup.findChild(missingId, view) as RecyclerView?
                if (boundRecyclerView != null) {
                    missingId = R.id.toolbarItemList
                    val boundToolbar = ViewLookup.findChild(missingId, view) as Toolbar?
                    if (boundToolbar != null) {
                        val layout = view as FrameLayout
                        viewBinding = BarcodeCallback(layout, boundRecyclerView, boundToolbar, 20)
                        toolbar = viewBinding!!.third as Toolbar
                        (activity as MyDataActivity).setupToolbarNavigation(toolbar)
                        toolbar.setTitleFont(title)
                        setupToolbar(toolbar)
                        // The breadcrumb listener refers to a navigateToParentGroup method that
                        // takes a single int.
                        breadcrumbController =
                            BreadcrumbController(
                                layout,
                                ItemActionListener(
                                    1,
                                    this,
                                    ItemListFragment::class.java,
                                    "navigateToParentGroup",
                                    "navigateToParentGroup(I)V",
                                    0,
                                    10
                                )
                            )
                        // Must come after breadcrumbController is assigned, since updateBreadcrumb
                        // returns early while the controller is null.
                        updateBreadcrumb()
                        recyclerView = viewBinding!!.second as RecyclerView
                        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
                        val context: Context = requireContext()
                        val clickListener = ItemListCallback(this, 6)
                        val longClickListener = ItemListCallback(this, 7)
                        adapter = SpItemAdapter(context, clickListener, longClickListener)
                        recyclerView.adapter = adapter
                        ViewRefresher.setup(recyclerView)
                        fabHelper = MyDataFabAction(this, activity as MyDataActivity, layout, 0)
                        // Gives the FAB the sync state current at creation time; later changes
                        // arrive through the sync subscriptions in createDisposable.
                        fabHelper.onSyncState(syncManager.currentState())

                        return layout
                    }
                }
            }
        }
        // Reached only when one of the four lookups returns null; the message carries the resource
        // name of missingId.
        Failures.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    /**
     * Clears the selection and contextual flag directly instead of calling clearSelection, which
     * would rebuild the toolbar menu of a view that is being destroyed.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(updateRunnable)
        selectedItems.clear()
        isContextualMode = false
        viewBinding = null
        super.onDestroyView()
    }

    /**
     * The toolbar check covers a resume without a created view; the 1000 ms post happens only on
     * tablets showing web accounts whose contactless view was cached by setupToolbar.
     */
    override fun onResume() {
        super.onResume()
        if (this::toolbar.isInitialized) {
            updateContactlessMenu(toolbar.menu)
        }
        importSlateController.refresh()
        updateFeedbackItems()
        if (isTablet && screenItem().group is AccountsWebGroup && contactlessAutofillItem != null) {
            handler.postDelayed(RunnableCallback(this, 0), 1000L)
        }
    }

    /**
     * Shows select-all unless every selectable displayed item is already selected; an empty list
     * leaves allSelected false, so select-all stays visible. For example, with 3 selectable items
     * and all 3 selected, only deselect-all is shown.
     */
    fun updateSelectAllMenu(menu: Menu) {
        val allItems = adapter.differ.items.filter {
            // Groups pass only through isSelectableGroup, and everything else must pass
            // isSelectable; an IdentitiesGroup passes isSelectable but fails isSelectableGroup, so
            // it is left out. handleMenuItem uses the same filter for select-all.
            !(it is SPItemsGroup && !isSelectableGroup(it)) && isSelectable(it)
        }
        val allSelected = allItems.isNotEmpty() && allItems.all {
            selectedItems.containsKey(
                ItemKey(
                    it.javaClass,
                    it.id
                )
            )
        }
        menu.findItem(R.id.menu_select_all).setVisible(!allSelected)
        menu.findItem(R.id.menu_deselect_all).setVisible(allSelected)
    }

    /**
     * Stores the index the layout manager reports and the top view's offset, which
     * onViewStateRestored reads back under the same two keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        if (layoutManager != null) {
            val position = layoutManager.N0()
            val topView = layoutManager.q(position)
            // The offset is measured from the list's top padding; for example, a view top of 40 px
            // with 16 px padding is saved as 24, and 0 is saved when no view is found at that
            // index.
            val padding = if (topView != null) topView.top - recyclerView.paddingTop else 0
            outState.putInt("scroll_position", position)
            outState.putInt("scroll_offset", padding)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (screenItem().group is MemosGroup) {
            // Warms up WebView once on a background thread
            val context = requireContext()
            // compareAndSet on the shared flag lets only the first memo screen in the process
            // start the warm-up; later calls skip it, even from other fragment instances.
            if (WebViewWarmUp.started.compareAndSet(false, true)) {
                val uptimeMillis = SystemClock.uptimeMillis()
                val service: ExecutorService = Executors.newSingleThreadExecutor()
                val executor = ServiceExecutor(service, 2)
                SpLog.debug("WebView warm-up started")
                // The application context is passed, so the background task holds no reference to
                // the activity; the start uptime and the executor service go to WarmUpCompletion.
                val applicationContext = context.applicationContext
                val task = WarmUpTask(executor, 15)
                val completion = WarmUpCompletion(uptimeMillis, service, 5)
                executor.execute(WarmUpRunnable(task, completion, applicationContext, 28))
            }
        }

        // Each group type gets its own empty-state layout, and any other group falls back to the
        // generic one.
        val emptyLayoutId =
            when (screenItem().group) {
                is AccountsWebGroup -> LayoutRes.empty_list_view_webaccounts
                is AccountsAppGroup -> LayoutRes.empty_list_view_appaccounts
                is BookmarksGroup -> LayoutRes.empty_list_view_bookmarks
                is IdentitiesGroup -> LayoutRes.empty_list_view_identities
                is MemosGroup -> LayoutRes.empty_list_view_memos
                else -> LayoutRes.empty_list_view
            }

        val inflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent and then added to the recycler view's parent, so it sits
        // beside the list; updateEmptyState decides which of the two is visible.
        emptyView = inflater.inflate(emptyLayoutId, null)
        // The safe call skips empty layouts that have no createButton; where the button exists, it
        // creates a new item in the current group.
        emptyView.findViewById<View>(R.id.createButton)?.setOnClickListener { addItemToGroup() }
        (recyclerView.parent as ViewGroup).addView(emptyView)
        updateEmptyState()

        adapter.o(RecyclerAdapterObserver(this, 2))
    }

    /**
     * A stored position of -1, the default when nothing was saved, skips restoring; the restore is
     * posted to the recycler view's queue instead of running at once.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            val position = savedInstanceState.getInt("scroll_position", -1)
            val offset = savedInstanceState.getInt("scroll_offset", 0)
            if (position >= 0) {
                recyclerView.post(ScrollRestoreRunnable(this, position, offset, 0))
            }
        }
    }

    /**
     * Subscribes to eight streams, each delivered on the Android main thread, and returns them in
     * one CancellableGroup so they are cancelled together.
     */
    override fun createDisposable(): Cancellable {
        val mapper = Transformer2(FunctionWrapper(24), 4)
        val groupItemsSubscriber = EventSubscriber(
            Transformer2(ItemListCallback(this, 3), 12),
            Transformer2(FunctionWrapper(22), 13)
        )
        // A NullPointerException passes through unchanged, while any other throwable is wrapped by
        // StreamErrors.toNullPointer, so only that exception type leaves this call.
        try {
            // Subscribes to the items of the group shown on this screen, passed through the mapper
            // before reaching the group-items subscriber.
            spItemManager
                .getGroupItemsObservable(screenItem().group)
                .deliverOn(AndroidSchedulers.mainThread())
                .listen(MappedSubscriber(groupItemsSubscriber, mapper, 1))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw StreamErrors.toNullPointer(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }
        val feedbackSubscriber = EventSubscriber(
            Transformer2(ItemListCallback(this, 5), 14),
            Transformer2(FunctionWrapper(23), 15)
        )
        feedbackSlateController
            .slateChanges
            .deliverOn(AndroidSchedulers.mainThread())
            .listen(feedbackSubscriber)
        val importSubscriber = EventSubscriber(
            Transformer2(ItemListCallback(this, 8), 16),
            Transformer2(FunctionWrapper(25), 17)
        )
        importSlateController
            .slateChanges
            .deliverOn(AndroidSchedulers.mainThread())
            .listen(importSubscriber)
        val damageSubscriber = EventSubscriber(
            Transformer2(ItemListCallback(this, 9), 1),
            Transformer2(FunctionWrapper(17), 2)
        )
        databaseDamageDialog
            .damageState
            .deliverOn(AndroidSchedulers.mainThread())
            .listen(damageSubscriber)
        val syncStateSubscriber = EventSubscriber(
            Transformer2(ItemListCallback(this, 0), 3),
            Transformer2(FunctionWrapper(18), 5)
        )
        syncManager
            .syncStateChanges
            .deliverOn(AndroidSchedulers.mainThread())
            .listen(syncStateSubscriber)
        val syncProgressSubscriber = EventSubscriber(
            Transformer2(ItemListCallback(this, 1), 6),
            Transformer2(FunctionWrapper(19), 7)
        )
        syncManager
            .syncProgressChanges
            .deliverOn(AndroidSchedulers.mainThread())
            .listen(syncProgressSubscriber)
        val syncResultSubscriber = EventSubscriber(
            Transformer2(ItemListCallback(this, 2), 8),
            Transformer2(FunctionWrapper(20), 9)
        )
        syncManager
            .syncResultChanges
            .deliverOn(AndroidSchedulers.mainThread())
            .listen(syncResultSubscriber)
        val cacheSubscriber = EventSubscriber(
            Transformer2(ItemListCallback(this, 4), 10),
            Transformer2(FunctionWrapper(21), 11)
        )
        spAppManager
            .cacheChanges()
            .deliverOn(AndroidSchedulers.mainThread())
            .listen(cacheSubscriber)
        return CancellableGroup(
            groupItemsSubscriber,
            feedbackSubscriber,
            importSubscriber,
            damageSubscriber,
            syncStateSubscriber,
            syncProgressSubscriber,
            syncResultSubscriber,
            cacheSubscriber
        )
    }

    /**
     * Returns quietly while there is no view or any of the three rows is absent, and it can be
     * called from onResume or from stream updates.
     */
    fun updateFeedbackItems() {
        val view = this.view ?: return
        val feedbackItem = view.findViewById<View>(R.id.feedbackItem)
        val importPromptItem = view.findViewById<View>(R.id.importPromptItem)
        val databaseDamageItem = view.findViewById<View>(R.id.databaseDamageItem)
        if (feedbackItem == null || importPromptItem == null || databaseDamageItem == null) {
            return
        }

        // The database damage row takes priority: while its state is Shown, the import and
        // feedback rows are hidden whatever their rules say.
        if (databaseDamageDialog.damageState.value.get() is DatabaseDamageSlateState.Shown) {
            databaseDamageItem.visibility = View.VISIBLE
            importPromptItem.visibility = View.GONE
            feedbackItem.visibility = View.GONE

        } else {
            // Only the five known group types let the import rule decide; any other group hides
            // the import prompt.
            when (screenItem().group) {
                is AccountsWebGroup, is AccountsAppGroup, is BookmarksGroup, is IdentitiesGroup, is MemosGroup ->
                    importPromptRule.applyTo(importPromptItem)
                else -> importPromptItem.visibility = View.GONE
            }

            // The feedback row may appear only when the import prompt ended up hidden, so at most
            // one of the two rows is visible.
            if (importPromptItem.visibility == View.VISIBLE) {
                feedbackItem.visibility = View.GONE
            } else {
                feedbackItemRule.applyTo(feedbackItem)
            }
        }
    }

    /**
     * Consumes the back press to clear the selection or leave contextual mode; otherwise it
     * returns false, leaving the press to the host.
     */
    override fun onBackPressed(): Boolean {
        return if (hasSelection() || isContextualMode) {
            clearSelection()
            true
        } else false
    }

    fun clearSelection() {
        // Captured before the map is cleared, so the FAB-only branch below still knows that a
        // selection existed.
        val wasContextual = selectedItems.isNotEmpty() || isContextualMode
        selectedItems.clear()
        if (this::adapter.isInitialized) {
            adapter.setSelectionState(emptySet(), false)
        }
        // Full restore in contextual mode: clear the contextual menu, reset the title style and
        // text, then restore navigation and re-inflate the normal menu. When only items were
        // selected outside contextual mode, just the FAB is refreshed.
        if (isContextualMode && this::toolbar.isInitialized) {
            isContextualMode = false
            toolbar.menu.clear()
            toolbar.setTitleTextAppearance(
                requireContext(),
                StyleRes.ToolbarTitleTextStyle
            )
            toolbar.setTitleFont(title)
            (activity as? MyDataActivity)?.setupToolbarNavigation(toolbar)
            setupToolbar(toolbar)
            fabHelper.updateVisibility()
            fabHelper.updateActions()
        } else if (wasContextual && this::fabHelper.isInitialized) {
            fabHelper.updateVisibility()
            fabHelper.updateActions()
        }
    }

    /**
     * Does nothing when the mode is already on or the toolbar is not created yet, so repeated
     * calls from toggleSelection are harmless.
     */
    fun enterContextualMode() {
        if (isContextualMode || !this::toolbar.isInitialized) return
        isContextualMode = true
        toolbar.menu.clear()
        toolbar.setTitleTextAppearance(
            requireContext(),
            StyleRes.ToolbarTitleTextStyle_Contextual
        )
        toolbar.setNavigationIcon(
            IconTint.tinted(
                requireContext(),
                DrawableRes.ic_clear,
                ColorRes.toolbar_icon_tint
            )
        )
        toolbar.navigationContentDescription = getString(StringResourceIds.close)
        // Navigation becomes a tinted clear icon whose click ends the selection.
        toolbar.setNavigationOnClickListener { clearSelection() }
        toolbar.inflateMenu(MenuRes.spitem_contextual_actions)
        menuIconsHelper.tintIcons(toolbar.menu, requireActivity())
        // The delete icon is set after the general tint pass, so it uses the trash drawable in the
        // toolbar tint.
        toolbar.menu.findItem(R.id.menu_delete).setIcon(
            IconTint.tinted(
                requireContext(),
                DrawableRes.ic_trash,
                ColorRes.toolbar_icon_tint
            )
        )
    }

    /**
     * When a selection exists, it cancels the pending updateRunnable and clears adapter
     * highlights, notifying the adapter only if any were set. It then pushes a copy of the
     * selected keys to the adapter.
     */
    fun updateSelectionUi() {
        if (!this::adapter.isInitialized) return
        if (hasSelection()) {
            handler.removeCallbacks(updateRunnable)
            val previousKeys = adapter.highlightedKeys
            val noKeys = emptySet<ItemKey>()
            if (previousKeys != noKeys) {
                adapter.highlightedKeys = noKeys
                adapter.notifyHighlightChanged(previousKeys, noKeys)
            }
        }
        adapter.setSelectionState(selectedItems.keys.toSet(), hasSelection())
        if (hasSelection() && isContextualMode) {
            // The title shows the plural count of selected items, for example "3 items selected"
            // when the map holds 3 entries.
            toolbar.setTitleFont(getPluralString(StringResourceIds.items_selected_count, selectedItems.size))
            val menu = toolbar.menu
            val selectedSize = selectedItems.size
            // With one item, launch is shown for app accounts, web accounts and bookmarks;
            // open-with is shown only when more than one browser package is found. Edit becomes an
            // always-shown action for the four listed group types.
            if (selectedSize == 1) {
                val item = selectedItems.values.first()
                val isGroupItem = item is AccountsAppGroup || item is AccountsWebGroup || item is BookmarksGroup || item is MemosGroup
                menu.findItem(R.id.menu_launch).isVisible = item is AccountApp || item is AccountWeb || item is Bookmark
                menu.findItem(R.id.menu_open_with).isVisible =
                    (item is AccountWeb || item is Bookmark) &&
                            packageManagerHelper.getBrowserPackages().size > 1
                menu.findItem(R.id.menu_move).isVisible = canMoveItems(listOf(item))
                // Ungroup is offered for any selected SPItemsGroup; edit and delete are always
                // shown for a single item.
                menu.findItem(R.id.menu_ungroup).isVisible = item is SPItemsGroup
                menu.findItem(R.id.menu_edit).isVisible = true
                menu.findItem(R.id.menu_edit).setShowAsAction(
                    if (isGroupItem) MenuItem.SHOW_AS_ACTION_ALWAYS else MenuItem.SHOW_AS_ACTION_NEVER
                )
                menu.findItem(R.id.menu_delete).isVisible = true
                updateSelectAllMenu(menu)
                // The click listener is bound to this single item, so the actions apply to it
                // alone.
                toolbar.setOnMenuItemClickListener(BackupAllowClickListener(5, this, item))
            } else {
                menu.findItem(R.id.menu_launch).isVisible = false
                menu.findItem(R.id.menu_open_with).isVisible = false
                menu.findItem(R.id.menu_ungroup).isVisible = false
                menu.findItem(R.id.menu_edit).isVisible = false
                menu.findItem(R.id.menu_delete).isVisible = true
                val moveCandidates = ArrayList<Item>()
                for (item in selectedItems.values) {
                    if (isMovable(item)) {
                        moveCandidates.add(item)
                    }
                }
                menu.findItem(R.id.menu_move).isVisible = canMoveItems(moveCandidates)
                updateSelectAllMenu(menu)
                toolbar.setOnMenuItemClickListener(MenuClickListener(this, 1))
            }
        }
        // The FAB is refreshed whether or not anything is selected.
        fabHelper.updateVisibility()
        fabHelper.updateActions()
    }

    /**
     * Returns false only for menu ids it does not know; select-all with nothing selectable and
     * delete with an empty selection still reach the final return true.
     */
    fun handleMenuItem(itemId: Int): Boolean {
        if (itemId == R.id.menu_select_all) {
            if (this::adapter.isInitialized) {
                val displayedItems = adapter.differ.items.filter {
                    !(it is SPItemsGroup && !isSelectableGroup(it)) && isSelectable(it)
                }
                for (item in displayedItems) {
                    // Keys are built as in toggleSelection, so items already selected are
                    // overwritten, not added twice.
                    selectedItems[ItemKey(item.javaClass, item.id)] = item
                }
                if (selectedItems.isNotEmpty()) {
                    enterContextualMode()
                    updateSelectionUi()
                    return true
                }
            }
        } else if (itemId == R.id.menu_deselect_all) {
            clearSelection()
            return true
        } else if (itemId == R.id.menu_delete) {
            val itemsToDelete = selectedItems.values.toList()
            if (itemsToDelete.isNotEmpty()) {
                deleteItems(itemsToDelete, false)
                return true
            }
        } else {
            if (itemId != R.id.menu_move) {
                return false
            }
            // Only movable items are handed on; if none are left, nothing happens but the click
            // still counts as handled.
            val itemsToMove = selectedItems.values.filter { isMovable(it) }
            if (itemsToMove.isNotEmpty()) {
                (activity as MyDataActivity).moveItems(itemsToMove, RunnableCallback(this, 3))
            }
        }
        return true
    }

    /**
     * False for an empty list; otherwise every item must pass isMovable before moveItemsController
     * decides.
     */
    fun canMoveItems(items: List<Item>): Boolean =
        items.isNotEmpty() && items.all { isMovable(it) } &&
                moveItemsController.canMove(items)

    /**
     * With the flag false it only asks for confirmation: a single group uses the group dialog with
     * an extra action bound to that group, and anything else uses the items dialog. Both dialogs
     * receive the same DispatchedCall built around these items.
     */
    fun deleteItems(items: List<Item>, isRetryFromSync: Boolean) {
        if (items.isEmpty()) return
        if (!isRetryFromSync) {
            val proceed = DispatchedCall(25, this, items)
            val activity: FragmentActivity? = getActivity()
            if (activity != null) {
                if (items.size == 1 && items[0] is SPItemsGroup) {
                    val group = items[0] as SPItemsGroup
                    confirmDeleteDialogHelper.confirmDeleteGroup(activity, group, Listener(proceed, 0), ClickAction(this, group, 1))
                } else {
                    confirmDeleteDialogHelper.confirmDeleteItems(activity, items, Listener(proceed, 1))
                }
            }
        } else if (!deleteOperationState.isRunning() && !ungroupOperationState.isRunning()) {
            val activity: FragmentActivity? = getActivity()
            if (activity != null) {
                // toList takes a snapshot, so later changes to the caller's list do not change
                // which records are deleted.
                val itemsToDelete = items.toList()
                // The operation runs under deleteOperationState with an active-fragment check, a
                // completion runnable, and could_not_delete_record as its error text.
                VaultOperationWithWaitScreen.run(
                    activity, spAppManager, deleteOperationState,
                    ActiveFragmentCheck(this, activity, 0),
                    BackupAllowClickListener(6, this, itemsToDelete),
                    ErrorCallback2(8), StringResourceIds.could_not_delete_record,
                    UpdateRunnable(this, activity, 0)
                )
            }
        }
    }

    /**
     * Returns without action while a previous ungroup is running or the fragment has no activity;
     * failures report could_not_ungroup_group.
     */
    fun ungroupGroup(group: SPItemsGroup) {
        if (ungroupOperationState.isRunning())
            return
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            VaultOperationWithWaitScreen.run(
                activity, spAppManager, ungroupOperationState,
                ActiveFragmentCheck(this, activity, 1),
                BackupAllowClickListener(7, this, group),
                RunnableCallback(this, 4),
                StringResourceIds.could_not_ungroup_group,
                UpdateRunnable(this, activity, 1)
            )
        }
    }

    /**
     * Updates the visibility of the contactless autofill toggle and its spacer
     * in the toolbar menu based on the current screen item and user preferences.
     */
    fun updateContactlessMenu(menu: Menu) {
        val isFeatureEnabled = settingsPref.isEnabledContactlessAutofill()
        val contactlessToggle = menu.findItem(R.id.menu_contactless_autofill)
        val contactlessSpace = menu.findItem(R.id.menu_cc_space)

        if (contactlessToggle != null) {
            // Only web-account groups with the contactless setting enabled show the toggle, and
            // the spacer always follows the toggle's visibility.
            val shouldShow = screenItem().group is AccountsWebGroup && isFeatureEnabled
            contactlessToggle.setVisible(shouldShow)
            contactlessSpace?.setVisible(shouldShow)
            // When shown, a runnable is posted 100 ms later; otherwise the cached view loses its
            // long-click listener.
            if (shouldShow && this::toolbar.isInitialized) {
                handler.postDelayed(RunnableCallback(this, 2), 100L)
            } else {
                contactlessAutofillItem?.setOnLongClickListener(null)
            }
        }
    }

    /**
     * Needs both the adapter and the empty view, so the call in onViewCreated is the first one
     * that can act. Zero items shows the empty view and hides the list, and any other count does
     * the reverse.
     */
    fun updateEmptyState() {
        if (this::adapter.isInitialized && this::emptyView.isInitialized) {
            val shouldShowEmpty: Boolean = adapter.itemCount == 0
            emptyView.visibility = if (shouldShowEmpty) View.VISIBLE else View.GONE
            recyclerView.visibility = if (shouldShowEmpty) View.GONE else View.VISIBLE
        }
    }

    /**
     * Enable autofill for item. Handles [AppAccount], [WebAccount] and [Bookmark].
     */
    fun enableAutofill(item: Item, shouldOpenBrowserIfNeeded: Boolean) {
        // App accounts go straight to the workflow; a web account proceeds only when it has at
        // least one login; bookmarks always go to the browser choice step. Other item types are
        // ignored.
        if (item is AccountApp) {
            autofillEnableWorkflow.enableForApp(getActivity(), item)
        } else if (item is AccountWeb) {
            if (spItemManager.getAccountLogins(item as AccountBase).isNotEmpty()) {
                val workflow = autofillEnableWorkflow
                val hostActivity: Activity = getActivity() as MyDataActivity
                val launcher = workflow.autofillLauncher
                val action = AutofillEnableAction(workflow, hostActivity, item, 3)
                val callback = ChoiceCallback(action, 6)
                val rememberChoiceBrowserPreference = launcher.preferences.getRememberChoiceBrowserPreference()
                // The browser choice runs on the UI thread with the remembered-browser preference,
                // and shouldOpenBrowserIfNeeded is passed along unchanged.
                hostActivity.runOnUiThread(
                    BrowserChoiceRunnable(1, hostActivity, rememberChoiceBrowserPreference, callback, shouldOpenBrowserIfNeeded)
                )
            }
        } else if (item is Bookmark) {
            val workflow = autofillEnableWorkflow
            val hostActivity: Activity = getActivity() as MyDataActivity
            val launcher = workflow.autofillLauncher
            val action = AutofillEnableAction(workflow, hostActivity, item, 2)
            val callback = ChoiceCallback(action, 6)
            val rememberChoiceBrowserPreference = launcher.preferences.getRememberChoiceBrowserPreference()
            hostActivity.runOnUiThread(
                BrowserChoiceRunnable(1, hostActivity, rememberChoiceBrowserPreference, callback, shouldOpenBrowserIfNeeded)
            )
        }
    }

    /**
     * Builds an empty item of the type that belongs to the current group and hands it to the
     * activity. An unknown group fails a debug check and creates nothing.
     */
    fun addItemToGroup() {
        val group: SPItemsGroup = screenItem().group
        val item: Item
        if (group is AccountsAppGroup) {
            val account = AccountApp()
            item = account
            account.groupId = screenItem().group.id
        } else if (group is AccountsWebGroup) {
            val account = AccountWeb()
            item = account
            account.groupId = screenItem().group.id
        } else if (group is BookmarksGroup) {
            val bookmark = Bookmark()
            item = bookmark
            bookmark.groupId = screenItem().group.id
        } else if (group is IdentitiesGroup) {
            // Identity is the only new item here that gets no groupId.
            item = Identity()
        } else if (group is MemosGroup) {
            val memoRecord = Memo()
            item = memoRecord
            // A new memo starts with empty content instead of the class default.
            memoRecord.setContent("")
            memoRecord.groupId = screenItem().group.id
        } else {
            DebugChecks.fail("Unhandled groupItem")
            return
        }
        (activity as MyDataActivity).createItem(item)
    }

    /**
     * Flips membership for the item's key; an emptied map ends contextual mode through
     * clearSelection, and otherwise contextual mode is entered (a no-op if already on) and the UI
     * refreshed.
     */
    fun toggleSelection(item: Item) {
        val key = ItemKey(item.javaClass, item.id)
        if (selectedItems.containsKey(key)) {
            selectedItems.remove(key)
        } else {
            selectedItems[key] = item
        }
        if (selectedItems.isEmpty()) {
            clearSelection()
        } else {
            enterContextualMode()
            updateSelectionUi()
        }
    }

    fun hasSelection(): Boolean = selectedItems.isNotEmpty()

    /**
     * Maps the group type to its string resource; any other group type yields an empty title.
     */
    val title: String
        get() {
            val group: SPItemsGroup = screenItem().group
            if (group is AccountsWebGroup) {
                return getString(StringResourceIds.web_accounts)
            }
            if (group is AccountsAppGroup) {
                return getString(StringResourceIds.app_accounts)
            }
            if (group is BookmarksGroup) {
                return getString(StringResourceIds.bookmarks)
            }
            if (group is IdentitiesGroup) {
                return getString(StringResourceIds.identities)
            }
            return if (group is MemosGroup) {
                getString(StringResourceIds.memos)
            } else ""
        }

    /**
     * Inflates the normal menu. For web-account groups, the !! requires the contactless view to
     * exist after inflation; that view is cached and given a long-click listener, while other
     * groups hide the toggle.
     */
    fun setupToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(MenuRes.activity_item)
        val menu = toolbar.menu
        val group: SPItemsGroup = screenItem().group
        if (group is AccountsWebGroup) {
            val contactlessView = toolbar.findViewById<View>(R.id.menu_contactless_autofill)!!
            contactlessAutofillItem = contactlessView
            contactlessView.setOnLongClickListener(ContactlessLongClickListener(this, 0))
        } else {
            menu.findItem(R.id.menu_contactless_autofill).isVisible = false
        }
        updateContactlessMenu(menu)

        val resources: Resources = this.resources
        val ccSpaceItem = menu.findItem(R.id.menu_cc_space)
        if (ccSpaceItem != null) {
            // The spacer width converts 8 dp to pixels, so a display density of 2.0 gives 16 px;
            // its height matches the parent.
            ccSpaceItem.actionView?.layoutParams = ViewGroup.LayoutParams(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f, // 8dp space
                    resources.displayMetrics
                ).toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        toolbar.setOnMenuItemClickListener(MenuClickListener(this, 0))
        menuIconsHelper.tintIcons(menu, requireActivity())
    }

    /**
     * Builds the path from the top-level group down to the current one, using the manager's groups
     * of the same kind; identity groups and a group with id 0 leave the trail hidden.
     */
    fun updateBreadcrumb() {
        val controller = breadcrumbController ?: return
        val group: SPItemsGroup = screenItem().group
        val groups: Iterable<SPItemsGroup>? =
            when (screenItem().group) {
                is AccountsWebGroup -> spItemManager.webGroups
                is AccountsAppGroup -> spItemManager.appGroups
                is BookmarksGroup -> spItemManager.bookmarkGroups
                is MemosGroup -> spItemManager.memoGroups
                else -> null
            }
        var segments: ArrayList<String>? = null
        if (groups != null && group.id != 0L) {
            val groupMap = groups.associateBy { it.id }
            val names = ArrayList<String>()
            val visited = HashSet<Long>()
            // The manager's copy of the current group is preferred, with the screen's own group as
            // the fallback.
            var current: SPItemsGroup? = groupMap[group.id] ?: group
            while (current != null) {
                val groupId = current.id
                // Stops at id 0 or at an id already visited, so a parent cycle cannot loop
                // forever; the walk also ends at parentId 0 or at a parent missing from the map.
                if (groupId == 0L || !visited.add(groupId)) break
                // A group with no name still gets an empty segment, which keeps the segment count
                // equal to the depth.
                names.add(current.getName() ?: "")
                val parentId = current.parentId
                if (parentId == 0L) break
                current = groupMap[parentId]
            }
            if (names.isNotEmpty()) {
                // The walk collects names from the current group upward, so for A (id 1, parent
                // 0), B (id 2, parent 1) and current C (id 3, parent 2) it gathers C, B, A, and
                // reversing gives A, B, C.
                Collections.reverse(names)
                segments = names
            }
        }

        val inflater = controller.inflater
        val breadcrumbScroll = controller.breadcrumbScroll
        val breadcrumbContainer = controller.breadcrumbContainer
        breadcrumbContainer.removeAllViews()
        if (segments.isNullOrEmpty()) {
            breadcrumbScroll.visibility = View.GONE
            return
        }

        val segmentViews = ArrayList<TextView>(segments.size)
        for (i in segments.indices) {
            if (i > 0) {
                inflater.inflate(
                    LayoutRes.item_group_breadcrumb_separator,
                    breadcrumbContainer,
                    true
                )
            }
            val segmentView =
                inflater.inflate(LayoutRes.item_group_breadcrumb_segment, breadcrumbContainer, false) as TextView
            segmentView.text = segments[i]
            segmentView.setTextColor(
                if (i == segments.size - 1) controller.activeTextColor else controller.inactiveTextColor
            )
            // In A, B, C this gives A 2 steps back and B 1, while C, the current group, gets 0,
            // uses the active color and is not clickable.
            val stepsBack = segments.size - 1 - i
            if (stepsBack > 0) {
                segmentView.isClickable = true
                segmentView.isFocusable = true
                segmentView.setOnClickListener(BreadcrumbClickListener(stepsBack, 0, controller))
            }
            breadcrumbContainer.addView(segmentView)
            segmentViews.add(segmentView)
        }
        breadcrumbScroll.visibility = View.VISIBLE
        // Posted so that the scroll runs after the new segments are laid out.
        breadcrumbScroll.post(BreadcrumbScrollRunnable(6, controller, segmentViews))
    }

    /**
     * Throws UninitializedPropertyAccessException if screenItemField was never assigned.
     */
    override fun screenItem(): ScreenItem {
        return screenItemField
    }

    companion object {

        /**
         * Accounts, bookmarks and memos are always movable, groups only when isSelectableGroup
         * allows, and identities and anything else never.
         */
        @JvmStatic
        fun isMovable(item: Item): Boolean {
            if (item is AccountWeb || item is AccountApp || item is Bookmark || item is Memo) {
                return true
            }
            if (item is SPItemsGroup) {
                return isSelectableGroup(item)
            }
            return false
        }

        /**
         * Requires a positive id, so a group with id 0 is excluded even if it is one of the four
         * listed types; IdentitiesGroup is never selectable here.
         */
        @JvmStatic
        fun isSelectableGroup(group: SPItemsGroup): Boolean =
            group.id > 0L &&
                    (group is AccountsAppGroup ||
                            group is AccountsWebGroup ||
                            group is BookmarksGroup ||
                            group is MemosGroup)

        /**
         * Accepts every SPItemsGroup, so callers also check isSelectableGroup to narrow groups
         * down to the selectable ones.
         */
        @JvmStatic
        fun isSelectable(item: Item): Boolean =
            item is SPItemsGroup || item is AccountApp || item is AccountWeb ||
                    item is Bookmark || item is Memo || item is Identity
    }
}
