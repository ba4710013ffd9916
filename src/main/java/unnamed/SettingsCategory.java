/*
 * Lists seven top-level categories, each pairing a string resource id for its title with a
 * drawable resource id for its list icon. values() and ordinal() follow declaration order, so
 * reordering the constants changes any index-based use.
 */
package unnamed;

public enum SettingsCategory {

    WebAccounts(StringResourceIds.web_accounts, DrawableResources.icon_web_main_list),
    AppAccounts(StringResourceIds.app_accounts, DrawableResources.icon_app_main_list),
    Identities(StringResourceIds.identities, DrawableResources.icon_identity_main_list),
    Bookmarks(StringResourceIds.bookmarks, DrawableResources.icon_bookmark_main_list),
    Memos(StringResourceIds.memos, DrawableResources.icon_memo_main_list),
    Sharing(StringResourceIds.sharing_center_title, DrawableResources.icon_share_main_list),
    SecurityDashboard(StringResourceIds.security_dashboard, DrawableResources.icon_security_dashboard_list)


    ;

    public final int titleRes;
    public final int iconRes;

    SettingsCategory(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
