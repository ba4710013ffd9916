/*
 * Pairs each main-menu entry with a string resource for its label and an integer for its icon,
 * both fixed at construction and readable as public fields or getters.
 */
package com.cyvatro.android.lists;

import com.cyvatro.android.R;

/**
 * Enum obsahujici polozky hlavniho menu
 */
public enum MainListItem {

    /**
     * Declaration order sets ordinal() and values() order, so reordering these constants changes
     * any sequence built from them.
     */
    WebAccounts(R.string.web_accounts, 2131165557),
    AppAccounts(R.string.app_accounts, 2131165517),
    Identities(R.string.identities, 2131165535),
    Bookmarks(R.string.bookmarks, 2131165522),
    Memos(R.string.memos, 2131165542),
    Sharing(R.string.sharing_center_title, 2131165550);

    public final int nameRes;
    public final int iconRes;

    private MainListItem(int nameRes, int iconRes) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    public final int getNameRes() {
        return nameRes;
    }

    public final int getIconRes() {
        return iconRes;
    }

}
