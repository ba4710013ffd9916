/*
 * Ties a NavigationBarMenuView to its menu as the menu's presenter. l() saves the selected item id
 * and the badge state of each item. g() restores them, reselecting the item and rebuilding badge
 * drawables for ids that have none yet. c() refreshes the view after menu changes: it updates the
 * existing item views in place, or rebuilds them through a() when their number or kinds no longer
 * match the menu. While b is set, c() does nothing; c holds the presenter id.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.transition.AutoTransition;

import com.google.android.material.navigation.NavigationBarDividerView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.google.android.material.navigation.NavigationBarSubheaderView;

public final class gs2 implements wm2 {
    /**
     * The menu view this presenter drives. It must be set before k, g, l or c is called, because
     * they dereference it without a check.
     */
    public NavigationBarMenuView a;
    public int c;
    /**
     * While true, c() returns at once and the view is not refreshed.
     */
    public boolean b;

    @Override // unnamed.wm2
    public final void a(cm2 menu, boolean z) {
    }

    @Override // unnamed.wm2
    public final boolean d(dc4 subMenu) {
        return false;
    }

    @Override // unnamed.wm2
    public final boolean e() {
        return false;
    }

    @Override // unnamed.wm2
    public final boolean f(lm2 menuItem) {
        return false;
    }

    /**
     * Restores state saved by l(); any other Parcelable is ignored.
     */
    @Override // unnamed.wm2
    public final void g(Parcelable parcelable) {
        if (parcelable instanceof fs2) {
            fs2 savedState = (fs2) parcelable;
            NavigationBarMenuView navigationBarMenuView = this.a;
            int selectedId = savedState.a;
            int size = navigationBarMenuView.U.b.size();
            int index = 0;
            // Linear search for the saved id; if no item matches, the current selection stays. The
            // index variable is not used here but counts the item-view loop further down.
            for (int i = 0; i < size; i++) {
                MenuItem menuItem = navigationBarMenuView.U.a(i);
                if (selectedId == menuItem.getItemId()) {
                    navigationBarMenuView.p = selectedId;
                    navigationBarMenuView.q = i;
                    navigationBarMenuView.setCheckedItem(menuItem);
                    break;
                }
            }
            Context context = this.a.getContext();
            SparseArray badgeStates = savedState.b;
            // Rebuilds a badge drawable from each saved badge state and keeps null entries as
            // null.
            SparseArray badges = new SparseArray(badgeStates.size());
            for (int i = 0; i < badgeStates.size(); i++) {
                int keyAt = badgeStates.keyAt(i);
                sq badgeState = (sq) badgeStates.valueAt(i);
                badges.put(keyAt, badgeState != null ? new rq(context, badgeState) : null);
            }
            NavigationBarMenuView navigationBarMenuView2 = this.a;
            SparseArray badgeDrawables = navigationBarMenuView2.D;
            for (int i = 0; i < badges.size(); i++) {
                int keyAt = badges.keyAt(i);
                // A badge already present for an id wins. A saved badge is added only where an id
                // has none, so restoring here never replaces a live badge.
                if (badgeDrawables.indexOfKey(keyAt) < 0) {
                    badgeDrawables.append(keyAt, (rq) badges.get(keyAt));
                }
            }
            es2[] itemViews = navigationBarMenuView2.o;
            // When no item views exist yet, the badges are only stored in the map.
            if (itemViews != null) {
                int length = itemViews.length;
                while (index < length) {
                    es2 itemView = itemViews[index];
                    if (itemView instanceof NavigationBarItemView) {
                        NavigationBarItemView navigationBarItemView = (NavigationBarItemView) itemView;
                        // Each item view is matched to its badge by its view id.
                        rq badge = (rq) badgeDrawables.get(navigationBarItemView.getId());
                        if (badge != null) {
                            navigationBarItemView.setBadge(badge);
                        }
                    }
                    index++;
                }
            }
        }
    }

    @Override // unnamed.wm2
    public final int getId() {
        return this.c;
    }

    @Override // unnamed.wm2
    public final boolean i(lm2 menuItem) {
        return false;
    }

    @Override // unnamed.wm2
    public final void k(Context context, cm2 menu) {
        // Initialisation only hands the menu to the view; the context argument is unused.
        this.a.b(menu);
    }

    @Override // unnamed.wm2
    public final Parcelable l() {
        // Saves the selected id and, for each badge, the state the badge holds, or null where the
        // drawable slot is null.
        fs2 savedState = new fs2();
        savedState.a = this.a.getSelectedItemId();
        SparseArray badgeDrawables = this.a.getBadgeDrawables();
        f13 badgeStates = new f13();
        for (int i = 0; i < badgeDrawables.size(); i++) {
            int keyAt = badgeDrawables.keyAt(i);
            rq badge = (rq) badgeDrawables.valueAt(i);
            badgeStates.put(keyAt, badge != null ? badge.m.a : null);
        }
        savedState.b = badgeStates;
        return savedState;
    }

    @Override // unnamed.wm2
    public final void c(boolean z) {
        if (this.b) {
            return;
        }
        NavigationBarMenuView navigationBarMenuView = this.a;
        // A true argument forces a full rebuild of the item views.
        if (z) {
            navigationBarMenuView.a();
            return;
        }
        ds2 menu = navigationBarMenuView.U;
        // Nothing can be updated until both the menu and the item views exist.
        if (menu == null || navigationBarMenuView.o == null) {
            return;
        }
        navigationBarMenuView.T.b = true;
        menu.b();
        navigationBarMenuView.T.b = false;
        if (navigationBarMenuView.o != null) {
            ds2 currentMenu = navigationBarMenuView.U;
            // In-place updating applies only with one item view per menu item. A changed count
            // falls through to the rebuild at the end.
            if (currentMenu != null && currentMenu.b.size() == navigationBarMenuView.o.length) {
                // The item views must be rebuilt when one no longer matches the kind of its menu item
                boolean needsRebuild = false;
                for (int i = 0; i < navigationBarMenuView.o.length; i++) {
                    // A divider entry (zu0) needs a divider view; the checks below require submenu
                    // entries to have subheader views and plain entries to have item views. Any
                    // mismatch forces the rebuild.
                    if (navigationBarMenuView.U.a(i) instanceof zu0 && !(navigationBarMenuView.o[i] instanceof NavigationBarDividerView)) {
                        needsRebuild = true;
                        break;
                    }
                    boolean subheaderMismatch = navigationBarMenuView.U.a(i).hasSubMenu() && !(navigationBarMenuView.o[i] instanceof NavigationBarSubheaderView);
                    boolean itemMismatch = !navigationBarMenuView.U.a(i).hasSubMenu() && !(navigationBarMenuView.o[i] instanceof NavigationBarItemView);
                    if (!(navigationBarMenuView.U.a(i) instanceof zu0) && (subheaderMismatch || itemMismatch)) {
                        needsRebuild = true;
                        break;
                    }
                }
                if (!needsRebuild) {
                    int previousId = navigationBarMenuView.p;
                    int size = navigationBarMenuView.U.b.size();
                    // Every item is checked, so if several are marked checked, the last one
                    // becomes the selection.
                    for (int i = 0; i < size; i++) {
                        MenuItem menuItem = navigationBarMenuView.U.a(i);
                        if (menuItem.isChecked()) {
                            navigationBarMenuView.setCheckedItem(menuItem);
                            navigationBarMenuView.p = menuItem.getItemId();
                            navigationBarMenuView.q = i;
                        }
                    }
                    // Animates with the stored transition only when the selection actually changed
                    // and a transition is set.
                    if (previousId != navigationBarMenuView.p) {
                        AutoTransition autoTransition = navigationBarMenuView.a;
                        if (autoTransition != null) {
                            tl4.a(navigationBarMenuView, autoTransition);
                        }
                    }
                    // Shifting mode is decided once for all items, from the label visibility mode
                    // and the count of visible items.
                    boolean shifting = NavigationBarMenuView.g(navigationBarMenuView.m, navigationBarMenuView.getCurrentVisibleContentItemCount());
                    for (int i = 0; i < size; i++) {
                        // T.b is set before each item's update and cleared right after it, the
                        // same way it brackets the menu update above.
                        navigationBarMenuView.T.b = true;
                        navigationBarMenuView.o[i].setExpanded(navigationBarMenuView.c0);
                        es2 itemView = navigationBarMenuView.o[i];
                        if (itemView instanceof NavigationBarItemView) {
                            NavigationBarItemView navigationBarItemView = (NavigationBarItemView) itemView;
                            navigationBarItemView.setLabelVisibilityMode(navigationBarMenuView.m);
                            navigationBarItemView.setItemIconGravity(navigationBarMenuView.n);
                            navigationBarItemView.setItemGravity(navigationBarMenuView.P);
                            navigationBarItemView.setShifting(shifting);
                        }
                        // An item view is rebound to its menu entry only when that entry is an
                        // lm2.
                        if (navigationBarMenuView.U.a(i) instanceof lm2) {
                            navigationBarMenuView.o[i].c((lm2) navigationBarMenuView.U.a(i));
                        }
                        navigationBarMenuView.T.b = false;
                    }
                    return;
                }
            }
        }
        // Reached when a rebuild is forced, when the item views are gone after the menu update, or
        // when the counts or kinds do not match. The item views are then rebuilt from the menu.
        navigationBarMenuView.a();
    }
}
