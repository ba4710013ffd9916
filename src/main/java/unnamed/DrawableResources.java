/*
 * Maps names to int values through public static fields of an abstract class, which cannot be
 * instantiated directly, so callers read them as DrawableResources.name. The values rise strictly
 * in declaration order, from 2131230851 at the top to 2131231402 at the end, so no two fields
 * share a value, though gaps break up the runs. The fields are not final, so they are not
 * compile-time constants: each read goes to the field at run time rather than being inlined into
 * the caller, and any code can overwrite a value.
 */
package unnamed;

public abstract class DrawableResources {
    /**
     * Lowest value in the class; the next five fields follow it one apart, ending at 2131230856.
     */
    public static int arc_logo = 2131230851;
    
    public static int autofill_a11y_bg = 2131230852;
    
    /**
     * The four autofill_white_selector fields, the plain one and its _bottom, _mid and _top forms,
     * take the consecutive values 2131230853 to 2131230856.
     */
    public static int autofill_white_selector = 2131230853;
    
    public static int autofill_white_selector_bottom = 2131230854;
    
    public static int autofill_white_selector_mid = 2131230855;
    
    public static int autofill_white_selector_top = 2131230856;
    
    /**
     * A gap of two comes first: no field here holds 2131230857 or 2131230858, so the pending and
     * shadow fields start at 2131230859.
     */
    public static int background_pending_info = 2131230859;
    
    public static int background_pending_warning = 2131230860;
    
    public static int background_shadow_bottom = 2131230861;
    
    /**
     * Six brand_logo_ fields run one apart from 2131230862 to 2131230867.
     */
    public static int brand_logo_about = 2131230862;
    
    public static int brand_logo_dialog = 2131230863;
    
    public static int brand_logo_frw = 2131230864;
    
    public static int brand_logo_pin = 2131230865;
    
    public static int brand_logo_splash = 2131230866;
    
    public static int brand_logo_unlock = 2131230867;
    
    /**
     * After a jump from 2131230867 to 2131230876, thirteen button_ fields fill 2131230876 to
     * 2131230888 with no gaps.
     */
    public static int button_action = 2131230876;
    
    public static int button_action_blue = 2131230877;
    
    public static int button_action_blue_selector = 2131230878;
    
    public static int button_action_blue_touch = 2131230879;
    
    public static int button_action_selector = 2131230880;
    
    public static int button_action_touch = 2131230881;
    
    public static int button_background_main_selector = 2131230882;
    
    public static int button_blue_selector = 2131230883;
    
    public static int button_gray_gradient_selector = 2131230884;
    
    public static int button_green_gradient_selector = 2131230885;
    
    public static int button_orange_gradient_selector = 2131230886;
    
    public static int button_white_gradient_selector = 2131230887;
    
    public static int button_white_selector = 2131230888;
    
    /**
     * Sits at 2131230889, directly after the last button_ field; the next field jumps twenty
     * values to 2131230909.
     */
    public static int ca_tooltip_background = 2131230889;
    
    public static int contactless = 2131230909;
    
    public static int content_white_background = 2131230910;
    
    /**
     * Starts a run that carries straight into the favicon_ block: 2131230916 to 2131230921 here,
     * then 2131230922 for the first favicon_ field.
     */
    public static int dialog_background_rounded = 2131230916;
    
    public static int dot_active = 2131230917;
    
    public static int dot_inactive = 2131230918;
    
    public static int edittext_gray_selector = 2131230919;
    
    public static int edittext_white_selector = 2131230920;
    
    public static int edittext_white_selector2 = 2131230921;
    
    /**
     * Sixty-nine favicon_ fields fill 2131230922 through 2131230990, one apart in the order
     * written, so any new field given a value in this range would duplicate an existing one.
     */
    public static int favicon_500px = 2131230922;
    
    public static int favicon_airbnb = 2131230923;
    
    public static int favicon_amazon = 2131230924;
    
    public static int favicon_android = 2131230925;
    
    public static int favicon_apple = 2131230926;
    
    public static int favicon_behance = 2131230927;
    
    public static int favicon_bitly = 2131230928;
    
    public static int favicon_blogger = 2131230929;
    
    public static int favicon_buffer = 2131230930;
    
    public static int favicon_chrome = 2131230931;
    
    public static int favicon_codepen = 2131230932;
    
    public static int favicon_dailymotion = 2131230933;
    
    public static int favicon_dribbble = 2131230934;
    
    public static int favicon_drive = 2131230935;
    
    public static int favicon_dropbox = 2131230936;
    
    public static int favicon_envato = 2131230937;
    
    public static int favicon_evernote = 2131230938;
    
    public static int favicon_facebook = 2131230939;
    
    public static int favicon_fancy = 2131230940;
    
    public static int favicon_feedly = 2131230941;
    
    public static int favicon_firefox = 2131230942;
    
    public static int favicon_flickr = 2131230943;
    
    public static int favicon_foursquare = 2131230944;
    
    public static int favicon_github = 2131230945;
    
    public static int favicon_google = 2131230946;
    
    public static int favicon_hangouts_google = 2131230947;
    
    public static int favicon_instagram = 2131230948;
    
    public static int favicon_internetexplorer = 2131230949;
    
    public static int favicon_invision = 2131230950;
    
    public static int favicon_linkedin = 2131230951;
    
    public static int favicon_magento = 2131230952;
    
    public static int favicon_medium = 2131230953;
    
    public static int favicon_messenger = 2131230954;
    
    public static int favicon_opera = 2131230955;
    
    public static int favicon_paypal = 2131230956;
    
    public static int favicon_periscope = 2131230957;
    
    public static int favicon_photoshop = 2131230958;
    
    public static int favicon_pinterest = 2131230959;
    
    public static int favicon_plus_google = 2131230960;
    
    public static int favicon_pocket = 2131230961;
    
    public static int favicon_principle = 2131230962;
    
    public static int favicon_producthunt = 2131230963;
    
    public static int favicon_rdio = 2131230964;
    
    public static int favicon_reddit = 2131230965;
    
    public static int favicon_rss = 2131230966;
    
    public static int favicon_safari = 2131230967;
    
    public static int favicon_scoopit = 2131230968;
    
    public static int favicon_shopify = 2131230969;
    
    public static int favicon_sketch = 2131230970;
    
    public static int favicon_skype = 2131230971;
    
    public static int favicon_slack = 2131230972;
    
    public static int favicon_snapchat = 2131230973;
    
    public static int favicon_soundcloud = 2131230974;
    
    public static int favicon_spotify = 2131230975;
    
    public static int favicon_stackoverflow = 2131230976;
    
    public static int favicon_cyvatro = 2131230977;
    
    public static int favicon_tinder = 2131230978;
    
    public static int favicon_trello = 2131230979;
    
    public static int favicon_tumblr = 2131230980;
    
    public static int favicon_twitter = 2131230981;
    
    public static int favicon_viadeo = 2131230982;
    
    public static int favicon_viber = 2131230983;
    
    public static int favicon_vimeo = 2131230984;
    
    public static int favicon_vine = 2131230985;
    
    public static int favicon_whatsapp = 2131230986;
    
    public static int favicon_windowsphone = 2131230987;
    
    public static int favicon_wordpress = 2131230988;
    
    public static int favicon_yelp = 2131230989;
    
    public static int favicon_youtube = 2131230990;
    
    /**
     * Three frw_image_ fields take 2131231007 to 2131231009, which leaves 2131230991 to 2131231006
     * held by no field in this class.
     */
    public static int frw_image_1 = 2131231007;
    
    public static int frw_image_2 = 2131231008;
    
    public static int frw_image_3 = 2131231009;
    
    /**
     * The group field and the twenty-four group_ fields after it form one unbroken run of
     * twenty-five values, 2131231012 to 2131231036.
     */
    public static int group = 2131231012;
    
    public static int group_business = 2131231013;
    
    public static int group_chat = 2131231014;
    
    public static int group_comments = 2131231015;
    
    public static int group_creditcard = 2131231016;
    
    public static int group_email = 2131231017;
    
    public static int group_entertainment = 2131231018;
    
    public static int group_favorites = 2131231019;
    
    public static int group_finance = 2131231020;
    
    public static int group_forums = 2131231021;
    
    public static int group_ftp = 2131231022;
    
    public static int group_gaming = 2131231023;
    
    public static int group_hardware = 2131231024;
    
    public static int group_id = 2131231025;
    
    public static int group_internet = 2131231026;
    
    public static int group_music = 2131231027;
    
    public static int group_rss = 2131231028;
    
    public static int group_security = 2131231029;
    
    public static int group_shopping = 2131231030;
    
    public static int group_socialnetworks = 2131231031;
    
    public static int group_software = 2131231032;
    
    public static int group_subscription = 2131231033;
    
    public static int group_trash = 2131231034;
    
    public static int group_travel = 2131231035;
    
    public static int group_video = 2131231036;
    
    /**
     * At 2131231037, one below the start of the ic_ block at 2131231038.
     */
    public static int handle_drawable = 2131231037;
    
    /**
     * The ic_ block holds 119 fields, from 2131231038 to 2131231181, and unlike the other blocks
     * it has gaps: for example 2131231042 between ic_app and ic_arrow_drop_down, and 2131231051 to
     * 2131231056 between ic_browser_chrome and ic_cancel.
     */
    public static int ic_all_check = 2131231038;
    
    public static int ic_all_uncheck = 2131231039;
    
    public static int ic_android = 2131231040;
    
    public static int ic_app = 2131231041;
    
    public static int ic_arrow_drop_down = 2131231043;
    
    public static int ic_arrow_up = 2131231044;
    
    public static int ic_autofill = 2131231045;
    
    public static int ic_autofill_ignore_field = 2131231046;
    
    public static int ic_back = 2131231047;
    
    public static int ic_bg_key = 2131231048;
    
    public static int ic_bookmark = 2131231049;
    
    public static int ic_browser_chrome = 2131231050;
    
    public static int ic_cancel = 2131231057;
    
    public static int ic_check = 2131231058;
    
    public static int ic_check_icon = 2131231059;
    
    public static int ic_check_icon_2 = 2131231060;
    
    public static int ic_check_white_48dp = 2131231062;
    
    public static int ic_checkbox_checked = 2131231063;
    
    public static int ic_checkbox_unchecked = 2131231064;
    
    public static int ic_circle = 2131231065;
    
    public static int ic_clear = 2131231066;
    
    public static int ic_clock = 2131231069;
    
    public static int ic_collapse_arrow = 2131231071;
    
    public static int ic_content_copy = 2131231072;
    
    public static int ic_dwm_check = 2131231073;
    
    public static int ic_edit = 2131231074;
    
    public static int ic_expand_arrow = 2131231076;
    
    public static int ic_fab = 2131231079;
    
    public static int ic_finance = 2131231080;
    
    public static int ic_fingerprint = 2131231081;
    
    public static int ic_folder = 2131231082;
    
    public static int ic_forward = 2131231083;
    
    public static int ic_forward_browser = 2131231084;
    
    public static int ic_forward_main_list = 2131231085;
    
    public static int ic_identity = 2131231086;
    
    public static int ic_identity_autofill = 2131231087;
    
    public static int ic_ilu_autofill = 2131231088;
    
    public static int ic_import = 2131231089;
    
    public static int ic_info_outline_white_48dp = 2131231091;
    
    public static int ic_ios = 2131231092;
    
    public static int ic_issue = 2131231093;
    
    public static int ic_key = 2131231094;
    
    public static int ic_launcher_foreground = 2131231096;
    
    public static int ic_link = 2131231097;
    
    public static int ic_linux = 2131231098;
    
    public static int ic_lock_status = 2131231099;
    
    public static int ic_locked = 2131231100;
    
    public static int ic_logo = 2131231101;
    
    /**
     * Jumps from 2131231101 to 2131231105, leaving three values unused after ic_logo.
     */
    public static int ic_magic = 2131231105;
    
    public static int ic_memo = 2131231106;
    
    public static int ic_message = 2131231107;
    
    public static int ic_minus_circle_overlay = 2131231108;
    
    public static int ic_more_horiz = 2131231109;
    
    public static int ic_more_vert = 2131231110;
    
    /**
     * Jumps from 2131231110 to 2131231116, the widest gap inside the ic_ block.
     */
    public static int ic_notification_bell = 2131231116;
    
    public static int ic_ok = 2131231117;
    
    public static int ic_os_chrome = 2131231118;
    
    public static int ic_os_linux = 2131231119;
    
    public static int ic_os_mac = 2131231120;
    
    public static int ic_os_windows = 2131231121;
    
    public static int ic_osx = 2131231122;
    
    public static int ic_pass_generator = 2131231123;
    
    public static int ic_passkey = 2131231124;
    
    public static int ic_passkey_white = 2131231125;
    
    public static int ic_plus = 2131231126;
    
    /**
     * Ten ic_pm_ fields run from 2131231127 to 2131231136 with no gap.
     */
    public static int ic_pm_1password = 2131231127;
    
    public static int ic_pm_apple_passwords = 2131231128;
    
    public static int ic_pm_bitdefender = 2131231129;
    
    public static int ic_pm_bitwarden = 2131231130;
    
    public static int ic_pm_dashlane = 2131231131;
    
    public static int ic_pm_eset = 2131231132;
    
    public static int ic_pm_kaspersky = 2131231133;
    
    public static int ic_pm_keepass = 2131231134;
    
    public static int ic_pm_lastpass = 2131231135;
    
    public static int ic_pm_roboform = 2131231136;
    
    public static int ic_printer = 2131231137;
    
    public static int ic_question = 2131231138;
    
    public static int ic_refresh = 2131231139;
    
    public static int ic_restore_24 = 2131231140;
    
    public static int ic_reused = 2131231141;
    
    public static int ic_right = 2131231142;
    
    public static int ic_scan = 2131231143;
    
    public static int ic_search = 2131231144;
    
    public static int ic_security_dashboard = 2131231146;
    
    public static int ic_security_dashboard_ok = 2131231147;
    
    public static int ic_settings = 2131231148;
    
    public static int ic_settings_icon = 2131231149;
    
    public static int ic_share = 2131231150;
    
    public static int ic_share_24_0d3a7d = 2131231151;
    
    public static int ic_share_accent = 2131231152;
    
    public static int ic_sp_browser = 2131231153;
    
    public static int ic_sp_logo = 2131231154;
    
    public static int ic_sp_logo_main = 2131231155;
    
    public static int ic_sp_logo_main_white = 2131231156;
    
    public static int ic_star = 2131231157;
    
    public static int ic_star_yellow = 2131231158;
    
    public static int ic_suitcase = 2131231159;
    
    public static int ic_sync = 2131231160;
    
    public static int ic_sync_icon = 2131231161;
    
    public static int ic_synchronize = 2131231162;
    
    public static int ic_system_update_24_0d3a7d = 2131231163;
    
    /**
     * The three ic_threat_severity_ fields take 2131231164, 2131231165 and 2131231166, in the
     * order none, off, on.
     */
    public static int ic_threat_severity_none = 2131231164;
    
    public static int ic_threat_severity_off = 2131231165;
    
    public static int ic_threat_severity_on = 2131231166;
    
    public static int ic_trash = 2131231167;
    
    public static int ic_trash_accent = 2131231168;
    
    public static int ic_trash_action = 2131231169;
    
    public static int ic_trash_fixed = 2131231170;
    
    public static int ic_tune = 2131231171;
    
    public static int ic_unknown = 2131231172;
    
    public static int ic_unlocked = 2131231173;
    
    public static int ic_view_agenda = 2131231174;
    
    public static int ic_view_list = 2131231175;
    
    public static int ic_visible = 2131231176;
    
    public static int ic_warning = 2131231177;
    
    public static int ic_warning_shield = 2131231178;
    
    public static int ic_warning_status = 2131231179;
    
    public static int ic_web = 2131231180;
    
    public static int ic_windows = 2131231181;
    
    /**
     * Forty-eight icon_ fields fill 2131231182 to 2131231229 one apart, following directly on from
     * ic_windows at 2131231181.
     */
    public static int icon_app_fab_menu = 2131231182;
    
    public static int icon_app_list_empty = 2131231183;
    
    public static int icon_app_main_list = 2131231184;
    
    public static int icon_app_spitem = 2131231185;
    
    public static int icon_autofill = 2131231186;
    
    public static int icon_bookmark_fab_menu = 2131231187;
    
    public static int icon_bookmark_list_empty = 2131231188;
    
    public static int icon_bookmark_main_list = 2131231189;
    
    public static int icon_bookmark_spitem = 2131231190;
    
    public static int icon_browser = 2131231191;
    
    public static int icon_cancel = 2131231192;
    
    public static int icon_contactless_autofill = 2131231193;
    
    public static int icon_favicon_default = 2131231194;
    
    public static int icon_help = 2131231195;
    
    public static int icon_identity_business = 2131231196;
    
    public static int icon_identity_contact = 2131231197;
    
    public static int icon_identity_credit_card = 2131231198;
    
    public static int icon_identity_fab_menu = 2131231199;
    
    public static int icon_identity_finance = 2131231200;
    
    public static int icon_identity_identity = 2131231201;
    
    public static int icon_identity_internet = 2131231202;
    
    public static int icon_identity_list_empty = 2131231203;
    
    public static int icon_identity_main_list = 2131231204;
    
    public static int icon_identity_spitem = 2131231205;
    
    public static int icon_indeterminate = 2131231206;
    
    public static int icon_key_white = 2131231207;
    
    public static int icon_lock = 2131231208;
    
    public static int icon_memo_fab_menu = 2131231209;
    
    public static int icon_memo_list_empty = 2131231210;
    
    public static int icon_memo_main_list = 2131231211;
    
    public static int icon_memo_spitem = 2131231212;
    
    public static int icon_password_generator = 2131231213;
    
    public static int icon_person_fab = 2131231214;
    
    public static int icon_save = 2131231215;
    
    public static int icon_search = 2131231216;
    
    public static int icon_security_dashboard_list = 2131231217;
    
    public static int icon_security_dashboard_ok = 2131231218;
    
    public static int icon_settings = 2131231219;
    
    public static int icon_share_list_empty = 2131231220;
    
    public static int icon_share_main_list = 2131231221;
    
    public static int icon_share_spitem = 2131231222;
    
    public static int icon_sp_white = 2131231223;
    
    public static int icon_sync = 2131231224;
    
    public static int icon_web_fab_menu = 2131231225;
    
    public static int icon_web_identity = 2131231226;
    
    public static int icon_web_list_empty = 2131231227;
    
    public static int icon_web_main_list = 2131231228;
    
    public static int icon_web_spitem = 2131231229;
    
    /**
     * The two item_indicator fields take 2131231230 and 2131231231; the login_ fields after them
     * skip 2131231232 and 2131231233.
     */
    public static int item_indicator_bg = 2131231230;
    
    public static int item_indicator_pending_bg = 2131231231;
    
    public static int login_sort_direction_background = 2131231234;
    
    public static int login_view_mode_button_background = 2131231235;
    
    public static int loginbuttonpressed = 2131231236;
    
    public static int loginbuttonunpressed = 2131231237;
    
    /**
     * Jumps from 2131231237 to 2131231273, a gap of thirty-six and the second widest in the class.
     */
    public static int manatee = 2131231273;
    
    public static int manatee_dialog = 2131231274;
    
    /**
     * Jumps from 2131231274 to 2131231379, the widest gap in the class.
     */
    public static int password_history_button_background = 2131231379;
    
    public static int password_security_status_background = 2131231380;
    
    /**
     * From password_history_button_background to the end, twenty-four fields run one apart from
     * 2131231379 to 2131231402.
     */
    public static int progress_browser = 2131231381;
    
    public static int progress_indeterminate = 2131231382;
    
    public static int progress_indeterminate_chromeos = 2131231383;
    
    public static int progress_logo_rotation = 2131231384;
    
    public static int progress_security_dashboard = 2131231385;
    
    public static int radio_button_green = 2131231386;
    
    public static int radio_button_green_checked = 2131231387;
    
    public static int radio_button_green_unchecked = 2131231388;
    
    public static int round_gray_bg = 2131231389;
    
    public static int round_green_bg = 2131231390;
    
    public static int round_red_bg = 2131231391;
    
    public static int round_white_bg = 2131231392;
    
    public static int rounded_corners_background = 2131231393;
    
    public static int search_list_selector = 2131231394;
    
    public static int selectable_item_background_borderless = 2131231395;
    
    public static int shadow_rtl = 2131231396;
    
    public static int shortcut_ic_pass_generator = 2131231397;
    
    public static int shortcut_ic_sp_browser = 2131231398;
    
    public static int sp_edit_text_material = 2131231399;
    
    public static int symbol = 2131231400;
    
    public static int sync_image = 2131231401;
    
    /**
     * Largest value in the class, so a new field given a value above 2131231402 cannot duplicate
     * any existing one.
     */
    public static int sync_off_image = 2131231402;
}
