/*
 * Shows the password history of one login or of the generator, lets the user select entries by
 * long press, and deletes chosen entries or clears the whole history through vault operations
 * behind a wait screen. onAttach resolves dependencies, onCreateView binds the views and builds
 * the adapter, and onViewCreated fills the header and either reuses a cached list or starts a
 * load. Each async load or operation captures the current Binding and operationCounter, and its
 * result only touches the screen while isCurrentOperation still holds. The selection lives in
 * selectedItems and contextualMode, which decide whether the toolbar shows the normal or the
 * contextual menu.
 */
package unnamed

import com.cyvatro.android.activity.mydata.MenuIconsHelper
import com.cyvatro.android.misc.SPDialog
import com.cyvatro.android.misc.ScreenItemOwnerFragment
import com.cyvatro.android.misc.drawables.SPItemsDrawables
import com.cyvatro.android.misc.favicons.IconToViewLoader
import com.cyvatro.android.model.passhistory.PasswordHistoryEntry

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.function.BooleanSupplier
import java.util.function.Consumer
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.fontviews.AssetsFontTextView

class PasswordHistoryFragment : BaseFragment(), ScreenItemOwnerFragment<PasswordHistoryItemField>, BackPressHandler {

    /**
     * All five are assigned in onAttach; reading them before attach throws because they are
     * lateinit.
     */
    lateinit var spAppManager: SpAppManager
    lateinit var menuIconsHelper: MenuIconsHelper
    lateinit var spItemManager: SpItemManager
    lateinit var spItemsDrawables: SPItemsDrawables
    lateinit var faviconLoader: IconToViewLoader

    /**
     * Must be assigned before onCreateView, which already reads its history type through
     * getHistoryMode; otherwise the lateinit access throws.
     */
    lateinit var screenItemField: PasswordHistoryItemField

    /** The views onCreateView looked up: the login header (layout, icon, name) and the list. */
    class Binding(
        val header: Triple<ConstraintLayout, AppCompatImageView, AssetsFontTextView>,
        val loginNameField: AssetsFontTextView,
        val previousPasswordsHint: AssetsFontTextView,
        val recyclerView: RecyclerView
    )

    /**
     * Non-null only between onCreateView and onDestroyView; its identity also marks which view an
     * async load or operation belongs to.
     */
    var viewBinding: Binding? = null

    var toolbar: Toolbar? = null
    var historyAdapter: PasswordHistoryAdapter? = null
    /**
     * Generation token, bumped for each load or operation and on view destruction, so callbacks
     * holding an older value are ignored. Example: a load starts with id 4, the user deletes an
     * entry (id 5), and the load's check then compares 4 with 5 and fails.
     */
    var operationCounter = 0
    /**
     * Shared by the delete and clear operations; while it reports running, new confirmations and
     * operations are refused. The initial load uses a fresh State instead.
     */
    val operationState = VaultOperationWithWaitScreen.State()

    /**
     * Selected history items by ID
     */
    val selectedItems = linkedMapOf<Long, PasswordHistoryEntry>()
    /**
     * Tracked apart from selectedItems; onBackPressed and updateToolbarActions treat either one
     * being set as selection state.
     */
    var contextualMode = false

    /**
     * Called when fragment is attached to activity
     * Resolves dependencies from the app component
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        
        val kp = AppComponents.from(context)
        this.spAppManager = kp.spAppManagerProvider.get() as SpAppManager
        this.menuIconsHelper = kp.menuIconsHelperProvider.get() as MenuIconsHelper
        this.spItemManager = kp.spItemManagerProvider.get() as SpItemManager
        this.spItemsDrawables = kp.sPItemsDrawablesProvider.get() as SPItemsDrawables
        this.faviconLoader = kp.iconToViewLoaderProvider.get() as IconToViewLoader
    }

    /**
     * Creates and configures the fragment view hierarchy
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The shared toolbar-and-container shell is inflated first, and the history layout is
        // added to its inner container.
        val rootView = inflater.inflate(LayoutIds2.fragment_spitem_toolbar_and_container, container, false)
        rootView.setBackgroundResource(ColorResources.list_toolbar_background)
        
        val toolbarView = rootView.findViewById<Toolbar>(ViewIds.toolbar)
        toolbar = toolbarView
        toolbarView.setBackgroundResource(ColorResources.list_toolbar_background)
        
        // Configure toolbar
        CompatUtils.setupToolbarNavigation(toolbarView, activity)
        CompatUtils.setToolbarTitleRes(toolbarView, StringResourceIds.password_history)

        // Inflate content layout
        val innerContainer = rootView.findViewById<ViewGroup>(ViewIds.innerContainer)
        val contentView = inflater.inflate(LayoutIds2.fragment_password_history, innerContainer, false)
        innerContainer.addView(contentView)

        // Bind header and content views; any missing view fails with its resource name
        var missingId = ViewIds.loginHeader
        // missingId always holds the id being looked up, so the final throw names the first view
        // that was not found.
        val loginHeader = KeyParameters.findChildViewById(missingId, contentView)
        if (loginHeader != null) {
            // Inside the header, a missing icon or name throws at once and names that child.
            val icon = KeyParameters.findChildViewById(ViewIds.loginHeaderIcon, loginHeader) as AppCompatImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + loginHeader.resources.getResourceName(ViewIds.loginHeaderIcon))
            // The cast requires the header view to be a ConstraintLayout; anything else throws
            // ClassCastException.
            val headerLayout = loginHeader as ConstraintLayout
            val name = KeyParameters.findChildViewById(ViewIds.loginHeaderName, loginHeader) as AssetsFontTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + loginHeader.resources.getResourceName(ViewIds.loginHeaderName))
            val header = Triple(headerLayout, icon, name)
            missingId = ViewIds.loginNameField
            val loginNameField = KeyParameters.findChildViewById(missingId, contentView) as AssetsFontTextView?
            if (loginNameField != null) {
                missingId = ViewIds.previousPasswordsHint
                val previousPasswordsHint = KeyParameters.findChildViewById(missingId, contentView) as AssetsFontTextView?
                if (previousPasswordsHint != null) {
                    missingId = ViewIds.recyclerView
                    val recyclerView = KeyParameters.findChildViewById(missingId, contentView) as RecyclerView?
                    if (recyclerView != null) {
                        // The binding is stored only after every view was found.
                        viewBinding = Binding(header, loginNameField, previousPasswordsHint, recyclerView)

                        recyclerView.layoutManager = LinearLayoutManager(requireContext())
                        // The adapter configuration comes from the history mode; row click, long
                        // click and delete callbacks all route back to this fragment.
                        val adapter = PasswordHistoryAdapter(
                            getHistoryMode().adapterConfig(),
                            this::handleItemClick,
                            this::handleItemLongClick,
                            this::confirmDeleteItem
                        )
                        this.historyAdapter = adapter
                        recyclerView.adapter = adapter

                        ActivityInitializer.applyBottomInsets(recyclerView)
                        return rootView
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException(
            "Missing required view with ID: " + contentView.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Bumping the counter before the binding is dropped invalidates every pending load or
        // operation callback.
        operationCounter++
        viewBinding = null
        toolbar = null
        historyAdapter = null
        // Selection does not survive the view, so a recreated view starts with the normal menu.
        selectedItems.clear()
        contextualMode = false
        super.onDestroyView()
    }

    /**
     * Called after view is fully created
     * Initializes the history data
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewBinding = this.viewBinding
        if (viewBinding != null) {
            val loginNameField = viewBinding.loginNameField
            val headerBinding = viewBinding.header

            val item = screenItem
            val url = item.url

            // Modes without a login header hide both the header and the login name line.
            if (!getHistoryMode().showsLoginHeader()) {
                headerBinding.first.visibility = View.GONE
                loginNameField.visibility = View.GONE
            } else {
                val headerNameView: TextView = headerBinding.third
                val headerIconView = headerBinding.second
                headerNameView.text = item.accountName

                // Web accounts first get the getSpItemIcon drawable, then a favicon load is
                // started only when the URL is not empty.
                if (item.isWebAccount) {
                    headerIconView.setImageDrawable(spItemsDrawables.getSpItemIcon(requireContext(), 1.toByte()))
                    if (url.isNotEmpty()) {
                        faviconLoader.loadFavicon(url, headerIconView, null, false)
                    }
                } else {
                    // App accounts use the app entry found by account id; when none exists the
                    // getSpItemIcon drawable is used instead.
                    val loginItem = spItemManager.getAccountAppById(item.accountId)
                    if (loginItem != null) {
                        headerIconView.setImageDrawable(spItemsDrawables.getAppAccountIcon(requireContext(), loginItem))
                    } else {
                        headerIconView.setImageDrawable(spItemsDrawables.getSpItemIcon(requireContext(), 2.toByte()))
                    }
                }

                loginNameField.text = item.loginName
            }
        }

        val item2 = screenItem
        val currentGeneration = spAppManager.getLockGeneration()
        // A cached list is reused only if it was stored under the current lock generation.
        // Example: cached at generation 7 while the manager now reports 8 gives null and a fresh
        // load.
        val currentHistory = item2.cachedHistory.takeIf { item2.cachedLockGeneration == currentGeneration }
        // The cache is cleared in both cases, so it is consumed at most once.
        item2.cachedHistory = null
        
        if (currentHistory != null) {
            refreshHistoryItems(currentHistory)
        } else {
            // Without an activity or a binding nothing is loaded and the list stays empty.
            val activity = this.activity ?: return
            val binding = this.viewBinding ?: return
            val fieldItem = screenItem
            // The load takes a new operation id, so a later operation or view destruction discards
            // its result.
            operationCounter++
            val operationId = operationCounter
            val mode = getHistoryMode()
            val callback = BooleanSupplier { isCurrentOperation(binding, operationId) }
            // loadHistory gets the currency check as a supplier and delivers the list to
            // refreshHistoryItems.
            mode.loadHistory(
                activity, spAppManager, VaultOperationWithWaitScreen.State(), callback, fieldItem.historyKey,
                Consumer { refreshHistoryItems(it) }
            )
        }
    }

    /**
     * Runs a vault operation on the given history items
     */
    fun runVaultOperation(mode: PasswordHistoryMode, items: List<PasswordHistoryEntry>, replaceExisting: Boolean) {
        // Returns silently when detached or when no view exists.
        val activity = this.activity ?: return
        val binding = viewBinding ?: return
        val fieldItem = screenItem
        // Copying the list keeps later changes to the caller's list away from the task.
        val items = items.toList()

        // Refuses to start while another operation runs or when there is nothing to process; the
        // counter is bumped only for an operation that will run.
        if (operationState.isRunning || items.isEmpty()) return
        operationCounter++
        val operationId = operationCounter
        val result = Holder<Any?>()
        result.value = emptyList<Any>()
        val callback = BooleanSupplier { isCurrentOperation(binding, operationId) }
        // Callers pass replaceExisting as true when clearing the whole history and false when
        // deleting chosen entries.
        val operation = VaultTask(result, fieldItem, replaceExisting, mode, items)
        val success = DispatchRunnable5(20, this, result)
        val fail = StringResourceIds.general_error
        // The shared operationState is the same object whose isRunning the confirm methods and the
        // check above read.
        VaultOperationWithWaitScreen.run(activity, spAppManager, operationState, callback, operation, success, fail)
    }

    fun clearSelection() {
        selectedItems.clear()
        contextualMode = false
        // The adapter drops its selection display before the toolbar is restored.
        historyAdapter?.setSelection(emptySet<Long>(), false)
        val toolbar = this.toolbar ?: return
        toolbar.setTitleTextAppearance(requireContext(), StyleIds.ToolbarTitleTextStyle)
        // Must run after selection and contextualMode are reset, because updateToolbarActions
        // returns early while either is set.
        updateToolbarActions()
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only to leave selection; false lets the caller handle it otherwise.
        if (!hasSelection() && !contextualMode) return false
        clearSelection()
        return true
    }

    fun confirmDeleteItems(items: List<PasswordHistoryEntry>) {
        // No dialog opens while an operation is running.
        if (operationState.isRunning) return
        val activity = this.activity ?: return
        val mode = getHistoryMode()
        val dialog = SPDialog(activity)
        dialog.setTitle(getString(mode.deleteDialogTitle()))
        dialog.setMessage(getString(StringResourceIds.delete_history_items_msg))
        val positiveText = getString(StringResourceIds.yes)
        val positiveListener = View.OnClickListener {
            dialog.dismiss()
            runVaultOperation(mode, items, false)
        }
        // Yes sits in the negative button slot and starts the delete after dismissing; No uses the
        // neutral slot.
        dialog.negativeButtonText = positiveText
        dialog.negativeButtonOnClickListener = positiveListener
        val neutralText = getString(StringResourceIds.no)
        val neutralListener = DialogButtonClickListener(dialog, 1)
        dialog.neutralButtonText = neutralText
        dialog.neutralButtonOnClickListener = neutralListener
        dialog.show()
    }

    fun refreshHistoryItems(history: List<PasswordHistoryEntry>) {
        val binding = viewBinding ?: return
        val adapter = historyAdapter ?: return
        // The counter is captured now, so a load or operation started before the adapter finishes
        // diffing suppresses this update.
        val operationId = operationCounter
        val callback = Runnable {
            // A list shown for an older view or operation leaves the screen as it is.
            if (isCurrentOperation(binding, operationId)) {
                // The hint above the list is shown only when there are entries.
                binding.previousPasswordsHint.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
                updateToolbarActions()
                updateSelectionUi()
            }
        }
        // The callback runs after submitList has applied the list, so the toolbar and selection
        // read the new currentList.
        adapter.submitList(history, callback)
    }

    fun enterContextualMode() {
        val toolbar = this.toolbar ?: return
        // Once contextual mode is on, repeated calls do nothing.
        if (contextualMode) return
        contextualMode = true
        toolbar.menu.clear()
        toolbar.setTitleTextAppearance(requireContext(), StyleIds.ToolbarTitleTextStyle_Contextual)
        // The navigation button becomes a close icon that clears the selection.
        toolbar.navigationIcon = DrawableUtils.loadTintedDrawable(requireContext(), DrawableResources.ic_clear, ColorResources.toolbar_icon_tint)
        toolbar.navigationContentDescription = getString(StringResourceIds.close)
        toolbar.setNavigationOnClickListener { clearSelection() }
        toolbar.inflateMenu(MenuRes.password_history_contextual_actions)
        menuIconsHelper.handleMenuIcons(toolbar.menu, requireActivity())
        // The delete item gets its tinted trash icon after handleMenuIcons has processed the menu.
        val delete = toolbar.menu.findItem(ViewIds.menu_delete)
        delete.setIcon(DrawableUtils.loadTintedDrawable(requireContext(), DrawableResources.ic_trash, ColorResources.toolbar_icon_tint))
        toolbar.setOnMenuItemClickListener { onMenuItemClick(it.itemId) }
    }

    override val screenItem: PasswordHistoryItemField
        get() = this.screenItemField

    fun getHistoryMode(): PasswordHistoryMode {
        val historyType = screenItem.historyType
        // Exhaustive over both history types, so any new type needs a mode here.
        return when (historyType) {
            PasswordHistoryType.LOGIN -> PasswordHistoryMode.LOGIN
            PasswordHistoryType.GENERATOR -> PasswordHistoryMode.GENERATOR
        }
    }

    fun hasSelection() = selectedItems.isNotEmpty()

    /** True while the view a load or operation started for is still shown and no newer one began. */
    fun isCurrentOperation(binding: Binding, operationId: Int) = viewBinding === binding && operationCounter == operationId

    /** A tap selects or deselects a row while a selection exists; otherwise it does nothing. */
    fun handleItemClick(item: PasswordHistoryEntry) {
        if (hasSelection()) toggleItemSelection(item)
    }

    /** A long press starts or changes the selection. */
    fun handleItemLongClick(item: PasswordHistoryEntry) {
        toggleItemSelection(item)
    }

    fun confirmDeleteItem(item: PasswordHistoryEntry) {
        confirmDeleteItems(listOf(item))
    }

    /** Actions of both toolbar menus: clear all, select or deselect all, delete the selection. */
    fun onMenuItemClick(itemId: Int): Boolean {
        // Takes a snapshot of the shown entries and handles nothing without an adapter; the clear
        // dialog deletes this snapshot even if the list changes while it is open.
        val entries = historyAdapter?.currentList?.map { it as PasswordHistoryEntry } ?: return false
        when (itemId) {
            ViewIds.menu_clear_history -> {
                val activity = this.activity ?: return true
                val dialog = SPDialog(activity)
                dialog.setTitle(getString(getHistoryMode().deleteDialogTitle()))
                dialog.setMessage(getString(StringResourceIds.clear_history_msg))
                dialog.negativeButtonText = getString(StringResourceIds.yes)
                dialog.negativeButtonOnClickListener = View.OnClickListener {
                    dialog.dismiss()
                    runVaultOperation(getHistoryMode(), entries, true)
                }
                dialog.neutralButtonText = getString(StringResourceIds.no)
                dialog.neutralButtonOnClickListener = DialogButtonClickListener(dialog, 1)
                dialog.show()
            }
            ViewIds.menu_select_all -> {
                // Adds every shown entry by id without removing earlier selections.
                entries.forEach { selectedItems[it.id] = it }
                updateSelectionUi()
            }
            ViewIds.menu_deselect_all -> clearSelection()
            // Deletes in the order entries were selected, since selectedItems is a linked map.
            ViewIds.menu_delete -> confirmDeleteItems(selectedItems.values.toList())
            else -> return false
        }
        return true
    }

    fun toggleItemSelection(item: PasswordHistoryEntry) {
        val itemId = item.id

        // Example: with ids {3} selected, touching 3 empties the map and calls clearSelection;
        // touching 5 gives {3, 5} and keeps contextual mode.
        if (selectedItems.containsKey(itemId)) {
            selectedItems.remove(itemId)
        } else {
            selectedItems[itemId] = item
        }

        if (selectedItems.isEmpty()) {
            clearSelection()
        } else {
            enterContextualMode()
            updateSelectionUi()
        }
    }

    fun updateToolbarActions() {
        val toolbar = this.toolbar ?: return
        // Leaves the contextual menu untouched while a selection or contextual mode is active.
        if (hasSelection() || contextualMode) return

        toolbar.menu.clear()
        CompatUtils.setToolbarTitleRes(toolbar, StringResourceIds.password_history)
        CompatUtils.setupToolbarNavigation(toolbar, activity)
        val adapterState = historyAdapter?.currentList
        if (adapterState.isNullOrEmpty()) {
            // An empty history shows no actions
            toolbar.setOnMenuItemClickListener(null)
        } else {
            toolbar.inflateMenu(MenuRes.password_history_actions)
            toolbar.setOnMenuItemClickListener { onMenuItemClick(it.itemId) }
        }
    }

    fun updateSelectionUi() {
        val adapter = historyAdapter ?: return
        val toolbar = this.toolbar ?: return
        val hasSelection = hasSelection()
        val selectedIds = selectedItems.keys
        // The adapter gets a copy of the ids and whether any selection exists.
        adapter.setSelection(selectedIds.toSet(), hasSelection)

        // Title and menu visibility change only in contextual mode, whose menu holds these items.
        if (hasSelection() && contextualMode) {
            val title = getString(StringResourceIds.items_selected_count, selectedItems.size)
            CompatUtils.setToolbarTitleFont(toolbar, title)
            val toolbarMenu = toolbar.menu
            val adapterState = historyAdapter?.currentList ?: emptyList<Any>()
            // Example: 3 shown and 3 selected shows Deselect all; 2 of 3 shows Select all. An
            // empty list never counts as all selected.
            val allSelected = adapterState.isNotEmpty() && adapterState.all { selectedItems.containsKey((it as PasswordHistoryEntry).id) }
            val selectAll = toolbarMenu.findItem(ViewIds.menu_select_all)
            selectAll.setVisible(!allSelected)
            val deselectAll = toolbarMenu.findItem(ViewIds.menu_deselect_all)
            deselectAll.setVisible(allSelected)
            val deleteItems = toolbarMenu.findItem(ViewIds.menu_delete)
            deleteItems.setVisible(true)
        }
    }
}
