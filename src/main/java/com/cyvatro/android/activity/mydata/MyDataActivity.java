/*
 * Runs the unlocked vault's navigation. A stack of screen items is held by pagerAdapter, and the
 * fragment for the top item is swapped into the content frame while the status and navigation bars
 * are animated to that screen's colors. onCreate builds the stack, drawer and managers. onResume
 * subscribes to stack and vault-cache changes and rebuilds an empty stack from savedBundle; then a
 * sharing deep link ends the pass, and otherwise the stack is refreshed, pending post-unlock
 * actions run, and the first of a dashboard intent, an autofill add-login request, a FAB edit or
 * dashboard notifications that applies is handled. onPause drops those subscriptions and
 * invalidates operationScope, so vault reads started through executeVaultOperation deliver nothing
 * afterwards. onSaveInstanceState serializes the stack into the bundle that the next onResume
 * reads, and every public show...Screen method ends in showScreenItem, which refuses to push while
 * the vault is locked.
 */
package com.cyvatro.android.activity.mydata;

import com.cyvatro.android.misc.SpDialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvatro.android.R;

import com.google.android.material.navigation.NavigationView;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.core.AutofillAddLoginSession;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.fragment.SPItemFragment;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardNavigation;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardNavigationOwner;
import com.cyvatro.android.fragment.sharing.SharingNavigation;
import com.cyvatro.android.fragment.sharing.SharingNavigationOwner;
import com.cyvatro.android.lists.SPItemsMainListFragment;
import com.cyvatro.android.lists.SPItemsSearchListFragment;
import com.cyvatro.android.misc.MyFragmentPagerAdapter;
import com.cyvatro.android.misc.ScreenItem;
import com.cyvatro.android.model.MainListScreenItem;
import com.cyvatro.android.model.SearchScreenItem;
import com.cyvatro.android.model.SpItemGroupScreenItem;
import com.cyvatro.android.model.SpItemScreenItem;
import com.cyvatro.android.model.sharing.AnySharingScreenItem;
import com.cyvatro.android.model.sharing.SharingItemTabsScreenItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardScreenItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;

import com.cyvatro.android.model.SPItem;
import unnamed.ActivityHelper;
import unnamed.ActivityInitializer;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountsAppGroup;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.cyvatro.android.model.bm.Bookmark;
import com.cyvatro.android.model.bm.BookmarksGroup;
import unnamed.BoolRes;
import io.reactivex.internal.observers.LambdaObserver;
import unnamed.Checks;
import unnamed.CloseUtils;
import unnamed.ColorResources;
import com.cyvatro.android.autofill.ContactlessAutofillManager;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.DrawableResources;
import com.cyvatro.android.activity.mydata.DrawerMenuHelper.DrawerMenuItem;
import unnamed.ErrorLog;
import unnamed.FileCopier;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.id.IdentitiesGroup;
import unnamed.ItemKey;
import unnamed.KeyboardUtils;
import unnamed.LayoutIds2;
import com.cyvatro.localsync.discovery.Discovery;
import com.cyvatro.android.model.memo.MemosGroup;
import unnamed.MoveToGroupFragment;
import com.cyvatro.android.model.acc.AccountWeb;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.Observable;
import com.cyvatro.android.activity.unlock.AfterUnlockActions;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.ToolbarUtils;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.memo.Memo;
import io.reactivex.disposables.Disposable;
import unnamed.ScreenHost;
import unnamed.SearchHost;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import unnamed.SourceUtils;
import unnamed.StringResourceIds;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.misc.statusbar.SystemBarColors;
import unnamed.SystemBarColorsProvider;
import unnamed.ViewIds;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.functions.Functions;
import com.cyvatro.android.model.acc.AccountsWebGroup;

public class MyDataActivity extends SpProtectedActivity implements ScreenHost, SpAppManager.UnlockListener, SystemBarColorsProvider, SearchHost, SecurityDashboardNavigationOwner, SharingNavigationOwner {
    /**
     * Set by onUnlock and cleared by onResume with getAndSet, so post-unlock actions run once per
     * unlock. Being static, it is shared by every instance of this activity.
     */
    public static final AtomicBoolean unlockPending = new AtomicBoolean(false);
    /**
     * Invalidated in onPause and onDestroy; operations begun under it then drop their results
     * instead of calling back into this activity.
     */
    public final VaultOperation.Scope operationScope = new VaultOperation.Scope();
    /**
     * Receives the target SystemBarColors each time updateSystemBars finishes a bar change;
     * getSystemBarColorsObservable exposes it behind a default value.
     */
    public final BehaviorRelay colorTransformer = BehaviorRelay.create();
    /**
     * Starts as a no-op disposable so onPause can dispose it even if onResume never subscribed;
     * each onResume pass replaces it.
     */
    public Disposable disposables = EmptyDisposable.NEVER;
    /**
     * Keys pairing class and id for the items passed to restoreSelection; stays null until that
     * runs.
     */
    public HashSet<ItemKey> selectedKeys;
    /**
     * Parent group id of the last item passed to restoreSelection; Long.MIN_VALUE until then.
     */
    public long selectedItemId = Long.MIN_VALUE;
    /**
     * The bundle from onCreate, or the last one written by onSaveInstanceState. onResume rebuilds
     * an empty stack from it, and a save while locked copies it forward.
     */
    public Bundle savedBundle;

    /**
     * True when the is_phone resource is false. The main list then lives in its own frame and is
     * never pushed on the stack.
     */
    public boolean tabletScreen = false;
    /**
     * The screen stack; its top item decides which fragment sits in the content frame.
     */
    public MyFragmentPagerAdapter pagerAdapter;
    public SecurityDashboardNavigation securityDashboardNavigation;
    public SharingNavigation sharingNavigation;

    /**
     * The running bar-color animation, or null; it is cancelled before a new one starts and in
     * onDestroy.
     */
    public ValueAnimator colorAnimator;
    public AfterUnlockActions afterUnlockActions;
    public Discovery discovery;
    public DeepLinkParser deepLinkParser;
    public SettingsPref settingsPref;

    public SpAppManager spAppManager;
    public SpItemManager spItemManager;
    public SyncManager syncManager;
    public SecurityDashboardManager securityDashboardManager;
    public SecurityDashboardDataRefresher securityDashboardDataRefresher;
    public ContactlessAutofillManager contactlessAutofillManager;

    public DrawerLayout drawerLayout;

    /**
     * Returns the id of the group that holds the item, or, for a group, its parent's id. Any other
     * type, Identity included, gives 0, the root. A Memo with groupID 4 gives 4.
     */
    public static long getItemId(SPItem item) {
        if (item instanceof Memo) {
            return ((Memo) item).groupID;
        } else if (item instanceof AccountApp) {
            return ((AccountApp) item).groupID;
        } else if (item instanceof AccountWeb) {
            return ((AccountWeb) item).groupID;
        } else if (item instanceof Bookmark) {
            return ((Bookmark) item).groupID;
        } else if (item instanceof SPItemsGroup) {
            return ((SPItemsGroup) item).parentGroupID;
        }

        return 0L;
    }

    /**
     * Walks up from parentId and inserts each found group at index 0, so the list ends root-most
     * first. With groups {id 7 parent 2, id 2 parent 0} and parentId 7, the list becomes [group 2,
     * group 7]. The walk stops at id 0, at an id not in groups, or at an id already visited, so a
     * parent cycle cannot loop forever.
     */
    public static void addParentGroups(ArrayList<ScreenItem> screens, long parentId, Set<? extends SPItemsGroup> groups) {
        HashSet<Object> visitedGroupIds = new HashSet<>();
        while (parentId != 0 && visitedGroupIds.add(parentId)) {
            SPItemsGroup parent = null;
            for (SPItemsGroup child : groups) {
                // Linear search for the group whose id equals parentId.
                if (!(child.id != parentId)) {
                    parent = child;

                    break;
                }
            }

            // An id with no matching group ends the chain without error.
            if (!(parent != null)) {
                break;
            }

            screens.add(0, new SpItemGroupScreenItem<>(parent));
            parentId = parent.parentGroupID;
        }
    }

    @Override
    public final Observable getSystemBarColorsObservable() {
        int toolbarBackground = ColorResources.toolbar_background;
        int listBackground = ColorResources.background_white;
        SystemBarColors defaultColors = new SystemBarColors(this, toolbarBackground, listBackground);
        return colorTransformer.startWith(defaultColors);
    }

    /**
     * The browser case of showAddLoginScreen: the web account for the page at url (the FAB's edit
     * of a page with no account comes here).
     */
    public final void startSharingFlow(String url, String title, boolean fromAutofill) {
        // No package name is passed, since the browser branch reads only url.
        showAddLoginScreen(url, title, true, null, fromAutofill);
    }

    /**
     * Opens the account a login is to be added to: the first of the vault's accounts for the page
     * (browser) or the app (package), in edit mode, or else a new account with that URL or package
     * and the title as its name. fromAutofill marks the screen as the one autofill asked for.
     */
    public final void showAddLoginScreen(final String url, final String title, final boolean isBrowser, final String packageName, final boolean fromAutofill) {
        // The lookup runs inside the vault operation. A null url or package yields an empty list,
        // and so a new account.
        this.<AccountBase>executeVaultOperation(spdb -> {
            List<? extends AccountBase> found = isBrowser
                    ? (url == null ? new ArrayList<AccountWeb>() : spItemManager.getWebAccountsByUrl(url))
                    : (packageName == null ? new ArrayList<AccountApp>() : spItemManager.getAppAccountsByUrl(packageName));
            // When several accounts share the page or package, only the first match is used.
            return found.isEmpty() ? null : found.get(0);
        }, existing -> {
            // Runs on the main thread once the lookup succeeds; a failed operation opens no
            // screen.
            AccountBase account = existing;
            if (account == null) {
                if (isBrowser) {
                    account = new AccountWeb();
                    account.setUrl(url);
                } else {
                    AccountApp app = new AccountApp();
                    app.setAndroidApplicationId(packageName);
                    account = app;
                }
                // An empty or null title falls back to the url for a browser or the package name
                // for an app. A page with title "" and url u gets the name u.
                account.setName(TextUtils.isEmpty(title) ? (isBrowser ? url : packageName) : title);
            }
            // Opens in edit mode with -1 as the login id and with the fromAutofill flag, which
            // onPause checks when this screen is left.
            this.showScreenItem(new SpItemScreenItem(account, true, -1L, fromAutofill));
        });
    }

    /**
     * Runs task on the vault off the main thread and hands its result to onDone on the main
     * thread. The operation is bound to operationScope, which onPause and onDestroy invalidate, so
     * a stale result is dropped.
     */
    public final <T> void executeVaultOperation(final Function<SPDBManager, T> task, final Consumer<T> onDone) {
        // The task runs on another thread and onDone runs on the main executor, so the value is
        // handed across through an atomic reference rather than a plain local.
        final AtomicReference<T> result = new AtomicReference<>();
        VaultOperation vault = new VaultOperation(this.spAppManager, this.operationScope, spdb -> result.set(task.apply(spdb)));
        vault.execute(ContextCompat.getMainExecutor(this), error -> {
            // A failed operation only skips onDone and reports nothing here. onDone may receive
            // null when the task returned null.
            if (error == null) {
                onDone.accept(result.get());
            }
        });
    }

    /**
     * On an empty stack it only logs, but a change is still emitted, so observers re-render either
     * way.
     */
    public final void navigateBack() {
        // The keyboard is hidden before popping so it does not stay over the screen below.
        KeyboardUtils.hideKeyboard(this);
        this.pagerAdapter.navigateBack();
    }

    /**
     * Called for each stack change while the activity is resumed, and from refreshFragments. It
     * puts the current screen's fragment in the content frame, moves the bars to that screen's
     * colors, then sets the drawer lock.
     */
    public final void updateSystemBars() {
        final Fragment fragment = pagerAdapter.getCurrentScreenFragment();
        // An empty stack has no fragment to show; the bars and drawer stay as they are.
        if (!(fragment != null)) {
            return;
        }

        final Window window = this.getWindow();
        // The current colors are read before anything changes and serve as the animation's
        // starting points.
        int currentStatusBar = window.getStatusBarColor();
        int currentNavBar;
        // From API 35 the top color is also kept on the decor view's background, so it is read
        // back from there. Below API 35 the status bar color is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                && window.getDecorView().getBackground() instanceof ColorDrawable) {
            currentNavBar = ((ColorDrawable) window.getDecorView().getBackground()).getColor();
        } else {
            currentNavBar = currentStatusBar;
        }

        // The navigation bar's current color is the bottom starting point.
        int currentLiquidOverlayNav = window.getNavigationBarColor();

        // The platform's medium animation time sets the length of the bar animation.
        long duration = this.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        Animator currentAnimator = this.colorAnimator;
        ValueAnimator newAnimator = null;
        if (currentAnimator != null) {
            // Cancelling also runs the old animator's end listener. The bars then jump to its end
            // colors and that SystemBarColors is emitted before the new transition begins.
            currentAnimator.cancel();
            this.colorAnimator = null;
        }

        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // No pop animations are needed. Backward moves also come through this replace, driven by
        // the screen stack rather than the fragment back stack, since nothing is added to the back
        // stack here. Committed at once, so the pushed screen has its views before the stack
        // acts on it (a new item's editor starts editing right after the push).
        ft.setCustomAnimations(R.anim.fade_in_hold, R.anim.fade_out, 0, 0);
        ft.replace(ViewIds.contentFrame, fragment);
        ft.commitNow();

        // A fragment without a view of its own leaves the toolbar background as the top color.
        int statusBarColorStart = this.getColor(ColorResources.toolbar_background);
        View fragmentView = fragment.getView();
        // Only a ColorDrawable background gives a readable color; any other drawable keeps the
        // toolbar default.
        if (fragmentView != null && fragmentView.getBackground() instanceof ColorDrawable) {
            statusBarColorStart = ((ColorDrawable) fragmentView.getBackground()).getColor();
        }

        // Bottom color: background_main for the main list, background_second for a screen whose
        // top color equals list_toolbar_background, background_white for all others.
        int statusBarColorEnd = this.getColor(ColorResources.background_white);
        int navBarColorBase = this.getColor(ColorResources.list_toolbar_background);
        if (fragment instanceof SPItemsMainListFragment) {
            statusBarColorEnd = this.getColor(ColorResources.background_main);
        } else if (statusBarColorStart == navBarColorBase) {
            statusBarColorEnd = this.getColor(ColorResources.background_second);
        }

        final SystemBarColors targetColors = new SystemBarColors(statusBarColorStart, statusBarColorEnd);

        final Runnable action = () -> colorTransformer.accept(targetColors);
        // When the bars already show the target colors there is nothing to animate, so the colors
        // are set and emitted at once.
        if (currentNavBar == statusBarColorStart && currentLiquidOverlayNav == statusBarColorEnd) {
            applyBarColors(statusBarColorEnd, statusBarColorStart);
            action.run();
        } else {
            // Animate the bars from their current colors to the new screen's colors
            ArgbEvaluator evaluator = new ArgbEvaluator();
            // The animator only runs a fraction from 0 to 1. Each frame maps that fraction to both
            // colors with ArgbEvaluator; halfway between two colors gives their per-channel
            // midpoint.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(duration);

            animator.setInterpolator(new DecelerateInterpolator());

            // Copied into final locals so the listeners can capture them.
            final int topFrom = currentNavBar;
            final int topTo = statusBarColorStart;
            final int bottomFrom = currentLiquidOverlayNav;
            final int bottomTo = statusBarColorEnd;
            animator.addUpdateListener(update -> {
                float fraction = update.getAnimatedFraction();
                applyBarColors((Integer) evaluator.evaluate(fraction, bottomFrom, bottomTo), (Integer) evaluator.evaluate(fraction, topFrom, topTo));
            });

            // On end the exact target colors are set, covering a last frame that stopped short,
            // and the pair is then emitted through colorTransformer.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    applyBarColors(bottomTo, topTo);
                    action.run();
                }
            });

            animator.start();
            newAnimator = animator;
        }

        // Null when no animation was started, so a finished animator is never cancelled later.
        this.colorAnimator = newAnimator;
        Fragment g = this.pagerAdapter.getCurrentScreenFragment();
        // DrawerLayout lock mode 0 is LOCK_MODE_UNLOCKED and 1 is LOCK_MODE_LOCKED_CLOSED. The
        // drawer can be opened on tablets and on the phone main list, and stays shut on any deeper
        // phone screen.
        if (this.tabletScreen || g instanceof SPItemsMainListFragment) {
            this.drawerLayout.setDrawerLockMode(0);
        } else {
            this.drawerLayout.setDrawerLockMode(1);
        }
    }

    /**
     * The top color goes to the status bar (and, from API 35, to the decor view's background,
     * which shows behind it edge to edge); the bottom one to the navigation bar.
     */
    public final void applyBarColors(int bottomColor, int topColor) {
        Window window = this.getWindow();
        window.setStatusBarColor(topColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.getDecorView().setBackgroundColor(topColor);
        }
        window.setNavigationBarColor(bottomColor);
    }

    public final void refreshFragments() {
        // Runs on each vault-cache change and once per onResume. A call while locked is logged as
        // an error and refreshes nothing.
        if (spAppManager.isLocked()) {
            SpLog.logException(new RuntimeException("onResumeInner called when app is locked"));
            return;
        }

        SpLog.logInfo("MyDataActivity.onResumeInner");
        // An item editor whose item no longer exists in the store is dropped from the stack (its
        // checkResume reloads the item otherwise); no change event is emitted for it.
        pagerAdapter.checkResume();

        // checkResume may have dropped screens, so the bars are only updated if something is left
        // to show.
        if (!(pagerAdapter.getCount() == 0)) {
            updateSystemBars();
        }
    }

    /**
     * Rebuilds the whole stack so back navigation leads through the item's parents: the main list
     * (phones only), the type's root group, then each parent group down to the item's own group.
     * For a bookmark in group 7 whose parent is group 2, a phone gets [main list, Bookmarks, group
     * 2, group 7]. An Identity gets only the Identities root, and a type outside these families
     * gets just the main list on phones or nothing on tablets.
     */
    public final void showGroupScreen(SPItem item) {
        MyFragmentPagerAdapter currentStack = this.pagerAdapter;
        // clean runs only when there is something to clear.
        if (currentStack != null && currentStack.getCount() > 0) {
            this.pagerAdapter.clean();
        }

        ArrayList<ScreenItem> screens = new ArrayList<>();
        // Memos, app accounts, web accounts and bookmarks are matched both as items and as groups,
        // each family with its own group set. For a group, getItemId yields its parent, so the
        // group itself is not pushed.
        if (!(item instanceof Memo) && !(item instanceof MemosGroup)) {
            if (!(item instanceof AccountApp) && !(item instanceof AccountsAppGroup)) {
                if (!(item instanceof AccountWeb) && !(item instanceof AccountsWebGroup)) {
                    if (!(item instanceof Bookmark) && !(item instanceof BookmarksGroup)) {
                        if (item instanceof Identity) {
                            int identityTitle = StringResourceIds.identities;
                            IdentitiesGroup identityGroup = new IdentitiesGroup();
                            identityGroup.setName(this.getResources().getString(identityTitle));
                            // The synthetic root carries id 0, the value at which addParentGroups
                            // stops.
                            identityGroup.id = 0L;
                            screens.add(0, new SpItemGroupScreenItem<>(identityGroup));
                        }
                    } else {
                        addParentGroups(screens, getItemId(item), this.spItemManager.getBookmarkGroups());

                        int bookmarksTitle = StringResourceIds.bookmarks;
                        BookmarksGroup bookmarkGroup = new BookmarksGroup();
                        bookmarkGroup.setName(this.getResources().getString(bookmarksTitle));
                        bookmarkGroup.id = 0L;
                        // Inserted at index 0 after the parents were added, so the root comes
                        // before them.
                        screens.add(0, new SpItemGroupScreenItem<>(bookmarkGroup));
                    }
                } else {
                    addParentGroups(screens, getItemId(item), this.spItemManager.getWebGroups());

                    int webAccounts = StringResourceIds.web_accounts;
                    AccountsWebGroup webGroup = new AccountsWebGroup();
                    webGroup.setName(this.getResources().getString(webAccounts));
                    webGroup.id = 0L;
                    screens.add(0, new SpItemGroupScreenItem<>(webGroup));
                }
            } else {
                addParentGroups(screens, getItemId(item), this.spItemManager.getAppGroups());

                int appAccountsTitle = StringResourceIds.app_accounts;
                AccountsAppGroup appGroup = new AccountsAppGroup();
                appGroup.setName(this.getResources().getString(appAccountsTitle));
                appGroup.id = 0L;
                screens.add(0, new SpItemGroupScreenItem<>(appGroup));
            }
        } else {
            addParentGroups(screens, getItemId(item), this.spItemManager.getMemoGroups());

            int memosTitle = StringResourceIds.memos;
            MemosGroup memoGroup = new MemosGroup();
            memoGroup.setName(this.getResources().getString(memosTitle));
            memoGroup.id = 0L;
            screens.add(0, new SpItemGroupScreenItem<>(memoGroup));
        }

        // On tablets the main list already sits in its own frame, so it is not pushed.
        if (!this.tabletScreen) {
            MainListScreenItem mainListScreen = new MainListScreenItem();
            screens.add(0, mainListScreen);
        }

        // Pushed in list order, so the deepest group ends on top. Each push goes through the lock
        // check in showScreenItem.
        Iterator<ScreenItem> screenIterator = screens.iterator();

        while (true) {
            if (screenIterator.hasNext()) {
                ScreenItem entry = screenIterator.next();
                this.showScreenItem(entry);
                continue;
            }

            return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SpLog.logInfo("MyDataActivityBundle: ".concat(FileCopier.describeBundle(savedInstanceState)));
        // null is passed to super so the framework does not restore the old fragments; the stack
        // is rebuilt from savedBundle in onResume instead.
        super.onCreate(null);

        // Kept for onResume, which rebuilds the stack from it once the vault is unlocked.
        this.savedBundle = savedInstanceState;
        // The graph sets the fields below (afterUnlockActions ... contactlessAutofillManager), with
        // a new DeepLinkParser each time.
        InjectorKt.getAppInjector(this).inject(this);
        this.setContentView(LayoutIds2.activity_main);
        ActivityInitializer.setUp(this);

        // is_phone is a resource boolean, so the device's configuration decides phone or tablet
        // behavior for the whole life of this instance.
        boolean tablet = !this.getResources().getBoolean(BoolRes.is_phone);
        this.tabletScreen = tablet;

        MyDataActivity owner = this;
        // Always enabled, so every back press goes to onNavigateBack, which chooses between the
        // screen, the drawer, the stack and finishing.
        this.getOnBackPressedDispatcher().addCallback(owner, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onNavigateBack();
            }
        });

        this.drawerLayout = (DrawerLayout) owner.findViewById(ViewIds.drawer_layout);
        ListView drawerList = (ListView) ((NavigationView) owner.findViewById(ViewIds.nav_view)).findViewById(ViewIds.drawerMenuList);
        // Settings, Sync now, Password generator and Log out (DrawerMenuHelper.createMenu).
        new DrawerMenuHelper(this, drawerList).initMenu();

        // The two navigation helpers share this stack, so their pushes reach the same screens the
        // activity shows.
        this.pagerAdapter = new MyFragmentPagerAdapter();
        this.securityDashboardNavigation = new SecurityDashboardNavigation(this.pagerAdapter);
        this.sharingNavigation = new SharingNavigation(this.pagerAdapter);

        // On tablets the main list is placed once in its own frame, outside the stack.
        if (this.tabletScreen) {
            SPItemsMainListFragment mainList = new SPItemsMainListFragment();
            mainList.setScreenItem(new MainListScreenItem());
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.replace(ViewIds.mainListFrame, mainList);
            ft.commit();
        }

        // The sync manager forwards both sources' after-sync events to its own listeners.
        this.syncManager.initialization();

        // The dashboard drops its old subscriptions before it subscribes again (to after-sync,
        // which recaches, and to before-lock, which clears the cache), then caches if needed.
        this.securityDashboardManager.initialization();

        // The scan launcher has to be registered before the activity is started, which is why it
        // is done in onCreate.
        this.contactlessAutofillManager.initialization(this);
    }

    @Override
    public final void onDestroy() {
        // Invalidated first so no pending vault result reaches a destroyed activity.
        operationScope.invalidate();
        SpLog.logInfo("MyDataActivity.onDestroy called - isFinishing: " + this.isFinishing() + ", isChangingConfigurations: " + this.isChangingConfigurations());
        // A running bar animation is cancelled so it stops setting colors on this window.
        Animator currentAnimator = this.colorAnimator;
        if (currentAnimator != null) {
            currentAnimator.cancel();
            this.colorAnimator = null;
        }

        // Only a real finish locks the vault; a configuration change recreates the activity and
        // keeps the vault unlocked.
        if (this.isFinishing()) {
            SpAppManager appManager = this.spAppManager;
            if (appManager != null && appManager.isUnlocked()) {
                this.spAppManager.lock();
            }
        }

        // The managers set up in onCreate are torn down here, in the reverse order of their
        // initialization.
        this.securityDashboardManager.finalization();
        this.syncManager.finalization();

        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Stored as the activity's intent because onResume, which follows, reads data and extras
        // from getIntent.
        setIntent(newIntent);
        if (newIntent != null) {
            if (newIntent.getBooleanExtra("show_main_list", false)) {
                // Removed at once so the request is honored a single time, even if the intent is
                // read again.
                newIntent.removeExtra("show_main_list");
                // While locked the request is dropped and the stack is left untouched.
                if (!this.spAppManager.isLocked()) {
                    MyFragmentPagerAdapter currentStack = this.pagerAdapter;
                    if (currentStack != null && currentStack.getCount() > 0) {
                        this.pagerAdapter.clean();
                    }

                    // The new root matches the default in onResume: an empty web-accounts group on
                    // tablets, the main list on phones.
                    if (this.tabletScreen) {
                        AccountsWebGroup initialGroup = new AccountsWebGroup();
                        this.showScreenItem(new SpItemGroupScreenItem<>(initialGroup));
                    } else {
                        MainListScreenItem mainListScreen = new MainListScreenItem();
                        this.showScreenItem(mainListScreen);
                    }
                }
            }
        }

    }

    @Override
    public final void onPause() {
        // Invalidated before super, so results from operations begun while resumed are discarded.
        operationScope.invalidate();
        super.onPause();

        SpLog.logInfo("MyData pause");
        // Ends the discovery, stack and cache subscriptions made in onResume; the next onResume
        // creates new ones.
        this.disposables.dispose();
        // A configuration change leaves the autofill screen as it is; only really leaving it ends
        // the autofill session.
        if (!this.isChangingConfigurations()) {
            ScreenItem currentScreen = this.pagerAdapter.getCount() > 0 ? this.pagerAdapter.getCurrentScreenItem() : null;
            if (currentScreen instanceof SpItemScreenItem && ((SpItemScreenItem) currentScreen).getFromAutofill()) {
                SpLog.logInfo("MyDataActivity: Leaving autofill add login screen, consuming session callback");
                ((SpItemScreenItem) currentScreen).setFromAutofill(false);

                // Consumed after the flag is cleared, so a later pause on the same screen does not
                // consume the session again.
                this.spAppManager.getAutofillAddLoginSession().consume();
            }
        }

    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        // null again keeps the framework from restoring state; restoration is done in onResume.
        super.onPostCreate(null);
    }

    /**
     * Left empty so nothing is restored here; onResume reads savedBundle instead.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * All the work needs an unlocked vault. A locked resume only installs an empty disposable and
     * leaves the stack empty until a resume after unlocking.
     */
    @Override
    public final void onResume() {
        SpLog.logInfo("MyData resume");
        super.onResume();
        if (!this.spAppManager.isLocked()) {
            // Discovery visibility is tied to this subscription, so it ends when onPause disposes
            // it.
            Disposable lockSubscription = this.discovery.subscribeVisible(this);
            MyFragmentPagerAdapter stack = this.pagerAdapter;
            Observable<Object> screenChanges = stack.currentScreenUpdates;
            // Stack changes reach the callback only while the stack has entries; each shows the
            // current screen.
            Disposable baseSubscription = screenChanges
                    .filter(change -> stack.getCount() > 0)
                    .subscribe(change -> updateSystemBars());

            // A vault change reloads the open editors' items and drops those deleted.
            Disposable cacheSubscription = this.spAppManager.cacheChanges()
                    .subscribe(change -> refreshFragments());
            // Bundled so onPause can dispose all three at once.
            Disposable[] subscriptions = new Disposable[]{lockSubscription, baseSubscription, cacheSubscription};
            this.disposables = new CompositeDisposable(subscriptions);
            // Only an empty stack is rebuilt; a stack that survived the pause is kept.
            if (this.pagerAdapter.getCount() <= 0) {
                Bundle bundle = this.savedBundle;
                MyFragmentPagerAdapter screenStack = this.pagerAdapter;
                if (bundle != null) {
                    try {
                        // Keys are read in the order they were saved, so screens are pushed bottom
                        // to top, for example spItem_1 then spItem_3.
                        ArrayList<String> stringArrayList = bundle.getStringArrayList("spitems_keys");
                        if (stringArrayList != null && !stringArrayList.isEmpty()) {
                            for (String key : stringArrayList) {
                                // Empty keys are skipped.
                                if (TextUtils.isEmpty(key)) {
                                    continue;
                                }

                                try {
                                    final ScreenItem screenItem = (ScreenItem) bundle.getSerializable(key);
                                    // A key with no stored item is logged and skipped; the other
                                    // keys still restore.
                                    if (screenItem == null) {
                                        Log.e("SpLog", "Failed to deserialize screen item for key: " + key);
                                        continue;
                                    } else {
                                        boolean isNewItem = false;
                                        if (screenItem instanceof SpItemScreenItem) {
                                            final SpItemScreenItem screen = (SpItemScreenItem) screenItem;
                                            SPItem screenAccount = screen.getSpItem();
                                            // Unsaved new items are not restored, matching
                                            // onSaveInstanceState, which does not write them.
                                            if (screenAccount.isNew()) {
                                                isNewItem = true;
                                            }
                                        }

                                        if (isNewItem) {
                                            Log.e("SpLog", "Skipping new item during restore: " + key);
                                            continue;
                                        } else {
                                            // Pushed straight onto the stack, without the keyboard
                                            // and lock handling of showScreenItem; this branch
                                            // runs only while the vault is unlocked.
                                            screenStack.pushItem(screenItem);
                                            continue;
                                        }
                                    }
                                } catch (Exception ex) {
                                    // A failure on one key is logged and the loop moves on to the
                                    // next key.
                                    SpLog.logException(new Exception("Failed to restore item: " + key, ex));
                                }
                            }

                            // If every key was skipped or failed, the main list is pushed so the
                            // stack is not empty.
                            if (screenStack.getCount() == 0) {
                                Log.e("SpLog", "No screens restored, showing main list");
                                MainListScreenItem mainList = new MainListScreenItem();
                                screenStack.pushItem(mainList);
                            }
                        } else {
                            Log.e("SpLog", "No screen items to restore");
                        }
                    } catch (Exception restoreError) {
                        // Any error outside the per-key handling discards what was pushed and
                        // falls back to the main list alone.
                        SpLog.logException(new Exception("Failed to restore instance state", restoreError));
                        screenStack.clean();
                        MainListScreenItem fallbackScreen = new MainListScreenItem();
                        screenStack.pushItem(fallbackScreen);
                    }
                }

                // No saved bundle, or one without keys, leaves the stack empty, and the default
                // root is shown: the web-accounts group on tablets, the main list on phones.
                if (this.pagerAdapter.getCount() <= 0) {
                    if (this.tabletScreen) {
                        AccountsWebGroup initialGroup = new AccountsWebGroup();
                        this.showScreenItem(new SpItemGroupScreenItem<>(initialGroup));
                    } else {
                        MainListScreenItem mainListScreen = new MainListScreenItem();
                        this.showScreenItem(mainListScreen);
                    }
                }
            }

            // Recognize sharing invitation and plain app-open deep links
            Intent intent = this.getIntent();
            String action = intent.getAction();
            String dataString = intent.getDataString();
            boolean isView = Intent.ACTION_VIEW.equals(action);
            DeepLinkType sharingType = DeepLinkType.SHARING_INVITATION;
            DeepLink deepLink = null;
            // Only ACTION_VIEW intents that carry data are examined.
            if (isView && dataString != null) {
                Uri uri = Uri.parse(dataString);
                if (uri != null) {
                    // A sharing invitation is recognized by either a path or a host of
                    // sharing-invitation, so both link shapes reach the same screen. Its stickyId
                    // query parameter may be null.
                    if (Checks.areEqual(uri.getEncodedPath(), "/sharing-invitation")
                            || Checks.areEqual(uri.getHost(), "sharing-invitation")) {
                        String stickyId = uri.getQueryParameter("stickyId");
                        deepLink = new DeepLink(stickyId, sharingType);
                    } else if (Checks.areEqual(uri.getScheme(), "cyvatro")) {
                        String host = uri.getHost();
                        if (host == null || host.length() == 0) {
                            String encodedPath = uri.getEncodedPath();
                            if (encodedPath == null || encodedPath.length() == 0
                                    || Checks.areEqual(uri.getEncodedPath(), "/")) {
                                deepLink = new DeepLink(null, DeepLinkType.OPEN_APP);
                            }
                        }
                    }
                }
            }

            if (deepLink != null) {
                // The data is cleared so a later resume with the same intent does not handle the
                // link again.
                this.getIntent().setData(null);

                // An app-open link only clears the data and continues with the normal steps below.
                if (deepLink.getType() == sharingType) {
                    // runOnUiThread runs the sync at once here, since onResume is already on the
                    // main thread.
                    this.runOnUiThread(() -> this.syncManager.startSyncManual(this));

                    SharingItemTabsScreenItem invitationScreen = new SharingItemTabsScreenItem();
                    // The invitation screen is pushed even when the sticky id does not match; a
                    // mismatch only adds an error snackbar.
                    this.pagerAdapter.pushItem(invitationScreen);

                    // The link must carry "SH:" followed by the digest of the signed-in username.
                    // The comparison ignores case, and a null id from the link never matches.
                    String expectedStickyId = "SH:" + FileCopier.digest(this.spAppManager.getStickyAccountInfo().getUsername());
                    if (!expectedStickyId.equalsIgnoreCase(deepLink.getStickyIdHash())) {
                        String message = this.getResources().getString(StringResourceIds.sharing_deeplinking_wrong_sticky_id);
                        SpDialogs.showSnackbar(this, message, true, SpDialogs.ToastStyle.ERROR);
                    }

                    // Returning here skips refreshFragments, post-unlock actions and all autofill
                    // and dashboard handling for this resume.
                    return;
                }
            }

            // Reloads the open items and updates the bars before any other handling.
            this.refreshFragments();
            // getAndSet consumes the flag, so these actions run once per unlock even across
            // several resumes.
            if (unlockPending.getAndSet(false)) {
                AfterUnlockActions postUnlockHandler = this.afterUnlockActions;
                SpLog.logInfo("PostUnlockActions start");
                SourceUtils.launch(() -> postUnlockHandler.postUnlockActions(this));
            }

            SpAppManager appManager = this.spAppManager;
            // A handled dashboard intent takes the whole pass; otherwise the autofill, FAB and
            // notification steps are tried in that order.
            if (!appManager.processSecurityDashboardIntent(this.getIntent(), this)) {
                Intent autofillIntent = this.getIntent();

                String urlKey = "autofill_add_login_url";
                String titleKey = "autofill_add_login_title";
                String isBrowserKey = "autofill_add_login_is_browser";
                String packageKey = "autofill_add_login_package";

                boolean handled = false;
                // Extras from an autofill intent take precedence over an armed session.
                if (autofillIntent != null && autofillIntent.getBooleanExtra("autofill_add_login", false)) {
                    String url = autofillIntent.getStringExtra(urlKey);
                    String title = autofillIntent.getStringExtra(titleKey);
                    boolean isBrowser = autofillIntent.getBooleanExtra(isBrowserKey, false);
                    String packageName = autofillIntent.getStringExtra(packageKey);

                    // All five extras are removed before the screen opens, so a later resume with
                    // the same intent does not open it twice.
                    autofillIntent.removeExtra("autofill_add_login");
                    autofillIntent.removeExtra(urlKey);
                    autofillIntent.removeExtra(titleKey);
                    autofillIntent.removeExtra(isBrowserKey);
                    autofillIntent.removeExtra(packageKey);

                    this.showAddLoginScreen(url, title, isBrowser, packageName, true);
                } else {
                    AutofillAddLoginSession autofillSession = appManager.getAutofillAddLoginSession();
                    boolean usedAutofillRequest = false;
                    // An armed session is used only when no stacked screen already carries
                    // fromAutofill, so the add-login screen is not opened twice for one request.
                    if (autofillSession.isArmed()) {
                        final MyFragmentPagerAdapter currentStack = this.pagerAdapter;

                        for (int i = 0; currentStack != null && i < currentStack.getCount(); ++i) {
                            ScreenItem screen = currentStack.getScreenItem(i);
                            if (screen instanceof SpItemScreenItem && ((SpItemScreenItem) screen).getFromAutofill()) {
                                usedAutofillRequest = true;
                                break;
                            }
                        }

                        if (!usedAutofillRequest) {
                            AutofillAddLoginSession.Request session = autofillSession.getRequest();
                            // A session without a request falls through to the FAB and dashboard
                            // steps.
                            if (session != null) {
                                String url = session.getUrl();
                                String title = session.getTitle();
                                boolean isBrowser = session.isBrowser();
                                String packageName = session.getPackageName();

                                this.showAddLoginScreen(url, title, isBrowser, packageName, true);
                                handled = true;
                            }
                        }
                    }

                    // Reached when no autofill screen was opened here, including when one already
                    // sits on the stack.
                    if (!handled) {
                        if (!this.spAppManager.handleFabEditLogin(this)) {
                            // Only one of the three dashboard extras (compromised password, buy
                            // DWM, dashboard) is handled per resume; each is removed even when its
                            // value does not match, so an unknown value is dropped.
                            this.securityDashboardManager.handleDWMNotifications(this);
                        }
                    }
                }
            }
        } else {
            Runnable emptyAction = CloseUtils.emptyAction;
            // Replaces the previous disposable so onPause has something to dispose even after a
            // locked pass.
            this.disposables = Disposables.fromRunnable(emptyAction);
        }

        SpLog.logInfo("MyData resume end");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        SpLog.logInfo("MyDataActivityBundle: ".concat(FileCopier.describeBundle(outState)));
        boolean hasStack = this.pagerAdapter != null;
        if (hasStack) {
            if (this.pagerAdapter.getCount() != 0) {
                MyFragmentPagerAdapter currentStack = this.pagerAdapter;
                ArrayList<String> keys = new ArrayList<>();
                int index = 0;

                while (true) {
                    if (index >= currentStack.getCount()) {
                        outState.putStringArrayList("spitems_keys", keys);
                        SpLog.logInfo("MyDataActivityBundle: ".concat(FileCopier.describeBundle(outState)));
                        // Kept as savedBundle so onResume can rebuild from the same state if the
                        // stack is empty when it next runs.
                        this.savedBundle = outState;
                        super.onSaveInstanceState(outState);
                        return;
                    }

                    ScreenItem screenItem = currentStack.getScreenItem(index);

                    boolean shouldSkip = screenItem instanceof SpItemScreenItem && ((SpItemScreenItem) screenItem).isNew()
                            || screenItem instanceof AnySharingScreenItem && !(screenItem instanceof SharingItemTabsScreenItem);

                    if (shouldSkip) {
                    } else if (screenItem != null) {
                        String key = "spItem_" + (index + 1);
                        keys.add(key);
                        outState.putSerializable(key, screenItem);
                    }

                    ++index;
                }
            }
        }

        // With no stack to save, a locked activity carries the previous bundle forward, so the
        // screens saved before locking survive until the vault is unlocked.
        if (this.savedBundle != null && this.spAppManager.isLocked()) {
            SpLog.logInfo("Could not restore because locked, saving old state.");
            outState.putAll(this.savedBundle);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onSearchRequested() {
        // Toggles search: a second request while search is shown goes back instead of stacking
        // another search screen.
        Fragment currentFragment = pagerAdapter.getCurrentScreenFragment();
        if (!(currentFragment instanceof SPItemsSearchListFragment)) {
            SpLog.logInfo("SEARCH");
            SearchScreenItem searchScreen = new SearchScreenItem();
            showScreenItem(searchScreen);
        } else {
            navigateBack();
        }

        // Both branches return true and neither starts the system search.
        return true;
    }

    @Override
    public final void onUnlock() {
        // Only flags the unlock; the post-unlock actions run on the next onResume.
        unlockPending.set(true);
    }

    public final void setToolbarBackNavWhenNotLast(Toolbar toolbar) {
        // A back arrow appears only when a screen lies below; the bottom screen shows no
        // navigation icon.
        if (this.pagerAdapter.getCount() > 1) {
            ToolbarUtils.setBackNav(toolbar, this);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    /**
     * Opens the account in edit mode with the login loginId focused (-1 focuses the first login).
     */
    public final void showEditAccountScreen(SPItem item, long loginId) {
        SpItemScreenItem itemScreen = new SpItemScreenItem(item, true, loginId);
        this.showScreenItem(itemScreen);
    }

    public final void restoreSelection(List<? extends SPItem> items) {
        // Null or empty input changes nothing, including the current selection.
        if (items != null && !items.isEmpty()) {
            HashSet<ItemKey> keys = new HashSet<>();
            Iterator itemIterator = items.iterator();

            while (itemIterator.hasNext()) {
                SPItem objItem = (SPItem) itemIterator.next();
                Class type = objItem.getClass();
                long itemId = objItem.id;

                // Each key pairs the item's runtime class with its id.
                ItemKey key = new ItemKey(type, itemId);
                keys.add(key);
            }

            this.selectedKeys = keys;
            // The last item decides which group opens. For items in groups 3 and 5, in that order,
            // selectedItemId becomes 5 and group 5's chain is shown.
            SPItem last = items.get(items.size() - 1);
            this.selectedItemId = getItemId(last);
            this.showGroupScreen(last);
        }
    }

    public final void showMoveToGroupDialog(ArrayList<SPItem> items, final Runnable onDone) {
        // Each guard returns silently: locked vault; state already saved, when showing the dialog
        // would fail its fragment commit; a move dialog already open; or no current screen to own
        // the result listener.
        if (this.spAppManager.isLocked()) {
            return;
        }

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }

        FragmentManager dialogManager = this.getSupportFragmentManager();
        if (dialogManager.findFragmentByTag("MoveToGroupDialogFragment") != null) {
            return;
        }

        Fragment window = this.pagerAdapter.getCurrentScreenFragment();
        if (!(window != null)) {
            return;
        }

        // A fresh random key per call ties the result to this one dialog.
        String resultKey = "move_to_group_" + UUID.randomUUID();
        FragmentManager resultManager = this.getSupportFragmentManager();
        // The listener is bound to the current screen fragment's lifecycle, so onDone runs only
        // while that fragment is at least started.
        resultManager.setFragmentResultListener(resultKey, window, (key, result) -> onDone.run());
        // Copied, so later changes to the caller's list do not reach the dialog.
        ArrayList<SPItem> selection = new ArrayList<>(items);
        if (!selection.isEmpty()) {
            MoveToGroupFragment dialog = new MoveToGroupFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("items", new ArrayList<>(selection));
            arguments.putString("confirm_result_key", resultKey);
            dialog.setArguments(arguments);

            dialog.show(this.getSupportFragmentManager(), "MoveToGroupDialogFragment");
        } else {
            // An empty selection is reported through ErrorLog.fail instead of opening the dialog.
            ErrorLog.fail("Failed requirement.");
        }
    }

    public final void showScreenItem(ScreenItem item) {
        // The keyboard is hidden even when the push is then refused.
        KeyboardUtils.hideKeyboard(this);
        if (this.spAppManager.isLocked()) {
            SpLog.logException(new RuntimeException("showScreenItem called when app is locked"));
            return;
        }

        // No fragment is touched here; updateSystemBars swaps it when the stack's change reaches
        // the subscription made in onResume.
        this.pagerAdapter.pushItem(item);
    }

    public final void showSpItemScreen(SPItem item) {
        // Opens in view mode (false); a null item throws at once.
        SpItemScreenItem itemScreen = new SpItemScreenItem(Objects.requireNonNull(item), false);
        this.showScreenItem(itemScreen);
    }

    /**
     * Order of precedence: the current screen, then an open start drawer, then the screen stack.
     * On the last screen, a protected vault with an auto log-off delay of 0 asks for confirmation
     * before logging out; otherwise the activity just finishes.
     */
    public final void onNavigateBack() {
        Fragment current = this.pagerAdapter.getCurrentScreenFragment();
        // A screen that implements HasBack can consume the press by returning true.
        if (current instanceof HasBack && ((HasBack) current).onBack()) {
            return;
        }

        if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawers();
            return;
        }

        if (this.pagerAdapter.getCount() == 1) {
            if (this.spAppManager.getProtectionMethod() != ProtectionMethod.DISABLED && this.settingsPref.getAutoLogOffDelay() == 0) {
                SPDialog dialog = new SPDialog(this);
                dialog.setTitle(this.getResources().getString(StringResourceIds.log_out));
                dialog.setMessage(this.getResources().getString(StringResourceIds.really_log_out_and_lock));
                // Confirming locks the vault; cancelling leaves everything as it is.
                dialog.setPositiveButton(this.getResources().getString(StringResourceIds.log_out), view -> doLock());
                dialog.setNegativeButton(this.getResources().getString(StringResourceIds.cancel), null);
                dialog.show();
                return;
            }

            this.finish();
            return;
        }

        this.navigateBack();
    }

    @Override
    public final SecurityDashboardNavigation getSecurityDashboardNavigation() {
        return this.securityDashboardNavigation;
    }

    @Override
    public final SharingNavigation getSharingNavigation() {
        return this.sharingNavigation;
    }

    public final MyFragmentPagerAdapter getPagerAdapter() {
        return this.pagerAdapter;
    }

    public final Fragment getCurrentScreenFragment() {
        return this.pagerAdapter.getCurrentScreenFragment();
    }

    public final ScreenItem getCurrentScreenItem() {
        return this.pagerAdapter.getCurrentScreenItem();
    }

    /**
     * A group opens its list, any other item its own screen.
     */
    public final void showSpItemOrGroupScreen(SPItem item) {
        if (item instanceof SPItemsGroup) {
            this.showScreenItem(new SpItemGroupScreenItem<>((SPItemsGroup) item));
        } else {
            this.showSpItemScreen(item);
        }
    }

    public final void showEditSpItemScreen(SPItem item) {
        // Builds the same screen as showNewItemScreen: the item in edit mode.
        this.showScreenItem(new SpItemScreenItem(Objects.requireNonNull(item), true));
    }

    /**
     * A new item opens in edit mode (the pager starts editing it once it is pushed).
     */
    public final void showNewItemScreen(SPItem item) {
        this.showScreenItem(new SpItemScreenItem(Objects.requireNonNull(item), true));
    }

    /**
     * A new web account for the site, opened for its first login.
     */
    public final void addWebAccountLogin(String url, String name) {
        AccountWeb account = new AccountWeb();
        account.setUrl(url);
        account.setName(name);
        this.showNewItemScreen(account);
    }

    /**
     * A new web account whose first login gets the password (from the password generator): the
     * account screen takes it from this intent extra when it starts editing.
     */
    public final void showCreateAccountWithPassword(String password) {
        this.getIntent().putExtra("com.cyvatro.android.fragment.PasswordGeneratorFragment", password);
        this.showNewItemScreen(new AccountWeb());
    }

    public final void closeDrawer() {
        this.drawerLayout.closeDrawers();
    }

    public final void startSyncManual() {
        this.syncManager.startSyncManual(this);
    }

    public final void startSharedSyncManual() {
        this.syncManager.startSharedSyncManual(this);
    }

    /**
     * Also the confirm action of the log-out dialog in onNavigateBack.
     */
    public final void doLock() {
        this.spAppManager.lock();
    }

}
