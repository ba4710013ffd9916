/*
 * Shows the items of one group as a name-sorted list, with a toolbar, a floating add button, an
 * empty-state view and a stack of notice slates for database damage, import and feedback.
 * Injection runs in onAttach. onCreateView builds the toolbar, list and button, and onViewCreated
 * adds the empty view. subscribe then feeds sorted items into the adapter and routes the slate and
 * sync streams into fields that applySlateVisibility turns into visibility. Taps open screens
 * through MyDataActivity, long presses open an action dialog, and a delete passes through the
 * database, then the adapter, then sync. The scroll position is saved and restored across state
 * saves.
 */
package com.cyvatro.android.lists

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.android.R
import com.cyvatro.android.SPDBManager
import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow
import com.cyvatro.android.activity.expiration.interceptNewItem
import com.cyvatro.android.activity.mydata.FabHelper
import com.cyvatro.android.activity.mydata.MenuIconsHelper
import com.cyvatro.android.activity.mydata.MyDataActivity
import com.cyvatro.android.activity.mydata.ToolbarHelper
import com.cyvatro.android.apps.AndroidAppLauncher
import com.cyvatro.android.autofill.ContactlessAutofillManager
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.dialogs.DatabaseDamageDialog
import com.cyvatro.android.feedback.FeedbackSlateController
import com.cyvatro.android.feedback.FeedbackSlateState
import com.cyvatro.android.fragment.ConfirmDeleteDialogHelper
import com.cyvatro.android.importprompt.ImportSlateController
import com.cyvatro.android.importprompt.ImportSlateState
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.MiscMethods
import com.cyvatro.android.misc.SPDialog
import com.cyvatro.android.misc.ScreenItemOwnerFragment
import com.cyvatro.android.misc.SpDialogs
import com.cyvatro.android.misc.SpItemSortUtils
import com.cyvatro.android.misc.ToolbarUtils
import com.cyvatro.android.misc.WindowInsetsHelper
import com.cyvatro.android.model.SPItem
import com.cyvatro.android.model.SPItemsGroup
import com.cyvatro.android.model.SpItemGroupScreenItem
import com.cyvatro.android.model.acc.AccountApp
import com.cyvatro.android.model.acc.AccountWeb
import com.cyvatro.android.model.acc.AccountsAppGroup
import com.cyvatro.android.model.acc.AccountsWebGroup
import com.cyvatro.android.model.bm.Bookmark
import com.cyvatro.android.model.bm.BookmarksGroup
import com.cyvatro.android.model.id.BankAccountsGroup
import com.cyvatro.android.model.id.CreditCardsGroup
import com.cyvatro.android.model.id.IdentitiesGroup
import com.cyvatro.android.model.id.Identity
import com.cyvatro.android.model.id.IdentityBankAccount
import com.cyvatro.android.model.id.IdentityCreditCard
import com.cyvatro.android.model.memo.Memo
import com.cyvatro.android.model.memo.MemosGroup
import com.cyvatro.android.spsl.SharedItemManager
import com.cyvatro.android.sync.SyncManager
import com.cyvatro.android.ui.SubscribingFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class SPItemsListFragment : SubscribingFragment(), ScreenItemOwnerFragment<SpItemGroupScreenItem<*>> {

    /**
     * Backing store for screenItem. It must be set before onCreateView runs, because groupItem
     * reads through it and an unset lateinit throws on first read.
     */
    lateinit var screenItemField: SpItemGroupScreenItem<*>

    override var screenItem: SpItemGroupScreenItem<*>
        get() = screenItemField
        set(value) {
            screenItemField = value
        }

    /**
     * Assigned in onCreateView. onSaveInstanceState and onViewStateRestored use it without an
     * initialization check, so they rely on the view having been created.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: SPItemsRecyclerAdapter
    /**
     * Stays null until onViewCreated inflates the group-specific layout. updateEmptyViewVisibility
     * does nothing while it is null.
     */
    private var emptyView: View? = null
    private lateinit var toolbar: Toolbar
    private lateinit var fabHelper: FabHelper
    /**
     * Set in onAttach. It only gates the delayed contactless tooltip in onResume.
     */
    private var tabletScreen = false
    /**
     * Assigned only for web account groups, either in initToolbarMenu or again after the delayed
     * lookup in updateContactlessButtonVisibility. Readers check isInitialized first.
     */
    private lateinit var contactlessConnectButtonView: View
    /**
     * Main-looper handler for the delayed toolbar and tooltip work, which has to run after the
     * toolbar has laid out its action views.
     */
    private val handler = Handler(Looper.getMainLooper())

    @Inject
    lateinit var androidAppLauncher: AndroidAppLauncher
    @Inject
    lateinit var confirmDeleteDialogHelper: ConfirmDeleteDialogHelper
    @Inject
    lateinit var autofillEnableWorkflow: AutofillEnableWorkflow
    @Inject
    lateinit var contactlessAutofillManager: ContactlessAutofillManager
    @Inject
    lateinit var feedbackSlateController: FeedbackSlateController
    @Inject
    lateinit var importSlateController: ImportSlateController
    @Inject
    lateinit var databaseDamageDialog: DatabaseDamageDialog
    @Inject
    lateinit var menuIconsHelper: MenuIconsHelper
    @Inject
    lateinit var spAppManager: SpAppManager
    @Inject
    lateinit var spItemManager: SpItemManager
    @Inject
    lateinit var syncManager: SyncManager

    /**
     * Latest emission of the feedback slate stream. It stays Disabled until the first value
     * arrives, and applySlateVisibility reads it.
     */
    private var feedbackSlateState: FeedbackSlateState = FeedbackSlateState.Disabled
    /**
     * Latest emission of the import slate stream, read the same way as feedbackSlateState.
     */
    private var importSlateState: ImportSlateState = ImportSlateState.Disabled

    /**
     * Re-read from screenItem on every access. Because it is a getter rather than a stable value,
     * the when branches below cast again instead of relying on smart casts.
     */
    private val groupItem: SPItemsGroup get() = screenItem.getSpItemGroup()

    @Inject
    lateinit var settingsPref: SettingsPref

    @Inject
    lateinit var sharedItemManager: SharedItemManager


    override fun onAttach(context: Context) {
        super.onAttach(context)

        context.getAppInjector().inject(this)
        tabletScreen = MiscMethods.isTablet(context)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so screenItemField and the
        // injected fields survive a rotation.
        retainInstance = true
    }

    /**
     * Builds the toolbar, the list and the add button. The activity casts throw a
     * ClassCastException unless the host is a MyDataActivity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_spitem_list_with_toolbar_and_fab, container, false)

        // Setup Toolbar
        toolbar = view.findViewById(R.id.toolbarItemList)
        (activity as MyDataActivity).setToolbarBackNavWhenNotLast(toolbar)
        // For group types that getTitle does not list, such as credit cards and bank accounts, the
        // title is an empty string.
        ToolbarUtils.setTitleWithFont(toolbar, getTitle())
        initToolbarMenu(toolbar)

        // Setup RecyclerView
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A tap opens the item or sub-group screen. A long press goes to handleItemLongClick,
        // whose Boolean result is discarded here.
        adapter = SPItemsRecyclerAdapter(requireContext(),
            { item ->
                SpLog.log(javaClass.simpleName + ".onItemClick")
                (activity as MyDataActivity).showSpItemOrGroupScreen(item)
            },
            { item ->
                SpLog.log(javaClass.simpleName + ".onItemLongClick")
                handleItemLongClick(item)
            }
        )
        recyclerView.adapter = adapter

        // Apply navigation bar insets to recycler view
        WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(recyclerView)

        // The inner helper reads groupItem to decide which item type the plus button creates.
        fabHelper = ItemListFabHelper(activity as MyDataActivity, view)
        // Seeds the sync indicator from the last known state. Later changes arrive through the
        // sync status stream in subscribe.
        fabHelper.onSyncStatusChanged(syncManager.isLastDatabaseSyncRequired)

        return view
    }

    /**
     * Combines eight streams into one CompositeDisposable, so disposing the returned value ends
     * all of them together. Every stream is observed on the main thread, because each handler
     * touches views or adapter state.
     */
    public override fun subscribe(): Disposable {
        // The sort runs in map after observeOn, so it executes on the main thread for every
        // emission.
        return CompositeDisposable(
            spItemManager
                .getGroupItemsObservable(groupItem)
                .observeOn(AndroidSchedulers.mainThread())
                .map { list -> SpItemSortUtils.sortSPItemsByName(list) }
                .subscribe({
                    // Submitting the list fires adapter observer callbacks, which keeps the empty
                    // view in step with the item count.
                    adapter.submitList(it)
                    fabHelper.applyStateToFab()
                    // Re-evaluates the import prompt whenever the group contents change. The
                    // result returns through importSlateController.state.
                    importSlateController.refresh()
                }, { error -> SpLog.logException(error) }),
            feedbackSlateController.state
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    feedbackSlateState = it
                    // Reapplies the whole priority order, not just the feedback view, because the
                    // import slate may be hiding it.
                    applySlateVisibility()
                }, { error -> SpLog.logException(error) }),
            importSlateController.state
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    importSlateState = it
                    applySlateVisibility()
                }, { error -> SpLog.logException(error) }),
            databaseDamageDialog.state
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs only while the fragment has a view. Emissions before onCreateView or
                    // after the view is destroyed are dropped silently.
                    view?.findViewById<View>(R.id.databaseDamageItem)?.let { dbDamageView ->
                        it.updateView(dbDamageView)
                        // The damage slate's visibility may have just changed, and it outranks
                        // both other slates, so they are recomputed.
                        applySlateVisibility()
                    }
                }, { error -> SpLog.logException("SPItemsListFragment: error in databaseDamageDialog state subscription", error) }),
            syncManager.getSyncStatusChangedObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ status ->
                    fabHelper.onSyncStatusChanged(status.isCloudSyncRequired || status.isSharedSyncRequired)
                }, { error -> SpLog.logException(error) }),
            syncManager.getAfterSyncMethodChangedObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only the button's visibility is refreshed when the after-sync method
                    // changes. Its sync state is left as is.
                    fabHelper.setSyncFabVisibility()
                }, { error -> SpLog.logException(error) }),
            syncManager.getAfterSyncObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Import prompt eligibility may change after a sync completes, or when the app
                    // cache changes in the stream below, so both trigger a refresh.
                    importSlateController.refresh()
                }, { error -> SpLog.logException(error) }),
            spAppManager.cacheChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    importSlateController.refresh()
                }, { error -> SpLog.logException(error) }),
        )
    }

    /**
     * The contactless setting may have changed while the fragment was paused, so its toolbar
     * button is re-evaluated here. The toolbar check guards against onResume without a created
     * view.
     */
    override fun onResume() {
        super.onResume()

        if (::toolbar.isInitialized) {
            updateContactlessButtonVisibility(toolbar.menu)
        }

        // Refreshes the import slate and reapplies visibility at once, without waiting for a
        // stream emission.
        importSlateController.refresh()
        applySlateVisibility()

        // Trigger contactless autofill tooltip on tablets when entering Web Accounts section
        if (tabletScreen && groupItem is AccountsWebGroup && ::contactlessConnectButtonView.isInitialized) {
            // The one-second delay gives the toolbar time to settle before the first-use tooltip
            // is anchored to the button.
            handler.postDelayed({
                contactlessAutofillManager.showFirstContactlessConnectTooltip(context, contactlessConnectButtonView)
            }, 1000L)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Group types not listed here fall to the empty string.
     */
    private fun getTitle(): String {
        return when (groupItem) {
            is AccountsWebGroup -> getString(R.string.web_accounts)
            is AccountsAppGroup -> getString(R.string.app_accounts)
            is BookmarksGroup -> getString(R.string.bookmarks)
            is IdentitiesGroup -> getString(R.string.identities)
            is MemosGroup -> getString(R.string.memos)
            else -> ""
        }
    }

    /**
     * Runs once from onCreateView. Search is hidden for card and bank groups, and the contactless
     * button is wired only for web account groups.
     */
    private fun initToolbarMenu(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.activity_item)
        val menu = toolbar.menu
        
        if (groupItem is BankAccountsGroup || groupItem is CreditCardsGroup) {
            menu.findItem(R.id.menu_search).isVisible = false
        }

        // Setup contactless autofill if it is a WebAccountsGroup
        if (groupItem is AccountsWebGroup) {
            // Looks up the action view from the toolbar, not the menu, because the tooltip needs a
            // View to anchor to.
            contactlessConnectButtonView = toolbar.findViewById(R.id.menu_contactless_autofill)
            contactlessConnectButtonView.setOnLongClickListener {
                contactlessAutofillManager.showContactlessConnectTooltip(context, contactlessConnectButtonView)
                true
            }
        } else {
            menu.findItem(R.id.menu_contactless_autofill).isVisible = false
        }

        // Applies the contactless setting on top of the group check. For non-web groups the button
        // stays hidden either way.
        updateContactlessButtonVisibility(menu)

        // Set item spacer between items
        ToolbarHelper.setMenuItemSpacerWidth(menu, R.id.menu_cc_space,
            8f, resources)

        // Returning true marks search and contactless as handled. Any other id returns false and
        // is left unhandled here.
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_search -> {
                    requireActivity().onSearchRequested()
                    true
                }
                R.id.menu_contactless_autofill -> {
                    // Starts a QR scan with a null argument.
                    contactlessAutofillManager.scanQRCode(null)
                    true
                }
                else -> false
            }
        }

        // Runs last so that it sees the final visibility of each menu item.
        menuIconsHelper.handleMenuIcons(menu, requireActivity())
    }

    /**
     * Adds an empty-state view, chosen by group type, next to the RecyclerView in the same parent,
     * and keeps the two views' visibility opposite through an adapter observer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup empty view
        val emptyLayoutId = when (groupItem) {
            is AccountsWebGroup -> R.layout.empty_list_view_webaccounts
            is AccountsAppGroup -> R.layout.empty_list_view_appaccounts
            is BookmarksGroup -> R.layout.empty_list_view_bookmarks
            is IdentitiesGroup -> R.layout.empty_list_view_identities
            is MemosGroup -> R.layout.empty_list_view_memos
            else -> R.layout.empty_list_view
        }

        val emptyViewInflated = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the root's layout params come from addView below rather than
        // from the XML root.
        val emptyRoot = emptyViewInflated.inflate(emptyLayoutId, null)
        
        emptyRoot.findViewById<View>(R.id.createButton)?.setOnClickListener {
            val mainActivity = activity as MyDataActivity
            // Stops here when interceptNewItem returns true, so no new item screen opens.
            if (mainActivity.interceptNewItem()) return@setOnClickListener
            val item: SPItem? = when {
                // A negative group id makes item null, so nothing is opened. This check runs
                // before any type check.
                groupItem.id < 0 -> null
                groupItem is AccountsAppGroup -> AccountApp().apply { setGroupID((groupItem as AccountsAppGroup).id) }
                groupItem is AccountsWebGroup -> AccountWeb().apply { setGroupID((groupItem as AccountsWebGroup).id) }
                groupItem is BookmarksGroup -> Bookmark().apply { setGroupID((groupItem as BookmarksGroup).id) }
                // A new identity gets no group or identity id set.
                groupItem is IdentitiesGroup -> Identity()
                // Card and bank account items link to their owning identity by identity id, not to
                // the group id.
                groupItem is CreditCardsGroup -> IdentityCreditCard().apply { setIdentityID((groupItem as CreditCardsGroup).getIdentityID()) }
                groupItem is BankAccountsGroup -> IdentityBankAccount().apply { setIdentityID((groupItem as BankAccountsGroup).getIdentityID()) }
                // A new memo starts with empty text and the group's id.
                groupItem is MemosGroup -> Memo().apply {
                    setMemo("")
                    setGroupID((groupItem as MemosGroup).id)
                }
                else -> null
            }
            if (item != null) {
                mainActivity.showSpItemScreen(item)
            }
        }

        // The field is set before updateEmptyViewVisibility, which does nothing while emptyView is
        // null.
        emptyView = emptyRoot
        (recyclerView.parent as ViewGroup).addView(emptyView)
        // Applies the current count at once; for example, an empty adapter shows the empty view
        // and hides the list before any data arrives.
        updateEmptyViewVisibility()

        // Update empty view visibility when adapter data changes
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only these three callbacks reach here. Deleting the last remaining row fires
            // onItemRangeRemoved with a count of zero, which shows the empty view and hides the
            // list.
            override fun onChanged() {
                updateEmptyViewVisibility()
            }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                updateEmptyViewVisibility()
            }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                updateEmptyViewVisibility()
            }
        })
    }

    /**
     * Groups return false with no dialog. Every other item returns true after the dialog is shown.
     */
    private fun handleItemLongClick(item: SPItem): Boolean {
        if (item is SPItemsGroup) return false

        val dialog = SPDialog(activity).apply {
            setTitle(resources.getString(R.string.select_action))
            setCancelable(true)
        }

        // Index mapping for items with Launch: 0 is Launch, 1 is Edit, 2 is Delete. The list
        // without Launch shifts to 0 Edit and 1 Delete.
        val actionsWithLaunch = arrayOf<CharSequence>(
            resources.getString(R.string.launch),
            resources.getString(R.string.edit),
            resources.getString(R.string.delete),
        )
        val actionsWithoutLaunch = arrayOf<CharSequence>(
            resources.getString(R.string.edit),
            resources.getString(R.string.delete),
        )

        // Item types not matched here get no action list, and the dialog is still shown.
        when (item) {
            is AccountApp -> {
                // App accounts use the launch list, where position 0 opens the app with an
                // autofill suggestion.
                dialog.setItems(ArrayAdapter(ContextThemeWrapper(activity, android.R.style.Theme_Light), R.layout.simple_list_item,
                    android.R.id.text1, mutableListOf(*actionsWithLaunch)),
                    AdapterView.OnItemClickListener { _, _, which, _ ->
                        when (which) {
                            0 -> autofillEnableWorkflow.openAppWithAutofillSuggestion(requireActivity(), item)
                            1 -> startEditItem(item)
                            2 -> showDeleteDialog(item)
                        }
                    })
            }

            is AccountWeb -> {
                dialog.setItems(ArrayAdapter(ContextThemeWrapper(activity, android.R.style.Theme_Light), R.layout.simple_list_item,
                    android.R.id.text1, mutableListOf(*actionsWithLaunch)),
                    AdapterView.OnItemClickListener { _, _, which, _ ->
                        when (which) {
                            // For web accounts, Launch does nothing unless the account has at
                            // least one stored login. Edit and Delete have no such check.
                            0 -> if (spItemManager.getAccountLogins(item).isNotEmpty()) autofillEnableWorkflow.openBrowserChooser(activity as MyDataActivity, item, false)
                            1 -> startEditItem(item)
                            2 -> showDeleteDialog(item)
                        }
                    })
            }

            is Bookmark -> {
                dialog.setItems(ArrayAdapter(ContextThemeWrapper(activity, android.R.style.Theme_Light), R.layout.simple_list_item,
                    android.R.id.text1, mutableListOf(*actionsWithLaunch)),
                    AdapterView.OnItemClickListener { _, _, which, _ ->
                        when (which) {
                            0 -> autofillEnableWorkflow.openBrowserChooser(activity as MyDataActivity, item, false)
                            1 -> startEditItem(item)
                            2 -> showDeleteDialog(item)
                        }
                    })
            }

            is Identity -> {
                // Identities, cards, bank accounts and memos use the list without Launch, so
                // position 0 means Edit here.
                dialog.setItems(ArrayAdapter(ContextThemeWrapper(activity, android.R.style.Theme_Light), R.layout.simple_list_item,
                    android.R.id.text1, mutableListOf(*actionsWithoutLaunch)),
                    AdapterView.OnItemClickListener { _, _, which, _ ->
                        when (which) {
                            0 -> startEditItem(item)
                            1 -> showDeleteDialog(item)
                        }
                    })
            }

            is IdentityCreditCard -> {
                dialog.setItems(ArrayAdapter(ContextThemeWrapper(activity, android.R.style.Theme_Light), R.layout.simple_list_item,
                    android.R.id.text1, mutableListOf(*actionsWithoutLaunch)),
                    AdapterView.OnItemClickListener { _, _, which, _ ->
                        when (which) {
                            0 -> startEditItem(item)
                            1 -> showDeleteDialog(item)
                        }
                    })
            }

            is IdentityBankAccount -> {
                dialog.setItems(ArrayAdapter(ContextThemeWrapper(activity, android.R.style.Theme_Light), R.layout.simple_list_item,
                    android.R.id.text1, mutableListOf(*actionsWithoutLaunch)),
                    AdapterView.OnItemClickListener { _, _, which, _ ->
                        when (which) {
                            0 -> startEditItem(item)
                            1 -> showDeleteDialog(item)
                        }
                    })
            }

            is Memo -> {
                dialog.setItems(ArrayAdapter(ContextThemeWrapper(activity, android.R.style.Theme_Light), R.layout.simple_list_item,
                    android.R.id.text1, mutableListOf(*actionsWithoutLaunch)),
                    AdapterView.OnItemClickListener { _, _, which, _ ->
                        when (which) {
                            0 -> startEditItem(item)
                            1 -> showDeleteDialog(item)
                        }
                    })
            }
        }

        // Shown before the long-press hook below, because the dialog's list only exists once the
        // dialog is on screen.
        dialog.show()

        // A long press on Launch calls openBrowserChooser with true, where a plain tap passes
        // false.
        if (item is Bookmark || item is AccountWeb) {
            // Handle long press on "Launch" option
            dialog.window?.decorView?.post {
                // Posting to the decor view defers the lookup until the dialog has built its list.
                // If no view with that id exists, nothing is hooked.
                val listView = dialog.findViewById<ListView>(R.id.listView)
                listView?.setOnItemLongClickListener { _, view, _, _ ->
                    val labelView = view?.findViewById<TextView>(android.R.id.text1)
                    val text = labelView?.text
                    // Finds Launch by comparing label text rather than position, so long presses
                    // on Edit or Delete fall through untouched.
                    if (text?.toString() == resources.getString(R.string.launch)) {
                        if (item is Bookmark) {
                            autofillEnableWorkflow.openBrowserChooser(activity as MyDataActivity, item, true)
                        } else if (item is AccountWeb) {
                            autofillEnableWorkflow.openBrowserChooser(activity as MyDataActivity, item, true)
                        }
                        dialog.dismiss()
                    }
                    // Always returns false, so the long press is reported as not consumed, even
                    // after Launch has acted.
                    false
                }
            }
        }

        return true
    }

    /**
     * Editing goes through the host activity, which must be a MyDataActivity.
     */
    private fun startEditItem(item: SPItem) {
        (activity as MyDataActivity).showEditSpItemScreen(item)
    }

    /**
     * The delete only runs after the user confirms in the helper's dialog.
     */
    private fun showDeleteDialog(item: SPItem) {
        confirmDeleteDialogHelper.showConfirmDeleteDialog(requireActivity(), item, object : android.view.View.OnClickListener {
            override fun onClick(v: View) {
                val dbManager: SPDBManager = spAppManager.spdbManager
                // The database delete runs first. If it throws, the adapter row stays and no sync
                // is requested.
                try {
                    dbManager.deleteItem(item, spItemManager)
                    // Removes the row right away instead of waiting for the observed group stream
                    // to emit.
                    adapter.removeItem(item)
                    syncManager.syncOnItemModified(activity!!, item)
                } catch (e: Exception) {
                    // Any exception from the three steps is logged and an error toast is shown.
                    // Steps that had already finished are not rolled back.
                    SpLog.logException(e)
                    SpDialogs.showToast(activity, resources.getString(R.string.could_not_delete_record), false, SpDialogs.ToastStyle.ERROR)
                }
            }
        })
    }

    /**
     * Toggles the empty view and the list as exact opposites, based on the adapter count. It does
     * nothing until both the adapter and the empty view exist.
     */
    private fun updateEmptyViewVisibility() {
        // A local copy lets the nullable field be smart-cast below.
        val emptyView = emptyView
        if (::adapter.isInitialized && emptyView != null) {
            val isEmpty = adapter.itemCount == 0
            emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
            recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }
    }

    /**
     * Shows at most one slate at a time, in priority order: database damage, then import, then
     * feedback. It returns early and changes nothing if the view or any of the three slate views
     * is missing.
     */
    private fun applySlateVisibility() {
        val rootView = view ?: return
        val feedbackView = rootView.findViewById<View>(R.id.feedbackItem) ?: return
        val importView = rootView.findViewById<View>(R.id.importPromptItem) ?: return
        val dbDamageView = rootView.findViewById<View>(R.id.databaseDamageItem) ?: return

        // DatabaseDamageSlate has the highest priority
        if (databaseDamageDialog.isShowing()) {
            // While the damage dialog is showing, the other two slates are hidden whatever their
            // states.
            dbDamageView.visibility = View.VISIBLE
            importView.visibility = View.GONE
            feedbackView.visibility = View.GONE
            return
        }

        // ImportSlate is shown only for supported groups
        if (groupItem is AccountsWebGroup ||
            groupItem is AccountsAppGroup ||
            groupItem is BookmarksGroup ||
            groupItem is IdentitiesGroup ||
            groupItem is MemosGroup)
        {
            // The import state controls its own visibility. The feedback check below reads the
            // visibility this call leaves behind.
            importSlateState.updateView(importView)
        } else {
            // Card and bank account groups never show the import slate.
            importView.visibility = View.GONE
        }

        // FeedbackSlate takes over only if ImportSlate is not visible
        if (importView.visibility == View.VISIBLE) {
            // The import slate won, so feedback is hidden. Otherwise the feedback state decides,
            // which may also leave both hidden.
            feedbackView.visibility = View.GONE
        } else {
            feedbackSlateState.updateView(feedbackView)
        }
    }

    /**
     * Shows the contactless button and its spacer only for web account groups with the setting
     * enabled, then rebinds or clears the button's long-press tooltip. It does nothing if the menu
     * lacks the item.
     */
    private fun updateContactlessButtonVisibility(menu: Menu) {
        val enabled = settingsPref.isEnabledContactlessAutofill

        val menuItem = menu.findItem(R.id.menu_contactless_autofill)
        val spaceItem = menu.findItem(R.id.menu_cc_space)

        if (menuItem != null) {
            // Both conditions must hold; for example, a web group with the setting off hides both
            // the button and the spacer.
            val shouldShow = groupItem is AccountsWebGroup && enabled
            menuItem.isVisible = shouldShow
            if (spaceItem != null) {
                spaceItem.isVisible = shouldShow
            }

            if (shouldShow && ::toolbar.isInitialized) {
                // Delayed 100 ms so the toolbar has created the action view. The field is then
                // re-pointed at that view, which may differ from the one found in initToolbarMenu.
                handler.postDelayed({
                    val actionView = toolbar.findViewById<View>(R.id.menu_contactless_autofill)
                    // If the action view is still missing after the delay, the old field value and
                    // its listener stay as they were.
                    if (actionView != null) {
                        contactlessConnectButtonView = actionView
                        actionView.setOnLongClickListener {
                            contactlessAutofillManager.showContactlessConnectTooltip(
                                context,
                                contactlessConnectButtonView
                            )
                            true
                        }
                    }
                }, 100L)
            } else if (::contactlessConnectButtonView.isInitialized) {
                // When the button is hidden, the stale view loses its tooltip listener.
                contactlessConnectButtonView.setOnLongClickListener(null)
            }
        }
    }

    /**
     * Saves the first visible row and its pixel offset from the list's top padding. For example,
     * row 5 with its top 30 px above the padding saves position 5 and offset -30.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // For an empty list this returns RecyclerView.NO_POSITION. That value is saved, and
            // the restore step skips it.
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            // Stays 0 when the row's view is not laid out, so the restore then aligns the row with
            // the top.
            var offset = 0
            val view = layoutManager.findViewByPosition(firstVisiblePosition)
            if (view != null) {
                offset = view.top - recyclerView.paddingTop
            }
            outState.putInt("scroll_position", firstVisiblePosition)
            outState.putInt("scroll_offset", offset)
        }
    }

    /**
     * Restores scroll position with the offset saved in onSaveInstanceState, using the same two
     * keys.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            val position = savedInstanceState.getInt("scroll_position", RecyclerView.NO_POSITION)
            val offset = savedInstanceState.getInt("scroll_offset", 0)
            // Skips NO_POSITION, which is negative, and also covers bundles without the key
            // through the default.
            if (position >= 0) {
                // Posted so the scroll runs after the list's next layout pass, when its rows can
                // be positioned.
                recyclerView.post {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        layoutManager.scrollToPositionWithOffset(position, offset)
                    }
                }
            }
        }
    }

    /**
     * Binds the shared button helper to this fragment. The plus button creates an empty item of
     * the type matching the current group.
     */
    private inner class ItemListFabHelper(activity: MyDataActivity, view: View) : FabHelper(activity, view) {
        public override fun onPlusFabClick() {
            // Unlike the empty view's create button, this path has no negative-id check, and any
            // unlisted group type throws IllegalStateException through error().
            if (this@SPItemsListFragment.activity!!.interceptNewItem()) return
            val item: SPItem = when (groupItem) {
                is AccountsAppGroup -> AccountApp().apply { setGroupID(groupItem.id) }
                is AccountsWebGroup -> AccountWeb().apply { setGroupID(groupItem.id) }
                is BookmarksGroup -> Bookmark().apply { setGroupID(groupItem.id) }
                is IdentitiesGroup -> Identity()
                is CreditCardsGroup -> IdentityCreditCard().apply { setIdentityID((groupItem as CreditCardsGroup).getIdentityID()) }
                is BankAccountsGroup -> IdentityBankAccount().apply { setIdentityID((groupItem as BankAccountsGroup).getIdentityID()) }
                is MemosGroup -> Memo().apply {
                    // Same starting state as the empty view's create button: empty memo text and
                    // the group's id.
                    setMemo("")
                    setGroupID(groupItem.id)
                }
                else -> error("Unhandled groupItem")
            }
            (this@SPItemsListFragment.activity as MyDataActivity).showSpItemScreen(item)
        }

        /**
         * The button is always allowed for this list, whatever the group type.
         */
        override fun shouldShowFab(): Boolean = true
    }
}
