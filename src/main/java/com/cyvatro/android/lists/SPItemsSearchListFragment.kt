/*
 * Shows five groups of SPItem records (web accounts, app accounts, bookmarks, identities, memos)
 * as one sectioned list that narrows as the user types into a search field. Each group is set up
 * by subscribeSectionAdapter, which takes a name-sorted snapshot of its source and refilters it
 * for every query from searchStringRelay. The filtering runs on the computation scheduler. The
 * result lands in that group's field, and updateAdapter then rebuilds every section on the main
 * thread. The Disposable from subscribe combines all five pipelines. An adapter data observer
 * switches between the list and the empty view whenever the row count may have changed.
 */
package com.cyvatro.android.lists

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay2.BehaviorRelay
import com.cyvatro.android.R
import com.cyvatro.android.activity.mydata.MyDataActivity
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.EditTextFocus
import com.cyvatro.android.misc.ScreenItemOwnerFragment
import com.cyvatro.android.misc.SpItemSortUtils
import com.cyvatro.android.misc.ToolbarUtils
import com.cyvatro.android.misc.WindowInsetsHelper
import com.cyvatro.android.model.SPItem
import com.cyvatro.android.model.SearchScreenItem
import com.cyvatro.android.ui.SubscribingFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Objects
import javax.inject.Inject

class SPItemsSearchListFragment : SubscribingFragment(), ScreenItemOwnerFragment<SearchScreenItem> {
    override lateinit var screenItem: SearchScreenItem

    @Inject
    lateinit var spAppManager: SpAppManager

    @Inject
    lateinit var spItemManager: SpItemManager

    @Inject
    lateinit var accountsFilter: AccountsFilter

    private lateinit var searchView: SearchView
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: View
    private lateinit var adapter: SeparatedRecyclerAdapter

    /**
     * The latest filtered result for each group. Groups that have not emitted yet stay empty, so
     * an early updateAdapter call still builds all five sections.
     */
    private var webAccounts: List<SPItem> = emptyList()
    private var appAccounts: List<SPItem> = emptyList()
    private var bookmarks: List<SPItem> = emptyList()
    private var identities: List<SPItem> = emptyList()
    private var memos: List<SPItem> = emptyList()

    /**
     * Starting with "" gives every new subscription an immediate first filter pass, before the
     * user types anything.
     */
    private val searchStringRelay = BehaviorRelay.createDefault<String>("")

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must finish before onCreateView, whose query listener uses spAppManager.
        context.getAppInjector().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_spitem_list_with_search_toolbar, container, false)

        ToolbarUtils.setBackNav(view.findViewById<Toolbar>(R.id.toolbar_actionbar), activity)

        searchView = view.findViewById(R.id.searchView)
        recyclerView = view.findViewById(R.id.recyclerView)
        emptyView = view.findViewById(android.R.id.empty)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = SeparatedRecyclerAdapter(
            Objects.requireNonNull(requireContext()),
            { spItem ->
                SpLog.log("SPItemsSearchListFragment.onItemClick")
                (activity as MyDataActivity).showSpItemScreen(spItem)
            },
            { false }
        )
        recyclerView.adapter = adapter
        WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(recyclerView)
        
        // Leaves a 1px gap under every row whose adapter view type is 1. The bounds check skips
        // views whose position is NO_POSITION (-1), such as views being removed.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val pos = parent.getChildAdapterPosition(view)
                if (pos >= 0 && pos < adapter.itemCount) {
                    val viewType = adapter.getItemViewType(pos)
                    if (viewType == 1) {
                        // Reserve 1px at bottom to draw divider
                        outRect.bottom = 1
                    }
                }
            }
        })
        
        // Paints the divider into the 1px gap reserved above. For a child with bottom 120 and
        // bottomMargin 0, the rectangle spans y 120 to 121, across the child's full width.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                val dividerColor = ContextCompat.getColor(requireContext(), R.color.list_divider)
                val paint = Paint().apply {
                    color = dividerColor
                }
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    val pos = parent.getChildAdapterPosition(child)
                    if (pos >= 0 && pos < adapter.itemCount) {
                        val viewType = adapter.getItemViewType(pos)
                        if (viewType == 1) {
                            val params = child.layoutParams as RecyclerView.LayoutParams
                            val top = child.bottom + params.bottomMargin
                            val bottom = top + 1
                            c.drawRect(child.left.toFloat(), top.toFloat(), child.right.toFloat(), bottom.toFloat(), paint)
                        }
                    }
                }
            }
        })

        // The visibility check needs only a full change or a count-changing range event. Range
        // changes and moves leave itemCount as it was.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { updateEmptyViewVisibility() }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { updateEmptyViewVisibility() }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { updateEmptyViewVisibility() }
        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String) = true
            override fun onQueryTextChange(newText: String): Boolean {
                // Each keystroke emits on the relay. switchMapSingle then drops any filter still
                // running for the older text.
                searchStringRelay.accept(newText)
                spAppManager.spUserPresence.notifyAboutUserPresence()
                return true
            }
        })
        // Opens the search field expanded instead of as a collapsed icon.
        searchView.isIconified = false

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the starting visibility before any group has emitted, when the adapter may still
        // have no rows.
        updateEmptyViewVisibility()
    }

    override fun onResume() {
        super.onResume()
        EditTextFocus.requestFocusOnSearchView(searchView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.let {
            // findFirstVisibleItemPosition returns NO_POSITION when no row is laid out. The
            // restore step skips that value.
            outState.putInt(KEY_SCROLL_POSITION, it.findFirstVisibleItemPosition())
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            val position = it.getInt(KEY_SCROLL_POSITION, RecyclerView.NO_POSITION)
            if (position >= 0) {
                // Posting defers the scroll until the RecyclerView has handled its pending layout
                // work.
                recyclerView.post {
                    val lm = recyclerView.layoutManager as? LinearLayoutManager
                    lm?.scrollToPosition(position)
                }
            }
        }
    }

    override fun subscribe(): Disposable {
        return CompositeDisposable(
            subscribeSectionAdapter(
                source = { spItemManager.webAccounts },
                onUpdate = { webAccounts = it }
            ),
            subscribeSectionAdapter(
                source = { spItemManager.appAccounts },
                onUpdate = { appAccounts = it }
            ),
            subscribeSectionAdapter(
                source = { spItemManager.bookmarks },
                onUpdate = { bookmarks = it }
            ),
            subscribeSectionAdapter(
                source = { spItemManager.identities },
                onUpdate = { identities = it }
            ),
            subscribeSectionAdapter(
                source = { spItemManager.memos },
                onUpdate = { memos = it }
            )
        )
    }

    /**
     * source() is read once, when the subscription is made. Later changes in spItemManager reach
     * this pipeline only through a new subscription. Because the relay is a BehaviorRelay, the
     * current query is filtered at once. After that, every query change triggers a new filterRx
     * call on the same sorted snapshot.
     */
    fun subscribeSectionAdapter(
        source: () -> Collection<SPItem>,
        onUpdate: (List<SPItem>) -> Unit
    ): Disposable {
        val sortedItems = ArrayList<SPItem>().apply {
            addAll(source())
        }.let {
            SpItemSortUtils.sortSPItemsByName(it)
        }
        return searchStringRelay
            .switchMapSingle { query ->
                accountsFilter.filterRx(sortedItems, query)
                    .subscribeOn(Schedulers.computation())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { filteredItems ->
                onUpdate(filteredItems)
                // Every emission from any one group rebuilds the adapter from all five fields.
                updateAdapter()
            }
    }

    private fun updateAdapter() {
        // mapOf keeps insertion order. The sections therefore appear as web accounts, app
        // accounts, identities, bookmarks and then memos, whatever order the fields are declared
        // in.
        val sections = mapOf<String, List<SPItem>>(
            resources.getString(R.string.web_accounts) to webAccounts,
            resources.getString(R.string.app_accounts) to appAccounts,
            resources.getString(R.string.identities) to identities,
            resources.getString(R.string.bookmarks) to bookmarks,
            resources.getString(R.string.memos) to memos,
        )
        adapter.updateSections(sections)
    }

    private fun updateEmptyViewVisibility() {
        // The data observer and onViewCreated can run this before both lateinit fields are set.
        // The isInitialized checks prevent an UninitializedPropertyAccessException.
        if (!::adapter.isInitialized || !::emptyView.isInitialized) return
        val isEmpty = adapter.itemCount == 0
        emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Bundle key that ties onSaveInstanceState to onViewStateRestored.
         */
        private const val KEY_SCROLL_POSITION = "scroll_position"
    }
}
