/*
 * Builds the main data list screen: a toolbar with a drawer toggle, a list, a ListHost over seven
 * settings categories, and a MyDataFabAction. D inflates and checks the layout, and adjusts the
 * toolbar menu for tablet or phone. It then subscribes four observers to dashboard, sync and
 * foreground streams on the main thread, storing each in disposables, which E clears. observeData
 * separately subscribes to the activity's screen stack changes and to database damage events, and
 * returns both observers in one object. J posts delayed menu work on handler, and F removes it and
 * drops binding.
 */
package unnamed


import com.cyvatro.android.sync.SyncManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.cyvatro.android.activity.mydata.MyDataActivity
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.logging.SpLog
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.functions.Functions
import io.reactivex.disposables.Disposable

class MyDataListFragment : BaseListFragment(), ContentHost {
    lateinit var menuIconsHelper: MenuIconsHelper
    /**
     * Holds the root layout and toolbar while the view exists; F sets it back to null, and J posts
     * nothing while it is null.
     */
    var binding: TaggedWrapper? = null
    lateinit var listHost: ListHost
    lateinit var drawer: DrawerLayout
    lateinit var fabHelper: MyDataFabAction
    /**
     * Set in B as the negation of the is_phone boolean resource; when true, D hides the search,
     * contactless-autofill and cc-space menu items.
     */
    var isTablet = false
    lateinit var toolbar: Toolbar
    lateinit var sharingCenterHelper: SharingCenterHelper
    lateinit var securityDashboardHelper: SecurityDashboardHelper
    lateinit var syncManager: SyncManager
    lateinit var securityDashboardManager: SecurityDashboardManager
    lateinit var contactlessAutofillHelper: ContactlessAutofillHelper
    lateinit var fabManager: FabManager
    lateinit var fabController: FabController
    lateinit var databaseDamageDialog: DatabaseDamageDialog
    lateinit var settingsPref: SettingsPref
    /**
     * Bound to the main looper, so the runnable posted in J runs on the UI thread; F clears every
     * pending post by passing a null token.
     */
    val handler = Handler(Looper.getMainLooper())
    override lateinit var screenItem: ScreenItem
    /**
     * Each of the four observers subscribed in D goes through disposables.a, and E calls
     * disposables.d on them before super.E.
     */
    val disposables = fc0()

    override fun B(context: Context) {
        super.B(context)
        val component = appComponent(context)
        menuIconsHelper = component.menuIconsHelperProvider.get() as MenuIconsHelper
        sharingCenterHelper = component.sharingCenterHelperProvider.get() as SharingCenterHelper
        securityDashboardHelper = component.securityDashboardHelperProvider.get() as SecurityDashboardHelper
        syncManager = component.syncManagerProvider.get() as SyncManager
        securityDashboardManager = component.securityDashboardManagerProvider.get() as SecurityDashboardManager
        contactlessAutofillHelper = component.contactlessAutofillHelperProvider.get() as ContactlessAutofillHelper
        settingsPref = component.settingsPrefProvider.get() as SettingsPref
        fabManager = component.fabManagerProvider.get() as FabManager
        fabController = component.fabControllerProvider.get() as FabController
        databaseDamageDialog = component.databaseDamageDialogProvider.get() as DatabaseDamageDialog
        val mainHandler = MainThreadHandler.handler
        isTablet = !context.resources.getBoolean(BoolRes.is_phone)
    }

    override fun D(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val frame = inflater.inflate(LayoutIds2.fragment_spitem_list_menu_with_toolbar, container, false)
        // missingId records which lookup failed: it starts as the list id and switches to the
        // toolbar id once the list is found. If the list exists but the toolbar does not, control
        // falls to the failure below and the message names toolbarMainList.
        var missingId = android.R.id.list
        if ((KeyParameters.findChildViewById(android.R.id.list, frame) as ListView?) != null) {
            missingId = ViewIds.toolbarMainList
            val toolbarView = (KeyParameters.findChildViewById(missingId, frame) as Toolbar?)
            if (toolbarView != null) {
                val layout = frame as FrameLayout
                val wrapper = TaggedWrapper(layout, toolbarView)
                binding = wrapper
                toolbar = wrapper.value as Toolbar
                CompatUtils.setToolbarTitleRes(toolbar, StringResourceIds.main_list_title)
                toolbar.inflateMenu(MenuRes.activity_my_data)
                val menu: Menu = toolbar.menu
                val fabSpaceResources = o()
                val fabSpaceItem: MenuItem? = menu.findItem(ViewIds.menu_fab_space)
                if (fabSpaceItem != null) {
                    val actionView = fabSpaceItem.actionView
                    if (actionView != null) {
                        // 16 dp is turned into pixels with the current display density, so at
                        // density 2.0 the spacer is 32 px wide; toInt drops any fraction.
                        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, fabSpaceResources.displayMetrics).toInt()
                        actionView.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                }
                if (isTablet) {
                    menu.findItem(ViewIds.menu_search).setVisible(false)
                    menu.findItem(ViewIds.menu_contactless_autofill).setVisible(false)
                    menu.findItem(ViewIds.menu_cc_space).setVisible(false)
                } else {
                    val ccSpaceResources = o()
                    val ccSpaceItem: MenuItem? = menu.findItem(ViewIds.menu_cc_space)
                    if (ccSpaceItem != null) {
                        val actionView = ccSpaceItem.actionView
                        if (actionView != null) {
                            val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, ccSpaceResources.displayMetrics).toInt()
                            actionView.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
                        }
                    }
                }
                toolbar.setOnMenuItemClickListener(IndexedLambda(this, 26))
                menuIconsHelper.applyIcons(menu, R())
                // Once the FAB is enabled, the was-asked flag is set so the question counts as
                // answered; nothing changes if the flag is already set or the FAB is off.
                if (settingsPref.isEnabledFab() && !settingsPref.isEnableFabWasAsked()) settingsPref.setEnableFabWasAsked(true)
                drawer = R().findViewById(ViewIds.drawer_layout)
                val toggle = w6(g(), drawer, toolbar, StringResourceIds.launch, StringResourceIds.close)
                // Sync the drawer indicator with the drawer's current state
                val toggleDrawer = toggle.b
                val startDrawer = toggleDrawer.f(Gravity.START)
                if (startDrawer != null && DrawerLayout.m(startDrawer)) {
                    toggle.d(1.0f)
                } else {
                    toggle.d(0.0f)
                }
                val currentStartDrawer = toggleDrawer.f(Gravity.START)
                // The same start-drawer check that chose 1.0 or 0.0 above now chooses the
                // description: toggle.e when it passes, toggle.d otherwise.
                val descriptionRes = if (currentStartDrawer != null && DrawerLayout.m(currentStartDrawer)) toggle.e else toggle.d
                val warned = toggle.f
                val delegate = toggle.a
                // The warning is logged at most once per toggle: toggle.f is set after the first
                // log, so later passes skip it even if the delegate check still fails.
                if (!warned && !delegate.a()) {
                    Log.w(
                        "ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);"
                    )
                    toggle.f = true
                }
                delegate.s(toggle.c, descriptionRes)
                listHost = ListHost(
                    T(),
                    sharingCenterHelper,
                    securityDashboardHelper,
                    qa0.w0(
                        SettingsCategory.WebAccounts,
                        SettingsCategory.AppAccounts,
                        SettingsCategory.Identities,
                        SettingsCategory.Bookmarks,
                        SettingsCategory.Memos,
                        SettingsCategory.Sharing,
                        SettingsCategory.SecurityDashboard
                    )
                )
                d0(listHost)
                ActivityInitializer.configureListView(layout.findViewById<ViewGroup>(android.R.id.list))
                // g() must return a MyDataActivity or the cast throws ClassCastException; setup
                // runs first, then the sync FAB starts visible only if isSyncRequired is true at
                // this moment.
                fabHelper = MyDataFabAction(this, g() as MyDataActivity, layout, 1)
                fabHelper.setup()
                fabHelper.setSyncFabVisible(syncManager.isSyncRequired())
                // All four subscriptions follow one pattern: a LambdaObserver with a
                // MyDataListCallback for values, an ErrorCallback for errors, and empty completion
                // and subscribe actions. Each uses observeOn the main thread so handlers can touch
                // views. The observer itself is stored as the Disposable, since
                // subscribe(observer) returns nothing.
                val dashboardObserver = LambdaObserver(IndexedLambda(MyDataListCallback(this, 4), 21), IndexedLambda(ErrorCallback(28), 22), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                securityDashboardManager.callbackHub.observeOn(AndroidSchedulers.mainThread()).subscribe(dashboardObserver)
                disposables.a(dashboardObserver)
                val syncResultObserver = LambdaObserver(IndexedLambda(MyDataListCallback(this, 1), 23), IndexedLambda(ErrorCallback(29), 24), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                syncManager.syncResults.observeOn(AndroidSchedulers.mainThread()).subscribe(syncResultObserver)
                disposables.a(syncResultObserver)
                val syncStatusObserver = LambdaObserver(IndexedLambda(MyDataListCallback(this, 2), 25), IndexedLambda(ErrorCallback(26), 18), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                syncManager.statusEvents.observeOn(AndroidSchedulers.mainThread()).subscribe(syncStatusObserver)
                disposables.a(syncStatusObserver)
                val foregroundObserver = LambdaObserver(IndexedLambda(MyDataListCallback(this, 0), 19), IndexedLambda(ErrorCallback(27), 20), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                fabManager.foregroundObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(foregroundObserver)
                disposables.a(foregroundObserver)
                return layout
            }
        }
        // Reached only when a required child view is missing; the message carries the resource
        // name of missingId.
        Preconditions.failNullPointer("Missing required view with ID: " + frame.resources.getResourceName(missingId))
        return null
    }

    override fun c0(listView: ListView, clickedView: View, position: Int) {
        SpLog.logInfo(MyDataListFragment::class.java.simpleName + ".onListItemClick")
        val activity = g() as MyDataActivity
        val action = ActionRunnable(this, position, clickedView, 6)
        val current = activity.screenStack.currentFragment()
        // When the current screen is an item editor in edit mode, the click action goes to its
        // runIfUnlocked instead of running at once; any other screen, including an editor not in
        // edit mode, runs it immediately.
        if (current is AbstractItemEditorFragment && current.editMode) {
            current.runIfUnlocked(action)
        } else {
            action.run()
        }
    }

    override fun y() {
        super.y()
        b0()
        k0.setScrollingCacheEnabled(true)
    }

    override fun J() {
        super.J()
        binding?.let { wrapper ->
            val menu: Menu = (wrapper.value as Toolbar).menu
            // The menu work waits 100 ms on the main handler; because F removes all pending posts,
            // it does not run once the view has been torn down.
            handler.postDelayed(DispatchRunnable5(26, this, menu), 100L)
        }
    }

    override fun F() {
        // Callbacks are removed before binding is nulled, so no post from J is left waiting
        // against a cleared binding.
        handler.removeCallbacksAndMessages(null)
        binding = null
        super.F()
    }

    override fun E() {
        disposables.d()
        super.E()
    }

    /**
     * fragmentObserver is wrapped by ow2 with source2 and argument 1, and that result is wrapped
     * again with source1 and argument 0. The outer wrapper, passed through fx3, is what
     * fragmentSource.h receives, so the chain must be built inside-out before subscribing. Both
     * NonEmptyListSource objects read the same screen stack. Only fragmentObserver and
     * damageObserver go into the returned fc0.
     */
    override fun observeData(): Disposable {
        val activity = R() as MyDataActivity
        val stack = activity.screenStack
        val fragmentSource: Observable<*> = stack.fragmentChanges as Observable<*>
        val source1 = NonEmptyListSource(stack)
        val source2 = NonEmptyListSource(stack)
        // This observer uses Functions.ON_ERROR_MISSING for errors, while the damage observer
        // below has its own DamageErrorCallback.
        val fragmentObserver = LambdaObserver(IndexedLambda(FragmentChangeCallback(21, this, activity), 27), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        // Subscription failures are rethrown as NullPointerException with the original cause
        val innerObserver = try {
            ow2(fragmentObserver, source2, 1)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw af1.u(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }
        val outerObserver = try {
            ow2(innerObserver, source1, 0)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            po4.g0(e)
            po4.T(e)
            val wrapped = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            wrapped.initCause(e)
            throw wrapped
        }
        try {
            fragmentSource.h(fx3(outerObserver))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            po4.g0(e)
            po4.T(e)
            val wrapped = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            wrapped.initCause(e)
            throw wrapped
        }
        val damageObserver = LambdaObserver(IndexedLambda(MyDataListCallback(this, 3), 28), IndexedLambda(DamageErrorCallback(0), 29), Functions.EMPTY_ACTION, Functions.emptyConsumer())
        // Damage events are observed on the main thread, so DamageErrorCallback and the
        // MyDataListCallback value handler both run there.
        databaseDamageDialog.damageEvents.observeOn(AndroidSchedulers.mainThread()).subscribe(damageObserver)
        return fc0(fragmentObserver, damageObserver)
    }
}
