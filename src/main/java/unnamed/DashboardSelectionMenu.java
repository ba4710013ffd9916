/*
 * Runs the toolbar's contextual (multi-select) mode on the security dashboard list. It keeps the
 * selected logins in a store keyed by account and login id, switches the toolbar between its
 * default title and a contextual action menu, and decides which actions appear. toggleSelection
 * and onMenuItemSelected change the store, then updateContextualMenu rebuilds the title, item
 * visibility and click handlers from three sources: the store, the displayed list from
 * selectionProvider and the controller's reused-password cache. Selection changes are reported
 * through onSelectionChanged, and clearSelection both empties the store and restores the default
 * toolbar. Marking safe, deleting and linking pass the selected items to the controller or to a
 * dialog.
 */
package unnamed;

import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.activity.mydata.ToolbarHelper;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DashboardSelectionMenu {
    public final MyDataActivity activity;
    public final Toolbar toolbar;
    public final MenuIconsHelper menuButtonHelper;
    public final SecurityDashboardManager controller;
    /**
     * Fixed at construction: true offers the mark-safe action in contextual mode, false offers
     * unmark-safe instead.
     */
    public final boolean markSafeVisible;
    /**
     * When false, the reused-password cache is never searched, so the show-matching item stays
     * hidden.
     */
    public final boolean linkingEnabled;
    /**
     * Combined with the reused-password check to decide whether the link action becomes a toolbar
     * button.
     */
    public final boolean canLinkPasswords;
    public final int defaultTitleRes;
    public final Runnable onExitContextual;
    /**
     * Called with a Boolean has-selection flag and a set of SelectionKey values; clearSelection
     * and toggleItem report an emptied selection as false with EmptyKeySet.
     */
    public final Function2 onSelectionChanged;
    /**
     * Returns the currently displayed SecurityDashboardItem list; select-all, refresh and the link
     * checks call it again each time rather than keeping a copy.
     */
    public final Function0 selectionProvider;
    /**
     * Supplies the view lifecycle owner for the link-result listener and the root view that gates
     * the multi-selection vault check.
     */
    public final BaseFragment binding;

    /**
     * Selected items in a LinkedHashMap keyed by SelectionKey(account id, login id), so insertion
     * order is kept and two items sharing a login id under different accounts are separate
     * entries.
     */
    public final SelectionStore selectionState = new SelectionStore(1);
    /**
     * The random suffix gives each instance its own fragment-result key, so the link dialog's
     * result reaches only the listener this instance registered.
     */
    public final String linkRequestKey = "dashboard_link_passwords_" + UUID.randomUUID();
    /**
     * True while the toolbar shows the contextual menu; set only in toggleSelection and reset only
     * in clearSelection.
     */
    public boolean inContextualMode = false;
    /**
     * Bumped by every clearSelection and updateContextualMenu; the value taken in
     * updateContextualMenu goes to the asynchronous menu check together with a snapshot of the
     * selected keys.
     */
    public long revision = 0;

    public DashboardSelectionMenu(
            MyDataActivity activity,
            Toolbar toolbar,
            MenuIconsHelper menuButtonHelper,
            SecurityDashboardManager controller,
            boolean markSafeVisible,
            boolean linkingEnabled,
            boolean canLinkPasswords,
            int defaultTitleRes,
            Runnable onExitContextual,
            Function2 onSelectionChanged,
            Function0 selectionProvider,
            BaseFragment binding
    ) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.menuButtonHelper = menuButtonHelper;
        this.controller = controller;
        this.markSafeVisible = markSafeVisible;
        this.linkingEnabled = linkingEnabled;
        this.canLinkPasswords = canLinkPasswords;
        this.defaultTitleRes = defaultTitleRes;
        this.onExitContextual = onExitContextual;
        this.onSelectionChanged = onSelectionChanged;
        this.selectionProvider = selectionProvider;
        this.binding = binding;
    }

    public final void setMarkedSafe(boolean safe) {
        // The selection is read before clearSelection empties the store; those items then go to
        // setLoginsIgnored with the safe flag and an ErrorCallback2 handler.
        List selected = this.selectionState.selectedItems();
        clearSelection();

        ErrorCallback2 callback = new ErrorCallback2(8);

        this.controller.setLoginsIgnored(
                selected,
                safe,
                callback
        );
    }

    /**
     * Empties the selection and, when in contextual mode, restores the default toolbar and runs
     * onExitContextual. The revision is bumped first, so a value taken by an earlier
     * updateContextualMenu no longer equals the current one.
     */
    public final void clearSelection() {
        this.revision++;
        // Taken before the clear so it describes the selection being dropped; being in contextual
        // mode counts as having one.
        boolean hadSelection = this.selectionState.hasSelection() || this.inContextualMode;
        this.selectionState.items.clear();
        this.onSelectionChanged.invoke(Boolean.FALSE, EmptyKeySet.INSTANCE);

        if (this.inContextualMode) {
            this.inContextualMode = false;
            // The contextual items are removed before the normal title style and the default title
            // resource are put back.
            this.toolbar.getMenu().clear();
            this.toolbar.setTitleTextAppearance(this.toolbar.getContext(), StyleIds.ToolbarTitleTextStyle);
            ToolbarHelper.setTitleRes(this.toolbar, this.defaultTitleRes);

            this.onExitContextual.run();

            if (hadSelection) {
                this.onSelectionChanged.invoke(Boolean.FALSE, EmptyKeySet.INSTANCE);
            }
        }
    }

    /**
     * Promotes at most one of the link, mark-safe and unmark-safe items to an always-shown toolbar
     * button and demotes the others, plus show-matching, through hideItem. Link wins when
     * linkAvailable; otherwise markSafe chooses mark-safe over unmark-safe. Menu items that are
     * absent are skipped.
     */
    public final void updateMenuItems(Menu menu, boolean linkAvailable, boolean markSafe) {
        MenuItem showMatching = menu.findItem(ViewIds.menu_show_matching_logins);
        MenuItem linkPasswords = menu.findItem(ViewIds.menu_link_passwords);
        MenuItem markSafeItem = menu.findItem(ViewIds.menu_mark_safe);
        MenuItem ignoreItem = menu.findItem(ViewIds.menu_unmark_safe);

        hideItem(showMatching);

        if (linkAvailable) {
            if (linkPasswords != null) {
                SelectionClickListener link = new SelectionClickListener(this, 1);
                SelectionClickListener help = new SelectionClickListener(this, 2);

                // The link item gets a custom view with a main button and a help button, each with
                // its own SelectionClickListener, and the item's title is copied into the view's
                // text.
                View buttonView = LayoutInflater.from(activity).inflate(LayoutIds2.link_passwords_menu_button, null);

                TextView text = buttonView.findViewById(ViewIds.menu_item_text);
                if (text != null && linkPasswords.getTitle() != null) {
                    text.setText(linkPasswords.getTitle());
                }

                View linkButton = buttonView.findViewById(ViewIds.menu_link_passwords_button);
                View helpButton = buttonView.findViewById(ViewIds.menu_link_passwords_help);

                if (linkButton != null) linkButton.setOnClickListener(link);
                if (helpButton != null) helpButton.setOnClickListener(help);

                linkPasswords.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                linkPasswords.setActionView(buttonView);
            }

            hideItem(markSafeItem);
            hideItem(ignoreItem);
            return;
        }

        hideItem(linkPasswords);

        if (markSafe) {
            if (markSafeItem != null) {
                markSafeItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                // bindActionButton gives the promoted item a button view built from
                // launch_menu_button.
                MenuIconsHelper.bindActionButton(menu, markSafeItem, activity, LayoutIds2.launch_menu_button);
            }
            hideItem(ignoreItem);
            return;
        }

        hideItem(markSafeItem);
        if (ignoreItem == null) return;
        ignoreItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuIconsHelper.bindActionButton(menu, ignoreItem, activity, LayoutIds2.launch_menu_button);
    }

    /**
     * Moves an item to the overflow menu and drops its custom view; its visibility is left
     * unchanged. Null items are ignored.
     */
    public static void hideItem(MenuItem menuItem) {
        if (menuItem == null) {
            return;
        }
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menuItem.setActionView(null);
    }

    /**
     * Shows select-all unless every displayed item is already selected, and shows deselect-all
     * only in that case; an empty displayed list counts as not all selected. Example: with A and B
     * displayed and only A selected, the loop stops at B, so select-all shows.
     */
    public final void updateSelectAllItems(Menu menu) {
        List displayed = (List) this.selectionProvider.invoke();
        SelectionStore selectionState = this.selectionState;
        boolean nonEmptyDisplayed = !displayed.isEmpty();
        boolean areAllItemsSelected = true;
        if (nonEmptyDisplayed) {
            if (!displayed.isEmpty()) {
                Iterator iterator = displayed.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    SecurityDashboardItem item = (SecurityDashboardItem) iterator.next();
                    if (selectionState.items.containsKey(new SelectionKey(item.account.id, item.login.id))) continue;
                    areAllItemsSelected = false;
                    break;
                }
            }
        } else {
            areAllItemsSelected = false;
        }
        MenuItem selectAllItem = menu.findItem(ViewIds.menu_select_all);
        if (selectAllItem != null) {
            selectAllItem.setVisible(!areAllItemsSelected);
        }
        MenuItem deselectAllItem = menu.findItem(ViewIds.menu_deselect_all);
        if (deselectAllItem != null) {
            deselectAllItem.setVisible(areAllItemsSelected);
        }
    }

    public final void toggleSelection(SecurityDashboardItem item) {
        // toggleItem returns true only when a removal emptied the selection, which ends contextual
        // mode; otherwise the first selection switches the toolbar into contextual mode and the
        // menu is then rebuilt.
        if (this.toggleItem(item)) {
            clearSelection();
            return;
        }

        if (!this.inContextualMode) {
            // Set before the menu is built, so later toggles skip this setup; the menu is cleared
            // first so the inflated contextual actions don't pile onto the default items.
            this.inContextualMode = true;
            Toolbar toolbar = this.toolbar;
            Menu menu = toolbar.getMenu();
            menu.clear();
            toolbar.setTitleTextAppearance(toolbar.getContext(), StyleIds.ToolbarTitleTextStyle_Contextual);
            Drawable drawable = DrawableUtils.loadTintedDrawable(
                    toolbar.getContext(),
                    DrawableResources.ic_clear,
                    ColorResources.toolbar_icon_tint
            );
            toolbar.setNavigationIcon(drawable);
            String description = toolbar.getContext().getString(StringResourceIds.close);
            toolbar.setNavigationContentDescription(description);
            toolbar.setNavigationOnClickListener(new SelectionClickListener(this, 0));
            toolbar.inflateMenu(MenuRes.security_dashboard_contextual_actions);
            Menu toolbarMenu = toolbar.getMenu();
            MenuIconsHelper.applyMenuStyle(toolbarMenu, this.activity);
        }

        this.updateContextualMenu();
    }

    /**
     * Opens the link dialog for the current selection and does nothing when the selection is
     * empty. loginIds and accountIds are parallel: index i of both comes from the same selected
     * item.
     */
    public final void linkPasswords() {
        List selected = this.selectionState.selectedItems();
        if (selected.isEmpty()) {
            return;
        }

        long[] loginIds = new long[selected.size()];
        for (int i = 0; i < loginIds.length; i++) {
            loginIds[i] = ((SecurityDashboardItem) selected.get(i)).login.id;
        }
        long[] accountIds = new long[selected.size()];
        for (int i = 0; i < accountIds.length; i++) {
            accountIds[i] = ((SecurityDashboardItem) selected.get(i)).account.id;
        }

        ActivityContext supportFragmentManager = this.activity.getSupportFragmentManager();
        // Registered under linkRequestKey, the key also written into the dialog's arguments below,
        // so its success result comes back to a MenuCallback on this instance.
        supportFragmentManager.setFragmentResultListener(this.linkRequestKey, this.binding.getViewLifecycleOwner(), new MenuCallback(this));
        LinkLoginsFragment dialog = new LinkLoginsFragment();
        int listSize = loginIds.length;
        // The dialog is not shown unless both arrays hold the same non-zero number of ids.
        if (listSize == 0 || listSize != accountIds.length) {
            ErrorLog.fail("loginIds and accountIds must be non-empty and the same size");
            return;
        }
        Bundle args = new Bundle();
        args.putLongArray("login_ids", loginIds);
        args.putLongArray("account_ids", accountIds);
        dialog.setArguments(args);
        dialog.requireArguments().putString("success_result_key", this.linkRequestKey);
        dialog.show(supportFragmentManager, "LinkAccountsDialogFragment");
    }

    /**
     * Handles contextual menu clicks. It returns true for every id it knows, even when the action
     * does nothing, and false otherwise so the caller can handle the id.
     */
    public final boolean onMenuItemSelected(int itemId) {
        if (itemId == ViewIds.menu_select_all) {
            List availableItems = (List) this.selectionProvider.invoke();
            SelectionStore selectionState = this.selectionState;
            // put replaces an entry with the same key, so select-all adds the unselected items and
            // also refreshes the records of those already selected.
            for (SecurityDashboardItem it : (List<SecurityDashboardItem>) availableItems) {
                selectionState.items.put(new SelectionKey(it.account.id, it.login.id), it);
            }
            updateContextualMenu();
            return true;
        } else if (itemId == ViewIds.menu_deselect_all) {
            clearSelection();
            return true;
        } else if (itemId == ViewIds.menu_mark_safe) {
            setMarkedSafe(true);
            return true;
        } else if (itemId == ViewIds.menu_unmark_safe) {
            setMarkedSafe(false);
            return true;
        } else if (itemId == ViewIds.menu_delete) {
            List selectedItems = this.selectionState.selectedItems();
            SelectionCallback callback = new SelectionCallback(this, 1);
            SecurityDashboardManager.confirmDeleteLogins(this.controller, selectedItems, this.activity, callback);
            return true;
        } else if (itemId == ViewIds.menu_show_matching_logins) {
            // Acts only when exactly one item is selected; any other count consumes the click
            // without effect.
            if (this.selectionState.items.size() != 1) {
                return true;
            }
            // The item is read before clearSelection empties the store; the navigator then opens
            // the matching logins for its login.
            SecurityDashboardItem singleSelected = (SecurityDashboardItem) CollectionUtils.first(this.selectionState.selectedItems());
            clearSelection();
            DashboardNavigator navigator = this.activity.dashboardNavigator;
            navigator.showMatchingLogins(singleSelected.login);
            return true;
        } else if (itemId == ViewIds.menu_link_passwords) {
            linkPasswords();
            return true;
        } else {
            return false;
        }
    }

    // Replaces the selected records with the current ones from the list and
    // drops those that are no longer listed.
    public final void refreshSelection() {
        List availableItems = (List) this.selectionProvider.invoke();
        SelectionStore selectionState = this.selectionState;
        LinkedHashMap linkedHashMap = selectionState.items;
        if (!linkedHashMap.isEmpty()) {
            // Sized from the available list's size, but never below 16.
            int mapCapacity = MapsKt.mapCapacity(IterableUtils.sizeOrDefault(availableItems, 10));
            if (mapCapacity < 16) {
                mapCapacity = 16;
            }
            // Map available items into a map using the same `itemKey` and attach it
            // to the already selected items (which are mapped to the `itemKey`).
            LinkedHashMap availableItemsMap = new LinkedHashMap(mapCapacity);
            for (Object element : availableItems) {
                SecurityDashboardItem record = (SecurityDashboardItem) element;
                availableItemsMap.put(new SelectionKey(record.account.id, record.login.id), element);
            }

            // Going through the entry iterator lets missing keys be removed in place, and setValue
            // swaps in the fresh record without changing selection order. Example: with A and B
            // selected and the list now holding A' and C, only A' remains.
            Iterator entryIterator = linkedHashMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                SelectionKey key = (SelectionKey) entry.getKey();
                SecurityDashboardItem freshItem = (SecurityDashboardItem) availableItemsMap.get(key);
                if (freshItem == null) {
                    entryIterator.remove();
                } else {
                    entry.setValue(freshItem);
                }
            }
        }
        // A remaining selection rebuilds the menu; a selection emptied while in contextual mode
        // ends that mode.
        if (selectionState.hasSelection()) {
            updateContextualMenu();
        } else if (this.inContextualMode) {
            clearSelection();
        }
    }

    /**
     * Adds the item when its key is absent and removes it otherwise; returns true only when the
     * removal left the selection empty, which is also reported here as false with EmptyKeySet.
     */
    public final boolean toggleItem(SecurityDashboardItem item) {
        SelectionStore selectionState = this.selectionState;
        boolean removed = true;
        SelectionKey key = new SelectionKey(item.account.id, item.login.id);
        Map selection = selectionState.items;
        if (selection.containsKey(key)) {
            selection.remove(key);
            if (!selection.isEmpty()) {
                removed = false;
            }
        } else {
            selection.put(key, item);
            removed = false;
        }
        if (!selectionState.hasSelection()) {
            this.onSelectionChanged.invoke(Boolean.FALSE, EmptyKeySet.INSTANCE);
        }
        return removed;
    }

    /**
     * Rebuilds the contextual toolbar from the current selection. The revision bump and the
     * onSelectionChanged report always run; everything else runs only when something is selected
     * and contextual mode is on.
     */
    public final void updateContextualMenu() {
        long myRevision = 1 + this.revision;
        this.revision = myRevision;

        SelectionStore selectionState = this.selectionState;

        boolean hasSelection = selectionState.hasSelection();
        Map state = selectionState.items;
        Set selectedKeys = state.keySet();
        this.onSelectionChanged.invoke(hasSelection, CollectionUtils.toSet(selectedKeys));

        if (selectionState.hasSelection() && this.inContextualMode) {
            int selectedCount = state.size();
            // The title is the items_selected_count string formatted with the number of selected
            // entries.
            String title = this.activity.getString(StringResourceIds.items_selected_count, selectedCount);
            Toolbar toolbar = this.toolbar;
            ToolbarHelper.setTitleText(toolbar, title);
            Menu menu = toolbar.getMenu();
            List availableItems = (List) this.selectionProvider.invoke();

            // Linking is offered when all selected logins share the same non-empty
            // credentials and another listed login uses them too.
            boolean reusedPasswordSelected = false;
            if (!state.isEmpty()) {
                AccountLogin firstItem = ((SecurityDashboardItem) CollectionUtils.first(selectionState.selectedItems())).login;
                String password = firstItem.getPassword();
                // An empty or null password on the first selected login rules out linking at once.
                // Example: selected A and C both with user u and password p, plus an unselected
                // listed B with u and p, sets the flag; if C had a different password, the loop
                // stops and the flag stays false.
                if (password == null || password.length() == 0) {
                    reusedPasswordSelected = false;
                } else {
                    boolean allSameCredentials = true;
                    List selected = selectionState.selectedItems();
                    if (!selected.isEmpty()) {
                        for (SecurityDashboardItem item : (List<SecurityDashboardItem>) selected) {
                            if (!Intrinsics.areEqual(item.login.getUsername(), firstItem.getUsername()) ||
                                    !Intrinsics.areEqual(item.login.getPassword(), firstItem.getPassword())) {
                                allSameCredentials = false;
                                break;
                            }
                        }
                    }
                    if (allSameCredentials) {
                        Set selectedLoginKeys = state.keySet();
                        List selectedList = selectionState.selectedItems();
                        ArrayList selectedIds = new ArrayList<>(IterableUtils.sizeOrDefault(selectedList, 10));
                        for (SecurityDashboardItem item : (List<SecurityDashboardItem>) selectedList) {
                            selectedIds.add(Long.valueOf(item.login.id));
                        }
                        Set selectedIdsSet = CollectionUtils.toSet(selectedIds);

                        String targetUsername = firstItem.getUsername();
                        String targetPassword = firstItem.getPassword();
                        if (!availableItems.isEmpty()) {
                            for (SecurityDashboardItem item : (List<SecurityDashboardItem>) availableItems) {
                                SelectionKey itemKey = new SelectionKey(item.account.id, item.login.id);
                                // Apart from the key check, a listed item whose login id equals
                                // any selected login id is skipped too, even under another
                                // account.
                                if (!selectedLoginKeys.contains(itemKey) &&
                                        Intrinsics.areEqual(item.login.getUsername(), targetUsername) &&
                                        Intrinsics.areEqual(item.login.getPassword(), targetPassword) &&
                                        !selectedIdsSet.contains(item.login.id)) {
                                    reusedPasswordSelected = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            boolean hasLinkablePasswords = false;
            // Only with linking enabled and exactly one selected item is the controller's
            // reused-password cache searched for a different key with the same username and
            // password; the result controls whether the show-matching item is visible.
            if (linkingEnabled) {
                List cachedReusedPasswords = controller.reusedCache.items;
                if (state.size() == 1) {
                    SecurityDashboardItem selected = (SecurityDashboardItem) CollectionUtils.first(selectionState.selectedItems());
                    AccountLogin selectedLoginItem = selected.login;
                    String username = selectedLoginItem.getUsername();
                    String password = selectedLoginItem.getPassword();
                    SelectionKey itemKey = new SelectionKey(selected.account.id, selectedLoginItem.id);

                    if (!cachedReusedPasswords.isEmpty()) {
                        for (SecurityDashboardItem item : (List<SecurityDashboardItem>) cachedReusedPasswords) {
                            SelectionKey currentKey = new SelectionKey(item.account.id, item.login.id);
                            if (!currentKey.equals(itemKey) &&
                                    Intrinsics.areEqual(item.login.getUsername(), username) &&
                                    Intrinsics.areEqual(item.login.getPassword(), password)) {
                                hasLinkablePasswords = true;
                                break;
                            }
                        }
                    }
                }
            }

            MenuItem markSafeItem = menu.findItem(ViewIds.menu_mark_safe);
            // The choice between mark-safe and unmark-safe comes only from the constructor flag,
            // never from the selected items.
            boolean safeEnabled = markSafeVisible;
            if (markSafeItem != null) {
                markSafeItem.setVisible(safeEnabled);
            }

            MenuItem unmarkSafeItem = menu.findItem(ViewIds.menu_unmark_safe);
            boolean unsafeEnabled = !safeEnabled;
            if (unmarkSafeItem != null) {
                unmarkSafeItem.setVisible(unsafeEnabled);
            }

            MenuItem showMatchingItem = menu.findItem(ViewIds.menu_show_matching_logins);
            if (showMatchingItem != null) {
                showMatchingItem.setVisible(hasLinkablePasswords);
            }

            MenuItem linkPasswordsItem = menu.findItem(ViewIds.menu_link_passwords);
            if (linkPasswordsItem != null) {
                linkPasswordsItem.setVisible(reusedPasswordSelected);
            }

            // The link button needs both the constructor permission and a reused-password match;
            // otherwise updateMenuItems falls back to the mark or unmark button.
            boolean actuallyShowAsReused = canLinkPasswords && reusedPasswordSelected;
            this.updateMenuItems(menu, actuallyShowAsReused, safeEnabled);

            // With one item, launch, edit and delete are shown. Show-in is titled after the
            // account type (web or app accounts) and hidden for any other AccountBase.
            if (state.size() == 1) {
                SecurityDashboardItem firstSelected = (SecurityDashboardItem) CollectionUtils.first(selectionState.selectedItems());

                MenuItem launchItem = menu.findItem(ViewIds.menu_launch);
                if (launchItem != null) {
                    launchItem.setVisible(true);
                }

                MenuItem editItem = menu.findItem(ViewIds.menu_edit);
                if (editItem != null) {
                    editItem.setVisible(true);
                }

                MenuItem deleteItem = menu.findItem(ViewIds.menu_delete);
                if (deleteItem != null) {
                    deleteItem.setVisible(true);
                }

                MenuItem showInItem = menu.findItem(ViewIds.menu_show_in);
                if (showInItem != null) {
                    AccountBase entry = firstSelected.account;
                    Integer titleRes = null;
                    if (entry instanceof AccountWeb) {
                        titleRes = StringResourceIds.show_in_web_accounts;
                    } else if (entry instanceof AccountApp) {
                        titleRes = StringResourceIds.show_in_app_accounts;
                    }

                    if (titleRes == null) {
                        showInItem.setVisible(false);
                    } else {
                        showInItem.setTitle(titleRes);
                        showInItem.setVisible(true);
                    }
                }

                this.updateSelectAllItems(menu);
                // This click listener carries the single selected item; with several items, the
                // listener below receives only this instance.
                toolbar.setOnMenuItemClickListener(new TaskDispatcher4(10, this, firstSelected));
            } else {
                // With several items, delete is the only per-item action left visible.
                MenuItem launchItem = menu.findItem(ViewIds.menu_launch);
                if (launchItem != null) {
                    launchItem.setVisible(false);
                }

                MenuItem editItem = menu.findItem(ViewIds.menu_edit);
                if (editItem != null) {
                    editItem.setVisible(false);
                }

                MenuItem showInItem = menu.findItem(ViewIds.menu_show_in);
                if (showInItem != null) {
                    showInItem.setVisible(false);
                }

                MenuItem deleteItem = menu.findItem(ViewIds.menu_delete);
                if (deleteItem != null) {
                    deleteItem.setVisible(true);
                }

                this.updateSelectAllItems(menu);
                toolbar.setOnMenuItemClickListener(new MenuCallback(this));
            }

            // A custom action view takes taps itself rather than through its menu item, so the
            // mark and unmark buttons each get a listener built from the item id and the menu.
            int markSafeId = ViewIds.menu_mark_safe;
            MenuItem markSafeMenuItem = menu.findItem(markSafeId);
            if (markSafeMenuItem != null) {
                View actionView = markSafeMenuItem.getActionView();
                if (actionView != null) {
                    actionView.setOnClickListener(new ActionViewClickForwarder(markSafeId, 2, menu));
                }
            }

            int unmarkSafeId = ViewIds.menu_unmark_safe;
            MenuItem unmarkSafeMenuItem = menu.findItem(unmarkSafeId);
            if (unmarkSafeMenuItem != null) {
                View actionView = unmarkSafeMenuItem.getActionView();
                if (actionView != null) {
                    actionView.setOnClickListener(new ActionViewClickForwarder(unmarkSafeId, 2, menu));
                }
            }

            // With several items selected, no link offer and the fragment's view present, a vault
            // operation with a wait screen runs over the selected logins. MenuStateCheck receives
            // this update's revision and a snapshot of the selected keys, and
            // MenuVisibilityUpdater receives the mark-safe flag.
            if (!reusedPasswordSelected && state.size() > 1) {

                View rootView = this.binding.view;
                if (rootView != null) {
                    Set stateCopy = state.keySet();
                    Set stateCopySet = CollectionUtils.toSet(stateCopy);
                    List items = selectionState.selectedItems();

                    MenuStateCheck callback = new MenuStateCheck(
                            this, rootView, menu, myRevision, stateCopySet
                    );

                    MenuVisibilityUpdater callback2 = new MenuVisibilityUpdater(menu, this, markSafeVisible);

                    ArrayList processedItems = new ArrayList(IterableUtils.sizeOrDefault(items, 10));
                    Iterator iterator = items.iterator();
                    while (iterator.hasNext()) {
                        SecurityDashboardItem item = (SecurityDashboardItem) iterator.next();

                        AccountLogin loginItem = item.login;

                        AccountBase secureEntry = item.account;
                        AccountLogin targetItem = loginItem;
                        // cloneLogin's result is used when it is non-null, otherwise the login
                        // itself; in either case accountID is set to the owning account's id
                        // before the login is added.
                        AccountLogin collapsedItem = loginItem.cloneLogin();
                        if (collapsedItem != null) {
                            targetItem = collapsedItem;
                        }
                        targetItem.accountID = secureEntry.id;

                        processedItems.add(targetItem);
                    }

                    // The same OperationResult goes to both the task and the error handler passed
                    // to the operation below.
                    OperationResult changedListener = new OperationResult();
                    SecurityDashboardManager dashboardManager = this.controller;
                    RunnableLogger errorHandler = new RunnableLogger(28, callback2, changedListener);

                    VaultOperationWithWaitScreen.run(
                            this.activity,
                            dashboardManager.getSpAppManager(),
                            new VaultOperationWithWaitScreen.State(),
                            callback,
                            new TaskDispatcher4(11, changedListener, processedItems),
                            errorHandler,
                            StringResourceIds.general_error
                    );
                    return;
                }
                return;
            }
            return;
        }
    }
}
