/*
 * Holds static, non-final int ids for menus, one per screen or contextual action set.
 */
package unnamed;

public abstract class MenuRes {
    /**
     * Values run consecutively, one apart, from account_login_contextual_actions to
     * web_find_in_page, so no two names share an id.
     */
    public static int account_login_contextual_actions = 2131689472;
    public static int activity_account = 2131689473;
    public static int activity_account_edit = 2131689474;
    public static int activity_file = 2131689475;
    public static int activity_frw = 2131689476;
    public static int activity_item = 2131689477;
    public static int activity_my_data = 2131689478;
    public static int activity_my_data_sharing = 2131689479;
    public static int activity_nag = 2131689480;
    public static int activity_security_dashboard = 2131689481;
    public static int activity_web = 2131689482;
    public static int feedback_send = 2131689483;
    public static int password_history_actions = 2131689484;
    public static int password_history_contextual_actions = 2131689485;
    public static int security_dashboard_contextual_actions = 2131689486;
    public static int spitem_contextual_actions = 2131689487;
    public static int spitem_search_contextual_actions = 2131689488;
    public static int web_find_in_page = 2131689489;
}
