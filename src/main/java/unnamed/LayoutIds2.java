/*
 * Maps names to int values through public static fields of an abstract class that is only read
 * statically. Names are in alphabetical order and values rise with them, in runs where each value
 * is one more than the previous, broken by jumps. The fields are not final, so any code can
 * reassign them and none can serve as a switch case label.
 */
package unnamed;

/**
 * Each field is set once when the class loads; a later reassignment changes the value seen by
 * every reader after it.
 */
public abstract class LayoutIds2 {
  /**
   * A run of consecutive values starts here: 2131558428, then 2131558429 for activity_about,
   * rising by one per field through 2131558480 at bank_account_widget.
   */
  public static int account_login_filter_panel = 2131558428;

  /**
   * The activity_ names take 2131558429 to 2131558469 without a break, in alphabetical order, so
   * activity_about is the lowest and activity_unlock_frame the highest.
   */
  public static int activity_about = 2131558429;

  public static int activity_appprotection = 2131558430;

  public static int activity_autofill_enable = 2131558431;

  public static int activity_backup_allow = 2131558432;

  public static int activity_biometric_allow = 2131558433;

  public static int activity_buy_reminder = 2131558434;

  public static int activity_change_master_password = 2131558435;

  public static int activity_contactless_autofill = 2131558436;

  public static int activity_contactless_connect_intro = 2131558437;

  public static int activity_container = 2131558438;

  public static int activity_dwm_expiration = 2131558439;

  public static int activity_dwm_not_enabled = 2131558440;

  public static int activity_expiration = 2131558441;

  public static int activity_fab_workflow = 2131558442;

  public static int activity_filechooser = 2131558443;

  public static int activity_fingerprint = 2131558444;

  /**
   * The activity_frw_ names sort by their suffix text, so activity_frw_3_1_2 at 2131558448 lies
   * between activity_frw_3_1 and activity_frw_3_2.
   */
  public static int activity_frw_1 = 2131558445;

  public static int activity_frw_2 = 2131558446;

  public static int activity_frw_3_1 = 2131558447;

  public static int activity_frw_3_1_2 = 2131558448;

  public static int activity_frw_3_2 = 2131558449;

  public static int activity_frw_3_3 = 2131558450;

  public static int activity_frw_3_4 = 2131558451;

  /**
   * activity_frw_4 and activity_frw_6 hold adjacent values, 2131558452 and 2131558453; the value
   * follows position in the sorted list, not the digit in the name.
   */
  public static int activity_frw_4 = 2131558452;

  public static int activity_frw_6 = 2131558453;

  public static int activity_ignored_fields = 2131558454;

  public static int activity_keep_alive = 2131558455;

  public static int activity_lockpattern = 2131558456;

  public static int activity_main = 2131558457;

  public static int activity_master_password = 2131558458;

  public static int activity_my_data = 2131558459;

  public static int activity_nag = 2131558460;

  public static int activity_notifications_allow = 2131558461;

  public static int activity_permissionrequest = 2131558462;

  public static int activity_pin = 2131558463;

  public static int activity_pinverification = 2131558464;

  public static int activity_settings_container = 2131558465;

  public static int activity_show_backups = 2131558466;

  public static int activity_show_logs = 2131558467;

  public static int activity_splash = 2131558468;

  public static int activity_unlock_frame = 2131558469;

  public static int add_login_dialog = 2131558470;

  public static int app_bar_main = 2131558471;

  /**
   * The autofill_ entries run from 2131558472 to 2131558479; the three whitelisted variants sort
   * as _bottom, _mid, _top after the plain name.
   */
  public static int autofill_bottom_sheet = 2131558472;

  public static int autofill_empty_view = 2131558473;

  public static int autofill_insecure_app_layout = 2131558474;

  public static int autofill_list_item_add_login = 2131558475;

  public static int autofill_list_item_whitelisted = 2131558476;

  public static int autofill_list_item_whitelisted_bottom = 2131558477;

  public static int autofill_list_item_whitelisted_mid = 2131558478;

  public static int autofill_list_item_whitelisted_top = 2131558479;

  public static int bank_account_widget = 2131558480;

  /**
   * Here the values jump from 2131558480 to 2131558483, so a value cannot be derived from the
   * field above it; a new run goes on to 2131558492 at credit_card_widget.
   */
  public static int bottom_menu_divider_item = 2131558483;

  public static int bottom_menu_list_item = 2131558484;

  public static int bottom_sheet_base = 2131558485;

  /**
   * brower_ui_list sorts before browser_list_item because e comes before s, which places their
   * values at 2131558486 and 2131558487.
   */
  public static int brower_ui_list = 2131558486;

  public static int browser_list_item = 2131558487;

  public static int ca_tooltip = 2131558488;

  public static int change_password_dialog = 2131558489;

  public static int checkbox_list_item = 2131558490;

  public static int contactless_connect_help = 2131558491;

  public static int credit_card_widget = 2131558492;

  /**
   * database_damage_item stands alone at 2131558494, one jump from 2131558492 above and another to
   * 2131558510 below.
   */
  public static int database_damage_item = 2131558494;

  /**
   * A run from 2131558510 through 2131558540 at file begins here.
   */
  public static int dev_auth_pin_dialog = 2131558510;

  public static int dial_get_password_for_db_backup_restore = 2131558511;

  /**
   * dialog_layout follows dial_get_password_for_db_backup_restore because the underscore sorts
   * before the letter o, giving 2131558512 after 2131558511.
   */
  public static int dialog_layout = 2131558512;

  public static int editfield_layout = 2131558513;

  public static int editfield_layout2 = 2131558514;

  public static int email_input_layout = 2131558515;

  /**
   * empty_list_view takes 2131558516 and its six suffixed forms follow at 2131558517 to
   * 2131558522, since a name sorts before any longer name that begins with it.
   */
  public static int empty_list_view = 2131558516;

  public static int empty_list_view_appaccounts = 2131558517;

  public static int empty_list_view_bookmarks = 2131558518;

  public static int empty_list_view_identities = 2131558519;

  public static int empty_list_view_memos = 2131558520;

  public static int empty_list_view_sharingcenter = 2131558521;

  public static int empty_list_view_webaccounts = 2131558522;

  public static int empty_scroll_view = 2131558523;

  public static int empty_search_list = 2131558524;

  /**
   * The exim_ entries hold 2131558525 to 2131558530, and the export_ entries below hold 2131558532
   * to 2131558537, with expiration_view at 2131558531 between them.
   */
  public static int exim_fragment_base = 2131558525;

  public static int exim_fragment_item_details_bottom_sheet = 2131558526;

  public static int exim_fragment_items_common = 2131558527;

  public static int exim_items_error_filter = 2131558528;

  public static int exim_source_list_item = 2131558529;

  public static int exim_tree_row_item = 2131558530;

  public static int expiration_view = 2131558531;

  public static int export_activity = 2131558532;

  public static int export_fragment_complete = 2131558533;

  public static int export_fragment_items = 2131558534;

  public static int export_fragment_password = 2131558535;

  public static int export_fragment_progress = 2131558536;

  public static int export_fragment_source = 2131558537;

  public static int fab_item = 2131558538;

  public static int feedback_item = 2131558539;

  public static int file = 2131558540;

  /**
   * After file at 2131558540 the values jump to 2131558542; this run continues unbroken through
   * ignored_fields_list_item at 2131558597.
   */
  public static int fragment_account = 2131558542;

  public static int fragment_account_header = 2131558543;

  public static int fragment_account_link = 2131558544;

  public static int fragment_account_preview_header = 2131558545;

  public static int fragment_account_search = 2131558546;

  public static int fragment_account_search_item = 2131558547;

  public static int fragment_autofill_enable_bottom_dialog_content = 2131558548;

  public static int fragment_bookmark = 2131558549;

  public static int fragment_bottom_menu = 2131558550;

  /**
   * fragment_cc_authorization_request comes before fragment_cc_authorized because a sorts before e
   * after the shared prefix, so they hold 2131558551 and 2131558552.
   */
  public static int fragment_cc_authorization_request = 2131558551;

  public static int fragment_cc_authorized = 2131558552;

  public static int fragment_copy_breached_password_dialog = 2131558553;

  public static int fragment_enable_advanced_autofill = 2131558554;

  public static int fragment_enable_autofill = 2131558555;

  public static int fragment_enable_autofill_need_restart = 2131558556;

  public static int fragment_enable_chrome_third_party_autofill_service = 2131558557;

  public static int fragment_feedback = 2131558558;

  public static int fragment_feedback_input_with_toolbar = 2131558559;

  public static int fragment_group = 2131558560;

  public static int fragment_identity = 2131558561;

  public static int fragment_login_header = 2131558562;

  public static int fragment_login_list_item = 2131558563;

  public static int fragment_login_selector = 2131558564;

  public static int fragment_login_selector_item = 2131558565;

  public static int fragment_master_password_confirm = 2131558566;

  public static int fragment_master_password_create = 2131558567;

  public static int fragment_memo = 2131558568;

  public static int fragment_move_to_group = 2131558569;

  public static int fragment_password_history = 2131558570;

  public static int fragment_passwordgenerator = 2131558571;

  public static int fragment_shared_item_overview = 2131558572;

  public static int fragment_sharingcenter = 2131558573;

  /**
   * The fragment_spitem_ names fill 2131558574 to 2131558581, where a name with an _and_fab ending
   * directly follows its shorter form.
   */
  public static int fragment_spitem_editor_toolbar_and_container = 2131558574;

  public static int fragment_spitem_list_menu_with_toolbar = 2131558575;

  public static int fragment_spitem_list_with_search_toolbar = 2131558576;

  public static int fragment_spitem_list_with_toolbar = 2131558577;

  public static int fragment_spitem_list_with_toolbar_and_fab = 2131558578;

  public static int fragment_spitem_list_with_toolbar_sharing_detail = 2131558579;

  public static int fragment_spitem_toolbar_and_container = 2131558580;

  public static int fragment_spitem_toolbar_and_container_and_fab = 2131558581;

  public static int fragment_tfacode = 2131558582;

  /**
   * The frw_ names continue the same run at 2131558583 to 2131558588 because fragment_ sorts
   * before frw_.
   */
  public static int frw_checkboxes = 2131558583;

  public static int frw_checkboxes_numeric = 2131558584;

  public static int frw_getprenium_item = 2131558585;

  public static int frw_slide1 = 2131558586;

  public static int frw_slide2 = 2131558587;

  public static int frw_slide3 = 2131558588;

  /**
   * The identity_ names hold 2131558589 to 2131558596, and ignored_fields_list_item takes
   * 2131558597 right after them.
   */
  public static int identity_bankaccount = 2131558589;

  public static int identity_business = 2131558590;

  public static int identity_contact = 2131558591;

  public static int identity_creditcard = 2131558592;

  public static int identity_internet = 2131558593;

  public static int identity_payments = 2131558594;

  public static int identity_personal = 2131558595;

  public static int identity_section_header = 2131558596;

  public static int ignored_fields_list_item = 2131558597;

  /**
   * Values jump from 2131558597 to 2131558600 here, and a new run holds the import_ names through
   * 2131558612.
   */
  public static int import_activity = 2131558600;

  public static int import_fragment_complete = 2131558601;

  public static int import_fragment_error = 2131558602;

  public static int import_fragment_file = 2131558603;

  public static int import_fragment_file_sources = 2131558604;

  public static int import_fragment_items = 2131558605;

  public static int import_fragment_options = 2131558606;

  public static int import_fragment_password = 2131558607;

  public static int import_fragment_progress = 2131558608;

  public static int import_no_compatible_apps_fragment_error = 2131558609;

  public static int import_option_list_item = 2131558610;

  public static int import_prompt_item = 2131558611;

  public static int import_unexpected_fragment_error = 2131558612;

  /**
   * From include_bottom_sheet_header at 2131558613 the run goes on without a jump through the k
   * and l names to login_dialog at 2131558625.
   */
  public static int include_bottom_sheet_header = 2131558613;

  public static int item_group_breadcrumb_segment = 2131558614;

  public static int item_group_breadcrumb_separator = 2131558615;

  public static int item_page_indicator_dot = 2131558616;

  public static int keep_alive_action_layout = 2131558617;

  public static int key_bg_view = 2131558618;

  public static int launch_menu_button = 2131558619;

  public static int license_item = 2131558620;

  public static int link_account_list_item = 2131558621;

  public static int link_passwords_menu_button = 2131558622;

  public static int localsync_list = 2131558623;

  public static int login_compact_layout = 2131558624;

  public static int login_dialog = 2131558625;

  /**
   * menu_item and move_to_group_tree_row form a two-value run at 2131558667 and 2131558668, far
   * above the 2131558625 of login_dialog.
   */
  public static int menu_item = 2131558667;

  public static int move_to_group_tree_row = 2131558668;

  /**
   * The three notification_ names hold 2131558703 to 2131558705, a run of their own between two
   * jumps.
   */
  public static int notification_buy_dwm = 2131558703;

  public static int notification_dwm = 2131558704;

  public static int notification_dwm_intro = 2131558705;

  /**
   * A run starts here at 2131558719 and rises by one through 2131558767 at
   * security_dashboard_view.
   */
  public static int number_input_layout = 2131558719;

  public static int password_history_button = 2131558720;

  public static int password_history_list_item = 2131558721;

  public static int password_layout = 2131558722;

  public static int password_security_status = 2131558723;

  public static int pin_dialog = 2131558724;

  public static int pin_key_bg_view = 2131558725;

  public static int pin_key_tfa_bg_view = 2131558726;

  /**
   * The preference_ names fill 2131558727 to 2131558741; the three product_selector_ names follow
   * at 2131558742 to 2131558744.
   */
  public static int preference_account_info = 2131558727;

  public static int preference_account_info_expired = 2131558728;

  public static int preference_account_info_selector = 2131558729;

  public static int preference_buy_button = 2131558730;

  public static int preference_copy_stickyid_widget = 2131558731;

  public static int preference_forward_arrow_widget = 2131558732;

  public static int preference_hidden = 2131558733;

  public static int preference_license_activate_wait = 2131558734;

  public static int preference_list_selector_singleline = 2131558735;

  public static int preference_list_selector_twoline = 2131558736;

  public static int preference_premiuim_profit = 2131558737;

  public static int preference_simple = 2131558738;

  /**
   * preference_simple2 sorts before preference_simple_white because the digit 2 comes before the
   * underscore, so it holds 2131558739.
   */
  public static int preference_simple2 = 2131558739;

  public static int preference_simple_white = 2131558740;

  public static int preference_simple_white_twoline = 2131558741;

  public static int product_selector_1_option = 2131558742;

  public static int product_selector_2_option = 2131558743;

  public static int product_selector_multi_option = 2131558744;

  public static int progress_view = 2131558745;

  /**
   * The security_dashboard_ names take 2131558746 to 2131558767; insight_view at 2131558754 comes
   * before intro_activity because s sorts before t.
   */
  public static int security_dashboard_chart = 2131558746;

  public static int security_dashboard_chart_legend_item = 2131558747;

  public static int security_dashboard_group_issue_menu_item = 2131558748;

  public static int security_dashboard_insight_additional_action_toolbar_view = 2131558749;

  public static int security_dashboard_insight_empty_view = 2131558750;

  public static int security_dashboard_insight_group_view = 2131558751;

  public static int security_dashboard_insight_help_view = 2131558752;

  public static int security_dashboard_insight_menu_item = 2131558753;

  public static int security_dashboard_insight_view = 2131558754;

  public static int security_dashboard_intro_activity = 2131558755;

  public static int security_dashboard_intro_page1 = 2131558756;

  public static int security_dashboard_intro_page2 = 2131558757;

  public static int security_dashboard_issue_group_view = 2131558758;

  public static int security_dashboard_issue_menu_item = 2131558759;

  public static int security_dashboard_issue_view = 2131558760;

  public static int security_dashboard_list_item = 2131558761;

  public static int security_dashboard_list_params = 2131558762;

  public static int security_dashboard_master_password_item = 2131558763;

  public static int security_dashboard_property = 2131558764;

  public static int security_dashboard_security_info_list_item = 2131558765;

  public static int security_dashboard_security_info_view = 2131558766;

  public static int security_dashboard_view = 2131558767;

  /**
   * Values jump from 2131558767 to 2131558771, and this run goes on to 2131558788 at
   * spitem_main_list_item.
   */
  public static int separated_list_section_header = 2131558771;

  /**
   * The sharing_ names hold 2131558772 to 2131558778, with the _by_item form before the
   * _by_stickyid form in both pairs.
   */
  public static int sharing_free_or_expired_view = 2131558772;

  public static int sharing_list_item_by_item = 2131558773;

  public static int sharing_list_item_by_stickyid = 2131558774;

  public static int sharing_list_item_pending_count = 2131558775;

  public static int sharing_list_item_pending_request = 2131558776;

  public static int sharing_shared_item_by_item = 2131558777;

  public static int sharing_shared_item_by_stickyid = 2131558778;

  public static int show_backups_list_item = 2131558779;

  public static int show_logs_list_item = 2131558780;

  public static int simple_checkbox = 2131558781;

  public static int simple_list_item = 2131558782;

  public static int simple_list_item_with_icon = 2131558783;

  public static int simple_search_item = 2131558784;

  public static int simple_spinner_dropdown_item = 2131558785;

  /**
   * sp_dialog_snack_bar at 2131558786 comes before spitem_list_item because the underscore sorts
   * before the letter i.
   */
  public static int sp_dialog_snack_bar = 2131558786;

  public static int spitem_list_item = 2131558787;

  public static int spitem_main_list_item = 2131558788;

  /**
   * tfa_dialog stands alone at 2131558790, with 2131558788 above and 2131558792 below.
   */
  public static int tfa_dialog = 2131558790;

  /**
   * The final run starts at 2131558792 and ends with widget_checkbox at 2131558800, the largest
   * value in the class.
   */
  public static int toolbar = 2131558792;

  public static int unlock_button = 2131558793;

  public static int view_list_fabs = 2131558794;

  public static int view_more_options = 2131558795;

  public static int wait_screen = 2131558796;

  public static int web_find_on_page_view = 2131558797;

  public static int web_tab_layout = 2131558798;

  public static int white_menu_button = 2131558799;

  public static int widget_checkbox = 2131558800;
}
