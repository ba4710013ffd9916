/*
 * A base fragment that drives a list screen of importable items. onViewCreated wires the recycler,
 * the search field, the errors-only switch and the count button, then calls refreshState, which
 * either shows a placeholder view or shows loading and hands a DiscoverItemsTask to
 * BackgroundExecutor. updateUi flattens itemsState into depth-indented rows, asks eximManager for
 * each node's selection and status, and submits the rows to the adapter. updateCountText and
 * updateCheckAll then recompute the count button and the check-all controls from the same state.
 * Subclasses supply the item source, the text resources and the log tag, and the companion holds
 * stateless helpers for URLs, subtitles and grouping.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.spexim.api.ifc.EximItemStatus
import com.cyvatro.android.spexim.api.ifc.EximItemType
import com.cyvatro.android.spexim.api.ifc.EximSelection
import java.util.Objects

abstract class EximItemsBaseFragment : EximBaseFragment() {

    /**
     * Bundles the ids shared by the lookups below; the errors-only, top-panel, found-text and
     * check-all views are looked up through ViewIds directly instead.
     */
    val viewIds: ViewIds6 = ViewIds6(
        recyclerId = ViewIds.eximItemsRecycler,
        searchFieldId = ViewIds.eximItemsSearchField,
        searchClearId = ViewIds.eximItemsSearchClear,
        buttonId = ViewIds.eximItemsButton,
        loadingId = ViewIds.eximItemsLoading,
        emptyId = ViewIds.eximItemsEmpty,
        errorId = ViewIds.eximItemsError
    )

    /**
     * Must be assigned before getSelection or updateUi first run.
     */
    lateinit var eximManager: EximManager

    /**
     * Read in onViewCreated when the adapter is built, so it must be set before the view is
     * created.
     */
    lateinit var iconToViewLoader: FaviconLoader

    /**
     * Null means no tree is available yet; updateUi then shows the empty view, and both counts
     * fall back to 0.
     */
    var itemsState: ImportTreeState? = null

    /**
     * onPause removes refreshTask from this main-thread handler.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    var adapter: EximTreeAdapter? = null
    var refreshTask: RefreshTask? = null

    /**
     * Set when refreshState ran while isLoading() was false. onResume retries only once
     * isLoading() reports true, and clears the flag before retrying.
     */
    var refreshPending: Boolean = false

    abstract fun getItems(): ArrayList<ItemState>
    abstract fun searchItems(query: String): ArrayList<ItemState>
    abstract fun loadItems()
    abstract fun isLoading(): Boolean
    abstract fun getLoadingTextRes(): Int
    abstract fun getEmptyTextRes(): Int
    abstract fun getErrorTextRes(): Int
    abstract fun getCountPluralRes(): Int
    abstract fun getSelectedCountRes(): Int
    abstract fun getLogTag(): String

    open fun supportsErrorsOnly(): Boolean = false

    open fun shouldShowErrorOnEmpty(): Boolean = true

    /**
     * Resolves the node for token and picks a preview shape: Login becomes StandaloneLogin built
     * from its parent account, any node with a nested preview becomes LinkedLogin, and a web or
     * app account becomes MultiLoginAccount. Any other case returns null, as does a missing node.
     */
    fun createPreviewItem(token: Long): EximPreviewItem? {
        val items = itemsState?.nodesById ?: return null
        val item = items[token] ?: return null
        val name = item.title
        val preview = item.preview
        when (item.type) {
            EximItemType.Login -> {
                // A login with no parentId, or whose parent is absent from nodesById, yields null
                // rather than a partial preview.
                val parentId = item.parentId ?: return null
                val parent = items[parentId] ?: return null
                return StandaloneLogin(
                    accountPreview = parent.preview,
                    loginPreview = preview,
                    accountTitle = parent.title,
                    accountsCount = getItemSubtitle(parent),
                    loginTitle = name
                )
            }

            else -> {
                val nested = item.nested
                if (nested != null) {
                    return LinkedLogin(
                        accountPreview = preview,
                        loginPreview = nested,
                        loginTitle = Objects.requireNonNull(nested.title),
                        accountTitle = name,
                        accountsCount = getItemSubtitle(item)
                    )
                }
                if (item.type == EximItemType.WebAccount || item.type == EximItemType.AppAccount) {
                    return MultiLoginAccount(
                        preview = preview,
                        accountTitle = name,
                        accountsCount = getItemSubtitle(item)
                    )
                }
                return null
            }

        }
    }

    /**
     * A failing lookup is logged and treated as Unselected, so one bad item cannot abort updateUi,
     * the counters or the check-all logic.
     */
    fun getSelection(item: ItemState): EximSelection {
        return try {
            eximManager.getSelection(item.preview)
        } catch (error: Exception) {
            SpLog.logError("${getLogTag()}: get item selection failed", error)
            EximSelection.Unselected
        }
    }

    // ── Lifecycle ────────────────────────────────────────────────────

    override fun onPause() {
        // Drops any queued refresh so it cannot run while the fragment is paused; a later refresh
        // has to start again from refreshState.
        refreshTask?.let { mainHandler.removeCallbacks(it) }
        refreshTask = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Picks up a refresh that was deferred because loading was not possible when refreshState
        // last ran.
        if (refreshPending && isLoading()) {
            refreshPending = false
            refreshState()
        }
    }

    // ── View creation / binding ──────────────────────────────────────

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView =
            view.findViewById<RecyclerView>(viewIds.recyclerId)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val itemAnimator = recyclerView.itemAnimator
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        adapter = EximTreeAdapter(
            iconToViewLoader,
            EximItemsRowCallback(this, 0),
            EximItemsRowCallback(this, 1),
            EximItemsRowCallback(this, 2)
        )
        recyclerView.adapter = adapter

        val searchField = view.findViewById<EditText>(viewIds.searchFieldId)
        val clearButton = view.findViewById<AppCompatImageView>(viewIds.searchClearId)
        // The field starts disabled, so updateClearVisibility hides the clear button until the
        // field is enabled.
        searchField.isEnabled = false
        updateClearVisibility(searchField, clearButton)
        clearButton.setOnClickListener(SearchClearClickListener(searchField, this, clearButton, 3))
        searchField.setOnFocusChangeListener { _, _ ->
            updateClearVisibility(searchField, clearButton)
        }
        searchField.addTextChangedListener(SearchTextWatcher(this, searchField, clearButton))

        // The switch is optional in the layout; toggling it rebuilds the rows with or without the
        // errors-only filter.
        view.findViewById<SwitchCompat>(ViewIds.eximItemsErrorsOnlySwitch)?.setOnCheckedChangeListener { _, _ ->
            updateUi()
        }
        view.findViewById<View>(viewIds.buttonId).setOnClickListener(ItemsButtonClickListener(this, 20))

        // Placeholder texts come from the subclass, so one layout serves every item kind.
        view.findViewById<TextView>(ViewIds.eximItemsLoadingText)?.setText(getLoadingTextRes())
        view.findViewById<TextView>(viewIds.emptyId)?.setText(getEmptyTextRes())
        view.findViewById<TextView>(viewIds.errorId)?.setText(getErrorTextRes())
        updateCountText()
        // Starts the first load right after the views are wired.
        refreshState()
    }

    // ── State management ─────────────────────────────────────────────

    fun refreshState() {
        // When isLoading() is false, no background work starts: the refresh is marked pending, and
        // the screen shows either the error view or the loading view, as shouldShowErrorOnEmpty
        // chooses.
        if (!isLoading()) {
            refreshPending = true
            if (shouldShowErrorOnEmpty()) {
                setViewsVisibility(recyclerVisible = false, loadingVisible = false, emptyVisible = false, errorVisible = true)
            } else {
                setViewsVisibility(recyclerVisible = false, loadingVisible = true, emptyVisible = false, errorVisible = false)
            }
            return
        }
        refreshPending = false
        // elapsedRealtime is monotonic, which makes it a suitable startTime for runWithMinDelay;
        // the value goes to the task together with the fragment.
        val startTime = SystemClock.elapsedRealtime()

        // The search field is disabled again while a load runs, and the clear button is hidden
        // along with it.
        view?.findViewById<EditText>(viewIds.searchFieldId)?.let { searchField ->
            searchField.isEnabled = false
            val clearButton = view?.findViewById<AppCompatImageView>(viewIds.searchClearId)
            updateClearVisibility(searchField, clearButton)
        }
        setViewsVisibility(recyclerVisible = false, loadingVisible = true, emptyVisible = false, errorVisible = false)
        updateCountText()

        BackgroundExecutor.execute(DiscoverItemsTask(this, startTime))
    }

    open fun handleLoadError(error: Exception): Boolean = false

    /**
     * Builds the visible rows from the tree state, resolving their selections, statuses and labels.
     */
    fun updateUi() {
        val state = itemsState
        // Without a tree, the empty view is shown and both counters are reset to reflect zero
        // items.
        if (state == null) {
            setViewsVisibility(recyclerVisible = false, loadingVisible = false, emptyVisible = true, errorVisible = false)
            updateCountText()
            updateCheckAll()
            return
        }
        val visibleChildren = state.childrenByParentId
        // Selections and statuses are resolved once per node, so buildRow reads maps instead of
        // calling eximManager again for every row.
        val selections = state.nodesById.mapValues { (_, item) -> getSelection(item) }
        val statuses = state.nodesById.mapValues { (_, item) ->
            try {
                eximManager.getItemStatus(item.preview)
            } catch (error: Exception) {
                SpLog.logError("${getLogTag()}: get item status failed", error)
                // A failed status lookup counts as Pending, so it never makes the errors-only
                // container appear.
                EximItemStatus.Pending
            }
        }
        val hasStatusErrors = statuses.values.any { it == EximItemStatus.Failed }
        // The container appears only when the subclass supports the filter and at least one node
        // has Failed. Hiding it also unchecks the switch, so a hidden filter cannot stay active.
        view?.findViewById<View>(ViewIds.eximItemsErrorsOnlyContainer)?.let { container ->
            val errorsOnlySwitch = view?.findViewById<SwitchCompat>(ViewIds.eximItemsErrorsOnlySwitch)
            val visible = supportsErrorsOnly() && hasStatusErrors
            container.visibility = if (visible) View.VISIBLE else View.GONE
            if (!visible) {
                errorsOnlySwitch?.isChecked = false
            }
        }

        // Reads the visibility and checked state back after the block above, so the filter is on
        // only when the switch is both shown and checked.
        val errorsOnly = supportsErrorsOnly() &&
            view?.findViewById<View>(ViewIds.eximItemsErrorsOnlyContainer)?.visibility == View.VISIBLE &&
            view?.findViewById<SwitchCompat>(ViewIds.eximItemsErrorsOnlySwitch)?.isChecked == true
        val flatVisible = mutableListOf<FlatVisibleRow>()
        // Iterative pre-order walk. Roots and children are pushed in reverse so they pop in their
        // original order, each child directly after its parent. Example: roots [A, B], A expanded
        // with [a1, a2] gives A, a1, a2, B. Children of collapsed nodes are skipped unless the
        // errors-only filter is on.
        val traversalStack = ArrayDeque<Pair<Long, Int>>()
        for (rootId in state.rootIds.asReversed()) {
            traversalStack.add(rootId to 0)
        }
        while (traversalStack.isNotEmpty()) {
            val (currentId, depth) = traversalStack.removeLast()
            flatVisible.add(FlatVisibleRow(currentId, depth))
            if (!errorsOnly && currentId !in state.expandedNodeIds) {
                continue
            }
            // A node with no entry in childrenByParentId is treated as a leaf here.
            val children = visibleChildren[currentId] ?: continue
            for (index in children.indices.reversed()) {
                traversalStack.addLast(children[index] to (depth + 1))
            }
        }

        // Returns null when the token has no node, and mapNotNull then drops that row.
        fun buildRow(
            flatRow: FlatVisibleRow
        ): ItemRow? {
            val token = flatRow.token
            val depth = flatRow.depth
            val item = state.nodesById[token] ?: return null
            val title = item.title
            val typeRes = item.type
            val isGroup = item.isGroup
            val groupToken = item.id
            val children = visibleChildren[groupToken] ?: emptyList()
            // The expand button and the count label appear only for a group that has at least one
            // child.
            val showButton = isGroup && children.isNotEmpty()
            // Example: a group whose descendant leaves are three items, one of them Selected, gets
            // getString(getSelectedCountRes(), 1, 3). If none are selected and every leaf is a
            // Login, the declined plural is used with the total instead.
            val labelText = if (showButton) {
                val groupItem = state.nodesById[groupToken]
                val groupedIds = if (groupItem != null && visibleChildren[groupToken].orEmpty().isNotEmpty()) {
                    state.groupDescendantLeaves[groupToken] ?: emptySet()
                } else {
                    setOfNotNull(groupToken.takeIf { groupItem != null })
                }
                val total = groupedIds.size
                val selected = groupedIds.count { childToken ->
                    val childItem = state.nodesById[childToken] ?: return@count false
                    getSelection(childItem) == EximSelection.Selected
                }
                val allDeclined = groupedIds.all { id ->
                    state.nodesById[id]?.type == EximItemType.Login
                }
                if (selected == 0 && allDeclined) {
                    resources.getQuantityString(R.plurals.logins_count_declined, total, total)
                } else {
                    getString(getSelectedCountRes(), selected, total)
                }
            } else {
                // Non-group rows show the node's own label unchanged.
                item.label
            }
            val isExpanded = groupToken in state.expandedNodeIds
            val selection = selections[groupToken] ?: EximSelection.Unselected

            val statusFailed = statuses[groupToken] == EximItemStatus.Failed
            // A login takes its URL from its parent account, first the subtitle and then the
            // title. Web accounts and bookmarks use their own subtitle, then their title.
            // normalizeUrl can still return null for every candidate.
            val url = when (typeRes) {
                EximItemType.Login -> item.parentId?.let { state.nodesById[it] }?.let { parent ->
                    normalizeUrl(parent.preview.subtitle) ?: normalizeUrl(parent.title)
                }

                EximItemType.WebAccount, EximItemType.Bookmark -> normalizeUrl(item.preview.subtitle) ?: normalizeUrl(title)
                else -> null
            }
            // Bookmarks can carry a url but are not marked for icon loading; only the three
            // account and login types are.
            val iconUrlSupported = when (typeRes) {
                EximItemType.WebAccount, EximItemType.AppAccount, EximItemType.Login -> true
                else -> false
            }

            return ItemRow(
                token = groupToken,
                titleText = title,
                subtitleText = labelText,
                depth = depth,
                isGroup = isGroup,
                hasChildren = showButton,
                isExpanded = isExpanded,
                type = typeRes,
                selection = selection,
                statusFailed = statusFailed,
                url = url,
                iconUrlSupported = iconUrlSupported
            )
        }

        // The filter runs after flattening, which then includes rows under collapsed groups. A
        // parent is dropped unless it failed itself.
        val rows = flatVisible
            .mapNotNull(::buildRow)
            .let { built ->
                if (errorsOnly) {
                    built.filter { it.statusFailed }
                } else {
                    built
                }
            }

        // The adapter receives the whole list on every rebuild.
        adapter?.submitList(rows)

        // An empty result, including one caused by the errors-only filter, shows the empty view
        // instead of the recycler.
        if (rows.isEmpty()) {
            setViewsVisibility(recyclerVisible = false, loadingVisible = false, emptyVisible = true, errorVisible = false)
        } else {
            setViewsVisibility(recyclerVisible = true, loadingVisible = false, emptyVisible = false, errorVisible = false)
        }
        updateCountText()
        updateCheckAll()
    }

    // ── Check-all ────────────────────────────────────────────────────

    fun updateCheckAll() {
        val state = itemsState
        // Counts every node without children across the whole tree, whatever is expanded or
        // filtered, for the found label.
        val totalLeafCount = state?.nodesById?.values?.count { item ->
            state.childrenByParentId[item.id].isNullOrEmpty()
        } ?: 0
        view?.findViewById<TextView?>(ViewIds.eximItemsFoundText)?.text = resources.getQuantityString(
            R.plurals.exim_items_found_label,
            totalLeafCount,
            totalLeafCount
        )
        val checkAllIcon = view?.findViewById<ImageView?>(ViewIds.eximItemsCheckAll)
        val checkAllPanel = view?.findViewById<View?>(ViewIds.eximItemsCheckAllPanel)
        // The check-all set is filterVisibleItems, meaning groups plus items whose parentId is 0L,
        // not the leaves counted above.
        val leaves: List<ItemState> = state?.let { filterVisibleItems(it) } ?: emptyList()
        if (leaves.isEmpty()) {
            checkAllIcon?.visibility = View.GONE
            checkAllPanel?.visibility = View.GONE
            return
        }
        checkAllIcon?.visibility = View.VISIBLE
        checkAllPanel?.visibility = View.VISIBLE
        val selectedCount = leaves.count { getSelection(it) == EximSelection.Selected }
        // Example: 3 items with 3 selected shows ic_all_uncheck; with 2 selected it shows
        // ic_all_check.
        val icon = if (selectedCount == leaves.size) DrawableResources.ic_all_uncheck else DrawableResources.ic_all_check
        checkAllIcon?.background = requireContext().getDrawable(icon)
        // The listener gets the current count and list; it is rebuilt on every call, so an older
        // snapshot is replaced on both views.
        val listener = TextClickListener(selectedCount, leaves, this)
        checkAllIcon?.setOnClickListener(listener)
        checkAllPanel?.setOnClickListener(listener)
    }

    fun updateCountText() {
        val root = view ?: return
        val button = root.findViewById<TextView>(viewIds.buttonId)
        val state = itemsState
        // Counts selected items that have no children.
        val count = state?.nodesById?.values?.count { item ->
            state.childrenByParentId[item.id].isNullOrEmpty() && getSelection(item) == EximSelection.Selected
        } ?: 0
        // With nothing selected, the button is hidden and its text is left as it was.
        if (count == 0) {
            button.visibility = View.GONE
        } else {
            button.visibility = View.VISIBLE
            button.text = resources.getQuantityString(getCountPluralRes(), count, count)
        }
    }

    fun setViewsVisibility(
        recyclerVisible: Boolean,
        loadingVisible: Boolean,
        emptyVisible: Boolean,
        errorVisible: Boolean
    ) {
        // Does nothing once the view is gone, for example after the view is destroyed, so late
        // callers are ignored.
        val root = view ?: return
        root.findViewById<EditText?>(viewIds.searchFieldId)?.let { searchField ->
            val container = searchField.parent as? View
            // The search field's parent container is hidden while loading and shown in every other
            // state.
            container?.visibility = if (loadingVisible) View.GONE else View.VISIBLE
        }
        // The top panel is hidden during both the loading and the error states.
        root.findViewById<View?>(ViewIds.eximItemsTopPanel)?.let { panel ->
            panel.visibility = if (loadingVisible || errorVisible) View.GONE else View.VISIBLE
        }
        root.findViewById<RecyclerView?>(viewIds.recyclerId)?.visibility =
            if (recyclerVisible) View.VISIBLE else View.GONE
        root.findViewById<View?>(viewIds.loadingId)?.visibility =
            if (loadingVisible) View.VISIBLE else View.GONE
        root.findViewById<TextView?>(viewIds.emptyId)?.visibility =
            if (emptyVisible) View.VISIBLE else View.GONE
        root.findViewById<TextView?>(viewIds.errorId)?.visibility =
            if (errorVisible) View.VISIBLE else View.GONE
    }

    /** Runs [action] once at least 500 ms have passed since [startTime]. */
    fun runWithMinDelay(startTime: Long, action: () -> Unit) {
        // Example: startTime 1000 and now 1200 gives dt 200, so the action is posted with a delay
        // of 300. If now is 1600, the delay clamps to 0 and the action runs at once.
        val dt = SystemClock.elapsedRealtime() - startTime
        val delay = maxOf(0L, 500L - dt)
        if (delay == 0L) {
            action()
        } else {
            // When the view is already gone, the delayed action is never posted.
            view?.postDelayed(DelayedActionRunnable(0, this, action), delay)
        }
    }

    companion object {
        fun updateClearVisibility(searchField: EditText, clearButton: AppCompatImageView?) {
            if (clearButton == null) return
            // Hidden while the field is disabled, or while it is unfocused and empty; a focused
            // empty field still shows the button.
            clearButton.visibility = if (!searchField.isEnabled || (!searchField.hasFocus() && searchField.text.isNullOrEmpty())) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        fun filterVisibleItems(state: ImportTreeState): ArrayList<ItemState> {
            val result = ArrayList<ItemState>()
            for (item in state.nodesById.values) {
                // Non-group items with a null parentId fail the 0L test and are left out. The
                // order follows the iteration order of nodesById.
                if (item.isGroup || item.parentId == 0L) {
                    result.add(item)
                }
            }
            return result
        }

        /** Buckets the items by group id and rebuilds the list through the per-group lookups. */
        @Suppress("UNCHECKED_CAST")
        fun mergeGroupedItems(items: List<GroupedItem>): List<Any?> {
            // LinkedHashMap keeps the order in which groups are first seen, and a null groupId
            // gets its own bucket.
            val itemsByGroup = LinkedHashMap<Long?, MutableList<GroupedItem>>()
            for (item in items) {
                itemsByGroup.getOrPut(item.groupId) { ArrayList() }.add(item)
            }
            // If two entries map to the same key, toMap keeps the later one.
            val groupEntries = items.asSequence()
                .filter(GroupedItemPredicate(10) as (GroupedItem) -> Boolean)
                .mapNotNull(GroupedItemMapping(itemsByGroup, 19) as (GroupedItem) -> Pair<Any?, GroupedItem>?)
                .toMap()
            // Ids taken from the kept group entries, used below to filter the original list.
            val groupedIds = groupEntries.values.mapTo(HashSet()) { it.id }
            // The original item order is kept for every item that survives the filter.
            return items.asSequence()
                .filterNot(GroupedItemMapping(groupedIds, 20) as (GroupedItem) -> Boolean)
                .map(GroupedItemMapping(groupEntries, 21) as (GroupedItem) -> Any?)
                .toList()
        }

        /**
         * Web accounts prefer a trimmed subtitle that is a web URL, then a trimmed title that is a
         * web URL, then the title if the subtitle is blank, and otherwise the untrimmed subtitle.
         * App accounts use the trimmed subtitle, or the title when it is blank. Every other type
         * gets an empty string.
         */
        fun getItemSubtitle(item: ItemState): String {
            val type = item.type
            val title = item.title
            val preview = item.preview
            return when (type) {
                EximItemType.WebAccount -> {
                    val subtitle = preview.subtitle.trim()
                    when {
                        UrlUtils.isWebUrl(subtitle) -> subtitle
                        UrlUtils.isWebUrl(title.trim()) -> title.trim()
                        preview.subtitle.isBlank() -> title
                        else -> preview.subtitle
                    }
                }

                EximItemType.AppAccount -> preview.subtitle.trim().ifBlank { title }
                else -> ""
            }
        }

        fun normalizeUrl(value: String): String? {
            val trimmed = value.trim()
            if (trimmed.isBlank()) return null
            if (UrlUtils.isWebUrl(trimmed)) return trimmed
            if ("://" !in trimmed && '.' in trimmed && ' ' !in trimmed) {
                val withHttps = "https://$trimmed"
                if (UrlUtils.isWebUrl(withHttps)) return withHttps
            }
            return null
        }
    }
}
