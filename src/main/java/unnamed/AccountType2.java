/*
 * Enumerates the five kinds of entry that can be added, each carrying the string resource id for
 * its add-new title and the drawable resource id for its menu icon.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountApp;

public enum AccountType2 {
    WebAccount(StringResourceIds.add_new_web_account, DrawableResourceIds.icon_web_fab_menu),
    AccountApp(StringResourceIds.add_new_app_account, DrawableResourceIds.icon_app_fab_menu),
    Bookmark(StringResourceIds.add_new_bookmark, DrawableResourceIds.icon_bookmark_fab_menu),
    Identity(StringResourceIds.add_new_identity, DrawableResourceIds.icon_identity_fab_menu),
    Memo(StringResourceIds.add_new_memo, DrawableResourceIds.icon_memo_fab_menu);

    public final int iconRes;
    public final int titleRes;

    /**
     * Takes the title id first and the icon id second, the reverse of the order the fields are
     * declared in.
     */
    AccountType2(int i, int i2) {
        this.titleRes = i;
        this.iconRes = i2;
    }
}
