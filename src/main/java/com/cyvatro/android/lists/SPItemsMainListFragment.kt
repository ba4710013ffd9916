package com.cyvatro.android.lists

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.konifar.fab_transformation.FabTransformation
import com.cyvatro.android.R
import com.cyvatro.android.activity.expiration.interceptNewItem
import com.cyvatro.android.activity.mydata.FabHelper
import com.cyvatro.android.activity.mydata.HasBack
import com.cyvatro.android.activity.mydata.MenuIconsHelper
import com.cyvatro.android.activity.mydata.MyDataActivity
import com.cyvatro.android.activity.mydata.ToolbarHelper
import com.cyvatro.android.autofill.ContactlessAutofillManager
import com.cyvatro.android.config.BrandConfiguration
import com.cyvatro.android.di.appInjector
import com.cyvatro.android.fragment.SPItemFragment
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardHelper
import com.cyvatro.android.fragment.sharing.SharingCenterHelper
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.MiscMethods
import com.cyvatro.android.misc.ScreenItem
import com.cyvatro.android.misc.ScreenItemOwnerFragment
import com.cyvatro.android.misc.SpDialogs
import com.cyvatro.android.misc.ToolbarUtils
import com.cyvatro.android.misc.drawables.SPDrawableTools
import com.cyvatro.android.model.MainListScreenItem
import com.cyvatro.android.model.SPItem
import com.cyvatro.android.model.SPItemsGroup
import com.cyvatro.android.model.SpItemGroupScreenItem
import com.cyvatro.android.model.SpItemScreenItem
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
import com.cyvatro.android.model.sharing.AnySharingScreenItem
import com.cyvatro.android.model.sharing.SharingItemTabsScreenItem
import com.cyvatro.android.securitydashboard.SecurityDashboardManager
import com.cyvatro.android.securitydashboard.model.AnySecurityDashboardScreenItem
import com.cyvatro.android.securitydashboard.model.SecurityDashboardScreenItem
import com.cyvatro.android.sync.SyncManager
import com.cyvatro.android.ui.SubscribingListFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Inject
import com.cyvatro.android.dialogs.DatabaseDamageDialog
import com.cyvatro.android.activity.fab.FABEnableWorkflow
import unnamed.FabManager
import com.cyvatro.android.core.preferences.SettingsPref

/**
 * Top-level list of item categories. It keeps the highlighted row in step with whichever screen
 * the pager is showing, and it owns the add-item FAB menu on phones.
 */
class SPItemsMainListFragment : SubscribingListFragment(), HasBack, ScreenItemOwnerFragment<MainListScreenItem> {

    @Inject
    lateinit var menuIconsHelper: MenuIconsHelper
    @Inject
    lateinit var brandConfiguration: BrandConfiguration
    @Inject
    lateinit var syncManager: SyncManager
    @Inject
    lateinit var securityDashboardManager: SecurityDashboardManager
    @Inject
    lateinit var securityDashboardHelper: SecurityDashboardHelper
    @Inject
    lateinit var sharingCenterHelper: SharingCenterHelper
    @Inject
    lateinit var contactlessAutofillManager: ContactlessAutofillManager
    @Inject
    lateinit var settingsPref: SettingsPref
    @Inject
    lateinit var fabManager: FabManager
    @Inject
    lateinit var fabEnableWorkflow: FABEnableWorkflow
    @Inject
    lateinit var databaseDamageDialog: DatabaseDamageDialog

    private lateinit var drawer: DrawerLayout
    private lateinit var toggle: ActionBarDrawerToggle
    private lateinit var toolbar: Toolbar
    private lateinit var adapter: SPItemsAdapterForMainList
    private lateinit var fabHelper: MainListFabHelper

    /**
     * Runs on the main thread, so a posted tooltip can touch views directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    override lateinit var screenItem: MainListScreenItem

    /**
     * Holds the subscriptions made in onCreateView. They stay active until onDestroy clears them.
     */
    private val eventSubscriptions = CompositeDisposable()

    private var tabletScreen = false

    /**
     * Assigned only in initToolbarMenu on phones. onResume reads it only when tabletScreen is
     * false, so it is never read uninitialised.
     */
    private lateinit var contactlessConnectButtonView: View

    /**
     * Throws ClassCastException if the fragment is hosted by any activity other than
     * MyDataActivity.
     */
    val fragment: Fragment
        get() = (activity as MyDataActivity).currentScreenFragment

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Must run before onCreateView, which reads every injected field.
        context.appInjector.inject(this)

        // Set here so it is known before onCreateView calls initToolbarMenu, which depends on it.
        tabletScreen = MiscMethods.isTablet(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView =
            inflater.inflate(R.layout.fragment_spitem_list_menu_with_toolbar, container, false)

        toolbar = rootView.findViewById(R.id.toolbarMainList)
        ToolbarUtils.setTitleWithFont(toolbar, R.string.main_list_title)
        initToolbarMenu(toolbar)

        // Binds the Drawer Layout and Actionbar Toggle
        drawer = activity!!.findViewById<View>(R.id.drawer_layout) as DrawerLayout
        // This is the Toggle, updates the HomeAsUp button
        toggle = ActionBarDrawerToggle(
                activity,
                drawer,
                toolbar,
                R.string.launch,
                R.string.close
        )

        // Makes the toolbar's home icon match the drawer's current open or closed state.
        toggle.syncState()

        adapter = SPItemsAdapterForMainList(
            context!!,
            sharingCenterHelper,
            securityDashboardHelper,
            initItems()
        )
        listAdapter = adapter

        fabHelper = MainListFabHelper(activity as MyDataActivity, rootView)
        fabHelper.applyStateToFab()

        // Sets the initial sync state of the FAB. Later changes arrive through
        // syncStatusChangedObservable.
        fabHelper.onSyncStatusChanged(syncManager.isLastDatabaseSyncRequired())

        eventSubscriptions.add(
            securityDashboardManager.getAfterCacheUpdateObservable()
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    adapter.notifyDataSetChanged()
                })
        eventSubscriptions.add(
            syncManager.syncStatusChangedObservable
                .observeOn(AndroidSchedulers.mainThread()).subscribe { (beforeSyncFileDownloading, afterSyncDatabaseDownloading) ->
                    fabHelper.onSyncStatusChanged(
                        beforeSyncFileDownloading || afterSyncDatabaseDownloading
                    )
                })
        eventSubscriptions.add(syncManager.afterSyncMethodChangedObservable
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                fabHelper.setSyncFabVisibility()
            })

        return rootView
    }

    override fun onResume() {
        super.onResume()

        if (!tabletScreen) {
            // Delays the first-time tooltip by 1000 ms after every resume, presumably so it can
            // anchor to a menu view that is already laid out.
            handler.postDelayed(
                {
                    contactlessAutofillManager.showFirstContactlessConnectTooltip(
                        context,
                        contactlessConnectButtonView
                    )
                },
                1000L
            )
        }
    }

    override fun onDestroy() {
        eventSubscriptions.clear()

        super.onDestroy()
    }

    /**
     * Toolbar menu, search and contactless autofill exist only on phones. On tablets nothing is
     * inflated and no listeners are set.
     */
    fun initToolbarMenu(toolbar: Toolbar) {
        if (!tabletScreen) {
            toolbar.inflateMenu(R.menu.activity_my_data)

            val menu = toolbar.menu

            ToolbarHelper.setMenuItemSpacerWidth(
                menu, R.id.menu_cc_space, 8f, resources
            )

            toolbar.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menu_search -> {
                        activity!!.onSearchRequested()
                        true
                    }
                    R.id.menu_contactless_autofill -> {
                        contactlessAutofillManager.scanQRCode(null)
                        true
                    }
                    else -> false
                }
            }

            contactlessConnectButtonView = toolbar.findViewById<View>(
                R.id.menu_contactless_autofill
            ).apply {
                setOnLongClickListener {
                    contactlessAutofillManager.showContactlessConnectTooltip(this@SPItemsMainListFragment.context, this)
                    true
                }
            }

            menuIconsHelper.handleMenuIcons(menu, requireActivity())
        }
    }

    /**
     * Every time the pager's current screen changes, the highlighted row is recalculated from that
     * screen.
     */
    override fun subscribe(): Disposable {
        val activity = activity as MyDataActivity

        return activity.pagerAdapter.currentScreenFragmentObservable()
                .subscribe {
                    updateSelectedItem(activity.currentScreenItem)
                }
    }

    /**
     * Navigation is wrapped in a runnable so it can be deferred. An SPItemFragment in edit mode
     * runs it only after its unsaved-changes check; in every other case it runs immediately.
     */
    override fun onListItemClick(listView: ListView, view: View, position: Int, id: Long) {
        SpLog.log(SPItemsMainListFragment::class.java.simpleName + ".onListItemClick")

        val fragment = fragment

        val moveUserToNextScreenRunnable = Runnable {
            // The row is looked up when the runnable runs, which may be after the unsaved-changes
            // dialog closes.
            val listItem = adapter.getItem(position) as MainListItem
            val nextScreenItem = getScreenItem(listItem)

            listView.smoothScrollToPosition(listView.firstVisiblePosition)
            val activity = activity as MyDataActivity

            if (tabletScreen) {
                // On tablets the pager is cleared before a new top-level screen is shown
                activity.pagerAdapter.clean()
            }
            // Passing the item selected in the previous step opens the next screen.
            activity.showScreenItem(nextScreenItem)

            // Marks the clicked main list row as selected
            view.isSelected = true
        }

        if (fragment is SPItemFragment<*>) {
            if (fragment.isEditMode) {
                fragment.checkUnsavedChangesAndThen(moveUserToNextScreenRunnable)
            } else {
                moveUserToNextScreenRunnable.run()
            }
        } else {
            moveUserToNextScreenRunnable.run()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        listView.isScrollingCacheEnabled = true
    }

    /**
     * The order here is the row order on screen. Click positions index into this list through the
     * adapter.
     */
    fun initItems(): MutableList<MainListItem> {
        val items = ArrayList<MainListItem>()

        items.add(MainListItem.WebAccounts)
        items.add(MainListItem.AppAccounts)
        items.add(MainListItem.Identities)
        items.add(MainListItem.Bookmarks)
        items.add(MainListItem.Memos)
        items.add(MainListItem.Sharing)

        items.add(MainListItem.SecurityDashboard)

        return items
    }

    override fun onBack(): Boolean {
        return fabHelper.onBackFab()
    }

    /**
     * A when expression with no else branch, so adding a MainListItem constant fails to compile
     * until it gets a screen here.
     */
    fun getScreenItem(listItem: MainListItem): ScreenItem {
        return when (listItem) {
            MainListItem.WebAccounts -> SpItemGroupScreenItem(AccountsWebGroup())
            MainListItem.AppAccounts -> SpItemGroupScreenItem(AccountsAppGroup())
            MainListItem.Identities -> SpItemGroupScreenItem(IdentitiesGroup())
            MainListItem.Bookmarks -> SpItemGroupScreenItem(BookmarksGroup())
            MainListItem.Memos -> SpItemGroupScreenItem(MemosGroup())
            MainListItem.Sharing -> SharingItemTabsScreenItem()
            MainListItem.SecurityDashboard -> SecurityDashboardScreenItem()
        }
    }

    /**
     * Maps either a single item screen or a group screen to its category row. When nothing
     * matches, null is passed to the adapter.
     */
    fun updateSelectedItem(forScreen: ScreenItem) {
        // The sharing notification count is refreshed only on phones.
        if (!tabletScreen && forScreen is SharingItemTabsScreenItem) {
            sharingCenterHelper.updateCurrentNotificationCount()
        }

        val spItem: SPItem? = if (forScreen is SpItemScreenItem<*>) forScreen.spItem else null
        val spItemGroup: SPItemsGroup? =
            if (forScreen is SpItemGroupScreenItem<*>) forScreen.getSpItemGroup() else null

        // The checks run in order and the first match wins. Bank account and credit card items and
        // groups all highlight Identities.
        val listItem = if (spItem is AccountApp || spItemGroup is AccountsAppGroup) {
            MainListItem.AppAccounts
        } else if (spItem is AccountWeb || spItemGroup is AccountsWebGroup) {
            MainListItem.WebAccounts
        } else if (spItem is Bookmark || spItemGroup is BookmarksGroup) {
            MainListItem.Bookmarks
        } else if (spItem is Identity || spItemGroup is IdentitiesGroup
            || spItem is IdentityBankAccount || spItemGroup is BankAccountsGroup
            || spItem is IdentityCreditCard || spItemGroup is CreditCardsGroup) {
            MainListItem.Identities
        } else if (spItem is Memo || spItemGroup is MemosGroup) {
            MainListItem.Memos
        } else if (forScreen is AnySharingScreenItem) {
            MainListItem.Sharing
        } else if (forScreen is AnySecurityDashboardScreenItem) {
            MainListItem.SecurityDashboard
        } else {
            null
        }

        adapter.setSelectedItem(listItem)
    }

    /**
     * Declaration order does not matter. The FAB menu order is set by the list in onPlusFabClick.
     */
    enum class FabMenuItem(@StringRes val nameRes: Int, @DrawableRes val iconRes: Int) {
        WebAccount(
            R.string.add_new_web_account,
            R.drawable.ic_fab_menu_web_account
        ),
        AppAccount(
            R.string.add_new_app_account,
            R.drawable.ic_fab_menu_app_account
        ),
        Bookmark(
            R.string.add_new_bookmark,
            R.drawable.ic_fab_menu_bookmark
        ),
        Identity(
            R.string.add_new_identity,
            R.drawable.ic_fab_menu_identity
        ),
        Memo(R.string.add_new_memo, R.drawable.ic_fab_menu_memo)
    }

    inner class MainListFabHelper(activity: MyDataActivity, view: View) :
            FabHelper(activity, view) {

        private val fabMenu = view.findViewById<ListView>(R.id.fab_menu)
        /**
         * Starts out disposed, so calling dispose before the menu is first opened does nothing.
         */
        private var closeFabMenuDisposable: Disposable = Disposables.disposed()

        override fun onPlusFabClick() {
            // When interceptNewItem returns true, the menu is not opened.
            if (activity!!.interceptNewItem()) {
                return
            }

            // This list drives both the adapter rows and the position lookup in the click
            // listener. Identity is shown before Bookmark here.
            val fabMenuItems = listOf(
                    FabMenuItem.WebAccount,
                    FabMenuItem.AppAccount,
                    FabMenuItem.Identity,
                    FabMenuItem.Bookmark,
                    FabMenuItem.Memo
            )

            val context = context

            val fabMenuAdapter = object : ArrayAdapter<FabMenuItem>(
                    context,
                    R.layout.fab_menu_item,
                    fabMenuItems
            ) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val view = super.getView(position, convertView, parent) as TextView

                    val fabMenuItem = getItem(position)!!

                    view.setText(fabMenuItem.nameRes)
                    val icon = SPDrawableTools.getTintedDrawable(context, fabMenuItem.iconRes, R.color.fab_icon)
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        icon, null, null, null
                    )

                    return view
                }
            }

            fabMenu.adapter = fabMenuAdapter

            fabMenu.setOnItemClickListener { _, _, position, _ ->
                val spItem = when (fabMenuItems[position]) {
                    // A new memo starts with empty text rather than an unset value.
                    FabMenuItem.Memo -> Memo().apply {
                        memo = ""
                    }
                    FabMenuItem.WebAccount -> AccountWeb()
                    FabMenuItem.AppAccount -> AccountApp()
                    FabMenuItem.Bookmark -> Bookmark()
                    FabMenuItem.Identity -> Identity()
                }

                (activity as MyDataActivity).showNewItemScreen(spItem)
            }

            // Hidden while the menu is open. closeFabMenu restores it once the closing animation
            // ends.
            sync_fab.visibility = View.GONE

            FabTransformation.with(plus_fab).transformTo(fabMenu)

            // Ends its own subscription on the first snackbar-dismiss event. It does not close the
            // menu.
            closeFabMenuDisposable = SpDialogs.dismissSnackbarsEvents
                    .subscribe {
                        closeFabMenuDisposable.dispose()
                    }
        }

        /**
         * Returns true, meaning back was consumed, only when the open FAB menu was closed.
         */
        fun onBackFab(): Boolean {
            if (fabMenu.visibility == View.VISIBLE) {
                closeFabMenu()
                return true
            }

            return false
        }

        fun closeFabMenu() {
            FabTransformation.with(plus_fab)
                    .setListener(object : FabTransformation.OnTransformListener {
                        override fun onStartTransform() {}

                        // Sync FAB visibility is restored only after the transform finishes, then
                        // the snackbar subscription is released.
                        override fun onEndTransform() {
                            fabHelper.setSyncFabVisibility()

                            closeFabMenuDisposable.dispose()
                        }
                    })
                    .transformFrom(fabMenu)
        }

        /**
         * The FAB is not shown on tablets. The value comes from the activity's own tabletScreen.
         */
        override fun shouldShowFab(): Boolean {
            return !(activity as MyDataActivity).tabletScreen
        }
    }

}
