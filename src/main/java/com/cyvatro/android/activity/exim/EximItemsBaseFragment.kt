/*
 * Drives a fragment screen that lists importable items as an expandable tree with checkboxes,
 * search, an optional errors-only filter and a primary action button. Loading starts in
 * onViewCreated: if the subclass reports a data source, discoverItems runs in an
 * AsyncUtils.startOnIo block, the flat item list is folded by toNodes into ImportTreeNode values,
 * wrapped in ImportTreeState and drawn by renderTree. Search text is debounced and sent to
 * refreshItems, which replaces the whole tree state. Selection and status are not held here; every
 * render and every toggle reads and writes them through EximManager by each node's preview, and
 * results come back to the UI through runOnUiThread with an isAdded check.
 */
package com.cyvatro.android.activity.exim

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.android.R
import com.cyvatro.android.exim.EximManager
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.AsyncUtils
import com.cyvatro.android.misc.KeyboardHandler
import com.cyvatro.android.misc.UrlUtils
import com.cyvatro.android.misc.favicons.IconToViewLoader
import com.cyvatro.android.spexim.api.ifc.EximItemStatus
import com.cyvatro.android.spexim.api.ifc.EximItemType
import com.cyvatro.android.spexim.api.ifc.EximSelection
import com.cyvatro.android.spexim.api.ifc.SpeximException
import javax.inject.Inject

/**
 * Subclasses supply the texts, data-source readiness, item discovery, filtered refresh and the
 * primary action; this base owns layout wiring, state switching and selection rendering.
 */
abstract class EximItemsBaseFragment : EximBaseFragment() {

    /**
     * Layout ids for the views a subclass layout may place elsewhere; the loading text, top panel,
     * found-count text, check-all views and errors-only switch are still looked up by fixed R.id
     * values.
     */
    data class ViewIds(
        @param:IdRes val recycler: Int,
        @param:IdRes val searchField: Int,
        @param:IdRes val searchClear: Int,
        @param:IdRes val button: Int,
        @param:IdRes val loading: Int,
        @param:IdRes val empty: Int,
        @param:IdRes val error: Int
    )

    protected open val viewIds: ViewIds = ViewIds(
        recycler = R.id.eximItemsRecycler,
        searchField = R.id.eximItemsSearchField,
        searchClear = R.id.eximItemsSearchClear,
        button = R.id.eximItemsButton,
        loading = R.id.eximItemsLoading,
        empty = R.id.eximItemsEmpty,
        error = R.id.eximItemsError
    )

    /**
     * Null until the first successful load, and then null again only if a new load fails without
     * ever setting it; every load or filter result replaces it as a whole, while expand toggles
     * swap in the value returned by toggleExpanded.
     */
    private var treeState: ImportTreeState? = null
    private var treeAdapter: EximItemsTreeAdapter? = null
    /**
     * Set when a load was attempted before the data source existed, so onResume can retry once the
     * source becomes available.
     */
    private var waitingForDataSource = false
    /**
     * Bound to the main looper, so the debounced filter runnable runs on the UI thread and may
     * touch views.
     */
    private val searchDebounceHandler = Handler(Looper.getMainLooper())
    /**
     * Holds only the most recent pending filter runnable so that a new keystroke or onDestroyView
     * can cancel it.
     */
    private var searchDebouncedApply: Runnable? = null

    @Inject
    lateinit var eximManager: EximManager

    @Inject
    lateinit var iconToViewLoader: IconToViewLoader

    @get:StringRes
    protected abstract val loadingTextResId: Int

    @get:StringRes
    protected abstract val emptyTextResId: Int

    @get:StringRes
    protected abstract val errorTextResId: Int

    @get:StringRes
    protected abstract val groupSelectionSubtitleResId: Int

    @get:PluralsRes
    protected abstract val buttonTextPluralResId: Int

    protected abstract val fragmentLogTag: String

    protected abstract fun hasDataSource(): Boolean

    protected abstract fun onPrimaryActionClicked()

    protected abstract fun discoverItems(): List<EximManager.DiscoveredImportItem>

    protected abstract fun refreshItems(filter: String): List<EximManager.DiscoveredImportItem>

    /**
     * Returning true tells the base class the subclass handled the failure, so neither
     * loadItemsTree nor applyNativeFilter switches to the error state.
     */
    protected open fun onItemsLoadError(error: Exception): Boolean = false

    /**
     * The adapter is created before loadItemsTree so renderTree has somewhere to submit rows; the
     * search field starts disabled and is enabled only after the first successful discovery.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler(view)
        setupSearch(view)
        setupErrorsOnlyFilter(view)
        view.findViewById<View>(viewIds.button).setOnClickListener { onPrimaryActionClicked() }
        setupStateTexts(view)
        updateItemsButtonText()
        loadItemsTree()
    }

    override fun onDestroyView() {
        // Drops a pending debounced filter so it cannot start a refresh after the view is gone.
        searchDebouncedApply?.let { searchDebounceHandler.removeCallbacks(it) }
        searchDebouncedApply = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Retries the load that loadItemsTree skipped for lack of a source; the flag is cleared
        // first so a resume does not start a second load.
        if (waitingForDataSource && hasDataSource()) {
            waitingForDataSource = false
            loadItemsTree()
        }
    }

    private fun setupRecycler(view: View) {
        val recycler = view.findViewById<RecyclerView>(viewIds.recycler)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        (recycler.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        treeAdapter = EximItemsTreeAdapter(
            iconToViewLoader = iconToViewLoader,
            onToggleExpand = { nodeId ->
                treeState = treeState?.toggleExpanded(nodeId)
                renderTree()
            },
            onToggleCheck = { nodeId ->
                val row = treeState?.nodesById?.get(nodeId) ?: return@EximItemsTreeAdapter
                AsyncUtils.startOnIo {
                    try {
                        // The current value is read back from EximManager instead of the row
                        // model, so the flip uses the manager's state even if the drawn row is
                        // stale.
                        val isSelected = eximManager.getImportItemSelection(row.preview) == EximSelection.Selected
                        eximManager.setImportItemSelected(row.preview, !isSelected)
                        activity?.runOnUiThread {
                            // The result comes back later, and by then the fragment may be
                            // detached; rendering then would reach for views and resources that
                            // are gone.
                            if (!isAdded) return@runOnUiThread
                            renderTree()
                        }
                    } catch (e: SpeximException) {
                        SpLog.logException("$fragmentLogTag: toggle native selection failed", e)
                    }
                }
            },
            onRowClick = { nodeId -> showEximItemDetailsBottomSheet(nodeId) }
        )
        recycler.adapter = treeAdapter
    }

    private fun showEximItemDetailsBottomSheet(nodeId: Long) {
        // The sheet opens only for nodes that resolve to a details context; any sheet already
        // shown under the tag is dismissed first, so two sheets never stack.
        eximItemDetailsContext(nodeId) ?: return
        val tag = "EximItemDetailsBottomSheet"
        (childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
        EximItemDetailsBottomSheetFragment.newInstance(nodeId).show(childFragmentManager, tag)
    }

    /**
     * Resolves three shapes: a Login row becomes StandaloneLogin with its parent account's name
     * and URL; an account carrying one embedded login becomes MergedSingleLoginAccount; any other
     * web or app account becomes MultiLoginAccount. A Login with no parent in the state, and every
     * other type, gives null.
     */
    internal fun eximItemDetailsContext(nodeId: Long): EximItemDetailsContext? {
        val state = treeState ?: return null
        val node = state.nodesById[nodeId] ?: return null
        if (node.type == EximItemType.Login) {
            val parentId = node.parentId ?: return null
            val parent = state.nodesById[parentId] ?: return null
            return EximItemDetailsContext.StandaloneLogin(
                accountName = parent.title,
                urlDisplay = urlLineForAccountDisplay(parent),
                accountPreview = parent.preview,
                loginPreview = node.preview,
                username = node.title
            )
        }
        // Set only by toNodes, for an account that had exactly one Login child; that login's own
        // row was removed, so its preview travels on the account node.
        node.embeddedSingleLoginPreview?.let { login ->
            return EximItemDetailsContext.MergedSingleLoginAccount(
                accountName = node.title,
                urlDisplay = urlLineForAccountDisplay(node),
                accountPreview = node.preview,
                loginPreview = login,
                username = login.title
            )
        }
        if (node.type == EximItemType.WebAccount || node.type == EximItemType.AppAccount) {
            return EximItemDetailsContext.MultiLoginAccount(
                accountName = node.title,
                urlDisplay = urlLineForAccountDisplay(node),
                accountPreview = node.preview
            )
        }
        return null
    }

    /**
     * For web accounts, the trimmed preview subtitle wins if it is a web URL, then the trimmed
     * title; otherwise the untrimmed subtitle is used, or the title if the subtitle is blank.
     */
    private fun urlLineForAccountDisplay(accountRow: ImportTreeNode): String = when (accountRow.type) {
        EximItemType.WebAccount -> {
            val fromUrlCol = accountRow.preview.subtitle.trim()
            if (UrlUtils.isWebUrl(fromUrlCol)) fromUrlCol
            else {
                val t = accountRow.title.trim()
                // Example: subtitle "my bank" and title "bank.com" both fail the URL check (if
                // bare hosts are rejected), so "my bank" is shown; with a blank subtitle,
                // "bank.com" is shown.
                if (UrlUtils.isWebUrl(t)) t else accountRow.preview.subtitle.ifBlank { accountRow.title }
            }
        }
        // App accounts take no URL check: the trimmed subtitle, or the title when that is blank.
        EximItemType.AppAccount -> accountRow.preview.subtitle.trim().ifBlank { accountRow.title }
        else -> ""
    }

    private fun setupSearch(view: View) {
        val searchField = view.findViewById<EditText>(viewIds.searchField)
        val searchClear = view.findViewById<androidx.appcompat.widget.AppCompatImageView>(viewIds.searchClear)
        // Kept disabled until loadItemsTree finishes a discovery, so a search cannot race the
        // initial load.
        searchField.isEnabled = false
        updateSearchClearVisibility(searchField, searchClear)
        searchClear.setOnClickListener {
            searchField.setText("")
            searchField.clearFocus()
            activity?.let { KeyboardHandler.hideKeyboard(it) }
            updateSearchClearVisibility(searchField, searchClear)
        }
        // The clear icon depends on focus as well as text, so it has to be recomputed whenever
        // focus changes.
        searchField.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            updateSearchClearVisibility(searchField, searchClear)
        }
        searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSearchClearVisibility(searchField, searchClear)
                // Each edit only reschedules the filter; refreshItems runs after typing pauses.
                scheduleNativeFilterApply(s?.toString().orEmpty())
            }
        })
    }

    private fun updateSearchClearVisibility(
        searchField: EditText?,
        searchClear: androidx.appcompat.widget.AppCompatImageView?
    ) {
        // Both views are looked up by the callers and may be null when the view is torn down or
        // the layout lacks them.
        if (searchField == null || searchClear == null) return
        val isEnabledField = searchField.isEnabled
        val hasText = !searchField.text.isNullOrEmpty()
        val hasFocus = searchField.hasFocus()
        // Example: field enabled, unfocused and empty gives a hidden icon; the same field focused
        // shows it. A disabled field always hides it.
        searchClear.isVisible = isEnabledField && (hasFocus || hasText)
    }

    private fun setupStateTexts(view: View) {
        // Uses a fixed id rather than viewIds, so every layout using this base must name its
        // loading text this way for the text to be set.
        view.findViewById<TextView>(R.id.eximItemsLoadingText)?.setText(loadingTextResId)
        view.findViewById<TextView>(viewIds.empty)?.setText(emptyTextResId)
        view.findViewById<TextView>(viewIds.error)?.setText(errorTextResId)
    }

    private fun setupErrorsOnlyFilter(view: View) {
        val sw = view.findViewById<SwitchCompat>(R.id.eximItemsErrorsOnlySwitch) ?: return
        // The switch holds no state of its own here; renderTree reads its checked value back
        // through isErrorsOnlyFilterEnabled.
        sw.setOnCheckedChangeListener { _, _ ->
            if (!isAdded) return@setOnCheckedChangeListener
            renderTree()
        }
    }

    /**
     * Debounce: typing "abc" quickly cancels the runnables for "a" and "ab", so only "abc" is
     * applied, 320 ms after the last edit. Trimming makes "abc " the same filter.
     */
    private fun scheduleNativeFilterApply(raw: String) {
        val filter = raw.trim()
        searchDebouncedApply?.let { searchDebounceHandler.removeCallbacks(it) }
        val r = Runnable { applyNativeFilter(filter) }
        searchDebouncedApply = r
        searchDebounceHandler.postDelayed(r, 320L)
    }

    private fun applyNativeFilter(filter: String) {
        // With no data source the filter is silently ignored; the tree keeps whatever it showed.
        if (!isAdded || !hasDataSource()) return
        AsyncUtils.startOnIo {
            val items = try {
                refreshItems(filter)
            } catch (e: Exception) {
                SpLog.logException("$fragmentLogTag: refresh items failed", e)
                // If the subclass handles the error, the current tree stays on screen unchanged.
                if (!onItemsLoadError(e)) {
                    activity?.runOnUiThread {
                        if (!isAdded) return@runOnUiThread
                        showErrorState()
                    }
                }
                return@startOnIo
            }
            activity?.runOnUiThread {
                if (!isAdded || view == null) return@runOnUiThread
                // A filter result replaces the whole state, so expansion comes from the new state
                // built by fromNodes, not from the previous tree.
                treeState = ImportTreeState.fromNodes(toNodes(items))
                renderTree()
            }
        }
    }

    /**
     * With no source the load is deferred to onResume and the screen shows either the error or the
     * loading state, depending on showErrorWhenDataSourceMissing.
     */
    private fun loadItemsTree() {
        if (!hasDataSource()) {
            waitingForDataSource = true
            if (showErrorWhenDataSourceMissing) {
                showErrorState()
            } else {
                showLoadingState()
            }
            SpLog.debug("$fragmentLogTag: source is not ready, skipping discover")
            return
        }
        waitingForDataSource = false
        // Taken before the spinner is shown, so runAfterMinLoading can hold the spinner for at
        // least MIN_LOADING_VISIBLE_MS.
        val loadingStartedAt = SystemClock.elapsedRealtime()
        view?.findViewById<EditText>(viewIds.searchField)?.let {
            it.isEnabled = false
            updateSearchClearVisibility(it, view?.findViewById(viewIds.searchClear))
        }
        // Shows the spinner and, through updateStates, hides the search row and top panel until
        // the load ends.
        showLoadingState()
        updateItemsButtonText()
        AsyncUtils.startOnIo {
            val items = try {
                discoverItems()
            } catch (e: Exception) {
                SpLog.logException("$fragmentLogTag: discover items failed", e)
                if (!onItemsLoadError(e)) {
                    activity?.runOnUiThread {
                        // The error state is delayed like a success, so a quick failure does not
                        // replace the spinner after only a moment.
                        runAfterMinLoading(loadingStartedAt) {
                            showErrorState()
                            updateItemsButtonText()
                        }
                    }
                }
                return@startOnIo
            }
            activity?.runOnUiThread {
                if (!isAdded || view == null) return@runOnUiThread
                // State assignment, enabling the search field and rendering are all delayed
                // together, so nothing is drawn before the minimum spinner time ends.
                runAfterMinLoading(loadingStartedAt) {
                    treeState = ImportTreeState.fromNodes(toNodes(items))
                    view?.findViewById<EditText>(viewIds.searchField)?.let {
                        it.isEnabled = true
                        updateSearchClearVisibility(it, view?.findViewById(viewIds.searchClear))
                    }
                    renderTree()
                }
            }
        }
    }

    /**
     * Example: loading started at 1000 ms and the result arrives at 1200 ms, so elapsed is 200 and
     * the action is posted after 300 ms; at 1700 ms the delay is coerced to 0 and the action runs
     * at once.
     */
    private fun runAfterMinLoading(loadingStartedAt: Long, action: () -> Unit) {
        val elapsed = SystemClock.elapsedRealtime() - loadingStartedAt
        val delay = (MIN_LOADING_VISIBLE_MS - elapsed).coerceAtLeast(0)
        if (delay == 0L) {
            action()
            return
        }
        // Posted on the fragment view, so if the view is already null the action is dropped; the
        // inner check skips it if the fragment detached during the wait.
        view?.postDelayed({
            if (!isAdded || view == null) return@postDelayed
            action()
        }, delay)
    }

    /**
     * With no state, the empty state is shown and the button and top panel are refreshed so they
     * hide their counts.
     */
    private fun renderTree() {
        val state = treeState
        if (state == null) {
            showEmptyState()
            updateItemsButtonText()
            updateTopPanel()
            return
        }
        // Selection and status are fetched from EximManager once per node into maps, not once per
        // drawn row or property.
        val selectionByNodeId = state.nodesById.mapValues { (_, node) -> importItemSelection(node) }
        val statusByNodeId = state.nodesById.mapValues { (_, node) -> importItemStatus(node) }
        // The errors-only switch is offered only while at least one node has the Failed status.
        val hasAnyRowError = statusByNodeId.values.any { it == EximItemStatus.Failed }
        updateErrorsOnlyFilterVisibility(hasErrors = hasAnyRowError)
        val errorsOnly = isErrorsOnlyFilterEnabled()
        // When filtering to errors, every node is flattened as if expanded, so failed rows inside
        // collapsed groups still make it into the list.
        val rows = state.flattenVisibleNodes(expandAll = errorsOnly).mapNotNull { visibleNode ->
            val rowNode = state.nodesById[visibleNode.nodeId] ?: return@mapNotNull null
            val childCount = state.childrenByParentId[rowNode.id].orEmpty().size
            // Groups with children show a computed selection count in place of their stored
            // subtitle; empty groups keep the stored one.
            val displaySubtitle = if (rowNode.isGroup && childCount > 0) {
                groupSelectionSubtitle(state, rowNode)
            } else {
                rowNode.subtitle
            }
            EximItemsTreeAdapter.RowModel(
                nodeId = rowNode.id,
                title = rowNode.title,
                subtitle = displaySubtitle,
                depth = visibleNode.depth,
                isGroup = rowNode.isGroup,
                showExpandChevron = rowNode.isGroup && childCount > 0,
                isExpanded = state.expandedNodeIds.contains(rowNode.id),
                type = rowNode.type,
                selection = selectionByNodeId[rowNode.id] ?: EximSelection.Unselected,
                hasError = statusByNodeId[rowNode.id] == EximItemStatus.Failed,
                iconUrl = toIconUrlOrNull(rowNode, state),
                opensAccountDetailsSheet = when (rowNode.type) {
                    // These are exactly the types for which eximItemDetailsContext can return a
                    // context, though a Login with no parent in the state still resolves to null.
                    EximItemType.WebAccount, EximItemType.AppAccount, EximItemType.Login -> true
                    else -> false
                }
            )
        }
        // The errors-only filter runs on rows flattened with every node expanded, so failed rows
        // inside collapsed parents are kept. Parents that have not failed themselves are dropped.
        val adapterRows = if (errorsOnly) {
            rows.filter { it.hasError }
        } else {
            rows
        }
        treeAdapter?.submitList(adapterRows)
        // An empty list, whether from no items or from the errors-only filter, shows the empty
        // text instead of the recycler.
        if (adapterRows.isEmpty()) {
            showEmptyState()
        } else {
            showTreeState()
        }
        updateItemsButtonText()
        updateTopPanel()
    }

    /**
     * Builds the subtitle from all descendant leaves of the group, not only from its direct
     * children.
     */
    private fun groupSelectionSubtitle(
        state: ImportTreeState,
        group: ImportTreeNode
    ): String {
        // Leaf ids missing from nodesById count as neither selected nor Login.
        val leafIds = state.descendantLeafIds(group.id)
        val leafCount = leafIds.size
        val selectedCount = leafIds.count { id ->
            val leaf = state.nodesById[id] ?: return@count false
            itemSelected(leaf)
        }
        val allLeavesAreLogins = leafIds.all { id ->
            val leaf = state.nodesById[id] ?: return@all false
            leaf.type == EximItemType.Login
        }
        // Example: a group with three Login leaves and none selected uses the declined plural with
        // 3; once one is selected it falls through to the generic format.
        if (selectedCount == 0 && allLeavesAreLogins) {
            return resources.getQuantityString(
                R.plurals.logins_count_declined,
                leafCount,
                leafCount
            )
        }
        // Example: 2 selected out of 5 leaves fills the subclass format with 2 and 5.
        return getString(groupSelectionSubtitleResId, selectedCount, leafCount)
    }

    /**
     * Example: web account A with one Login child L gives a single node for A with L's preview
     * embedded and L's title as A's subtitle, and no node for L. An account with two logins keeps
     * both as children.
     */
    private fun toNodes(list: List<EximManager.DiscoveredImportItem>): List<ImportTreeNode> {
        val childrenByParent = list.groupBy { it.parentId }
        val singleLoginByAccountId = list
            .asSequence()
            .filter { it.type == EximItemType.WebAccount || it.type == EximItemType.AppAccount }
            .mapNotNull { account ->
                val logins = childrenByParent[account.id].orEmpty().filter { it.type == EximItemType.Login }
                // Only exactly one Login child merges; accounts with zero or two or more logins
                // keep their children as separate rows.
                if (logins.size == 1) account.id to logins.first() else null
            }
            .toMap()
        // Ids of the merged logins, removed from the list so each shows only inside its account
        // row.
        val singleLoginIds = singleLoginByAccountId.values.mapTo(HashSet()) { it.id }

        return list
            .asSequence()
            .filterNot { singleLoginIds.contains(it.id) }
            .map { item ->
                val embeddedLogin = singleLoginByAccountId[item.id]
                // Subtitle order for merged accounts: the login's title, then its subtitle, then
                // the account's own subtitle when both are blank.
                val displaySubtitle = when {
                    embeddedLogin == null -> item.subtitle
                    embeddedLogin.title.isNotBlank() -> embeddedLogin.title
                    embeddedLogin.subtitle.isNotBlank() -> embeddedLogin.subtitle
                    else -> item.subtitle
                }
                ImportTreeNode(
                    id = item.id,
                    parentId = item.parentId,
                    type = item.type,
                    title = item.title,
                    subtitle = displaySubtitle,
                    isGroup = item.isGroup,
                    preview = item.preview,
                    embeddedSingleLoginPreview = singleLoginByAccountId[item.id]?.preview
                )
            }
            .toList()
    }

    private fun itemSelected(node: ImportTreeNode): Boolean {
        return importItemSelection(node) == EximSelection.Selected
    }

    /**
     * A failed lookup is logged and treated as Unselected so a render can continue.
     */
    private fun importItemSelection(node: ImportTreeNode): EximSelection {
        return try {
            eximManager.getImportItemSelection(node.preview)
        } catch (e: Exception) {
            SpLog.logException("$fragmentLogTag: get item selection failed", e)
            EximSelection.Unselected
        }
    }

    /**
     * A failed lookup is logged and treated as Pending, so it never marks a row as an error.
     */
    private fun importItemStatus(node: ImportTreeNode): EximItemStatus {
        return try {
            eximManager.getImportItemStatus(node.preview)
        } catch (e: Exception) {
            SpLog.logException("$fragmentLogTag: get item status failed", e)
            EximItemStatus.Pending
        }
    }

    /** Наследники могут включить показ переключателя «только ошибки». */
    protected open val showErrorsOnlyFilter: Boolean = false

    /** Если false и источник не готов, вместо ошибки показываем loading. */
    protected open val showErrorWhenDataSourceMissing: Boolean = true

    /**
     * When the switch is hidden it is also unchecked, so errors-only mode cannot remain active
     * after the errors are gone.
     */
    protected fun updateErrorsOnlyFilterVisibility(hasErrors: Boolean) {
        val container = view?.findViewById<View>(R.id.eximItemsErrorsOnlyContainer) ?: return
        val swEarly = view?.findViewById<SwitchCompat>(R.id.eximItemsErrorsOnlySwitch)
        val show = showErrorsOnlyFilter && hasErrors
        container.isVisible = show
        if (!show) swEarly?.isChecked = false
    }

    /**
     * The filter is active only if the subclass allows it, the container is visible and the switch
     * is checked; any missing view means off.
     */
    private fun isErrorsOnlyFilterEnabled(): Boolean {
        if (!showErrorsOnlyFilter) return false
        val container = view?.findViewById<View>(R.id.eximItemsErrorsOnlyContainer) ?: return false
        if (!container.isVisible) return false
        val sw = view?.findViewById<SwitchCompat>(R.id.eximItemsErrorsOnlySwitch) ?: return false
        return sw.isChecked
    }

    /**
     * Counts selected leaves, that is nodes with no children in the state; the button is hidden at
     * zero. Example: 3 selected leaves gives the plural text for 3.
     */
    private fun updateItemsButtonText() {
        val v = view ?: return
        val button = v.findViewById<TextView>(viewIds.button)
        val selectedCount = treeState?.nodesById?.values
            ?.count { node ->
                val isLeaf = treeState?.childrenByParentId?.get(node.id).isNullOrEmpty()
                isLeaf && itemSelected(node)
            }
            ?: 0
        if (selectedCount == 0) {
            button.isVisible = false
        } else {
            button.isVisible = true
            button.text = resources.getQuantityString(buttonTextPluralResId, selectedCount, selectedCount)
        }
    }

    /**
     * The found count uses the same leaf rule: nodes with no children in the current state.
     */
    private fun updateTopPanel() {
        val state = treeState
        val leafCount = state?.nodesById?.values?.count { node ->
            state.childrenByParentId[node.id].isNullOrEmpty()
        } ?: 0
        view?.findViewById<TextView>(R.id.eximItemsFoundText)?.text = resources.getQuantityString(
            R.plurals.exim_items_found_label, leafCount, leafCount
        )

        val checkAll = view?.findViewById<ImageView>(R.id.eximItemsCheckAll)
        val checkAllPanel = view?.findViewById<View>(R.id.eximItemsCheckAllPanel)
        // The check-all controls are hidden when there is no state or nothing qualifies for them.
        val selectableNodes = state?.let { selectableNodesForCheckAll(it) }.orEmpty()
        if (selectableNodes.isEmpty()) {
            checkAll?.isVisible = false
            checkAllPanel?.isVisible = false
            return
        }
        checkAll?.isVisible = true
        checkAllPanel?.isVisible = true
        // The icon shows the action a tap will take: the uncheck drawable when every selectable
        // node is already selected, and the check drawable otherwise.
        val allSelected = selectableNodes.count { itemSelected(it) } == selectableNodes.size
        checkAll?.background = ContextCompat.getDrawable(
            requireContext(),
            if (allSelected) R.drawable.ic_all_uncheck else R.drawable.ic_all_check
        )
        // The listener captures allSelected as of this render; setAllVisibleLeafItemsSelected ends
        // with renderTree, which reinstalls it with the fresh value.
        val toggle = {
            setAllVisibleLeafItemsSelected(!allSelected)
        }
        checkAll?.setOnClickListener { toggle() }
        checkAllPanel?.setOnClickListener { toggle() }
    }

    private fun setAllVisibleLeafItemsSelected(selected: Boolean) {
        val state = treeState ?: return
        val leaves = selectableNodesForCheckAll(state)
        if (leaves.isEmpty()) return
        AsyncUtils.startOnIo {
            try {
                // Nodes are set one at a time; a SpeximException stops the loop, and nodes set
                // before it keep their new value.
                leaves.forEach { eximManager.setImportItemSelected(it.preview, selected) }
                activity?.runOnUiThread {
                    if (!isAdded) return@runOnUiThread
                    renderTree()
                }
            } catch (e: SpeximException) {
                SpLog.logException("$fragmentLogTag: set all item selection failed", e)
            }
        }
    }

    /**
     * Picks groups plus nodes whose parentId is 0L; the same list drives both the check-all icon
     * and the bulk selection.
     */
    private fun selectableNodesForCheckAll(state: ImportTreeState): List<ImportTreeNode> {
        return state.nodesById.values.filter { node ->
            node.isGroup || node.parentId == 0L
        }
    }

    private fun showLoadingState() {
        updateStates(
            recyclerVisible = false,
            loadingVisible = true,
            emptyVisible = false,
            errorVisible = false
        )
    }

    private fun showEmptyState() {
        updateStates(
            recyclerVisible = false,
            loadingVisible = false,
            emptyVisible = true,
            errorVisible = false
        )
    }

    private fun showErrorState() {
        updateStates(
            recyclerVisible = false,
            loadingVisible = false,
            emptyVisible = false,
            errorVisible = true
        )
    }

    private fun showTreeState() {
        updateStates(
            recyclerVisible = true,
            loadingVisible = false,
            emptyVisible = false,
            errorVisible = false
        )
    }

    /**
     * Exactly one of the four state helpers' flags is true per call; the search row and top panel
     * follow from the loading and error flags.
     */
    private fun updateStates(
        recyclerVisible: Boolean,
        loadingVisible: Boolean,
        emptyVisible: Boolean,
        errorVisible: Boolean
    ) {
        // The search row is taken as the field's parent and hidden only while loading.
        val searchParent = view?.findViewById<EditText>(viewIds.searchField)?.parent as? View
        searchParent?.isVisible = !loadingVisible
        // The top panel with the counts is hidden both while loading and on error.
        view?.findViewById<View>(R.id.eximItemsTopPanel)?.isVisible = !loadingVisible && !errorVisible
        view?.findViewById<RecyclerView>(viewIds.recycler)?.isVisible = recyclerVisible
        view?.findViewById<View>(viewIds.loading)?.isVisible = loadingVisible
        view?.findViewById<TextView>(viewIds.empty)?.isVisible = emptyVisible
        view?.findViewById<TextView>(viewIds.error)?.isVisible = errorVisible
    }

    /**
     * Login rows borrow the icon URL from their parent account; web accounts and bookmarks use
     * their own subtitle, then their title; every other type gets no icon.
     */
    private fun toIconUrlOrNull(rowNode: ImportTreeNode, state: ImportTreeState): String? {
        fun pickFromParent(parent: ImportTreeNode): String? {
            val fromUrlColumn = normalizeIconUrlCandidate(parent.preview.subtitle)
            if (fromUrlColumn != null) return fromUrlColumn
            return normalizeIconUrlCandidate(parent.title)
        }

        when (rowNode.type) {
            EximItemType.Login -> {
                val parentId = rowNode.parentId ?: return null
                val parent = state.nodesById[parentId] ?: return null
                return pickFromParent(parent)
            }
            EximItemType.WebAccount, EximItemType.Bookmark -> {
                val fromUrlColumn = normalizeIconUrlCandidate(rowNode.preview.subtitle)
                if (fromUrlColumn != null) return fromUrlColumn
                return normalizeIconUrlCandidate(rowNode.title)
            }
            else -> Unit
        }
        return null
    }

    private fun normalizeIconUrlCandidate(raw: String): String? {
        val candidate = raw.trim()
        if (candidate.isBlank()) return null
        if (UrlUtils.isWebUrl(candidate)) return candidate
        if (!candidate.contains("://") && candidate.contains('.') && !candidate.contains(' ')) {
            val withHttps = "https://$candidate"
            if (UrlUtils.isWebUrl(withHttps)) return withHttps
        }
        return null
    }

    companion object {
        /**
         * Minimum time the spinner stays up once a load has started, applied by
         * runAfterMinLoading.
         */
        private const val MIN_LOADING_VISIBLE_MS = 500L
    }
}
