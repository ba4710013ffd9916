/*
 * Table of public static int view identifiers, one per field, with no logic; being abstract with
 * only static members, it is never instantiated directly. Names are declared in character-code
 * order, and the values rise strictly in that same order from 2131361808 to 2131363272. The fields
 * are not final, so Java does not inline them as constants, and any code can reassign one at run
 * time for every later reader.
 */
package unnamed;

public abstract class ViewIds3 {
    /**
     * The 33 accessibility entries take every value from 2131361808 to 2131361840 without a gap.
     */
    public static int accessibility_action_clickable_span = 2131361808;
    public static int accessibility_custom_action_0 = 2131361809;
    public static int accessibility_custom_action_1 = 2131361810;
    public static int accessibility_custom_action_10 = 2131361811;
    public static int accessibility_custom_action_11 = 2131361812;
    public static int accessibility_custom_action_12 = 2131361813;
    public static int accessibility_custom_action_13 = 2131361814;
    public static int accessibility_custom_action_14 = 2131361815;
    public static int accessibility_custom_action_15 = 2131361816;
    public static int accessibility_custom_action_16 = 2131361817;
    public static int accessibility_custom_action_17 = 2131361818;
    public static int accessibility_custom_action_18 = 2131361819;
    public static int accessibility_custom_action_19 = 2131361820;
    /**
     * Names sort as strings, so accessibility_custom_action_2 (2131361821) comes right after _19
     * (2131361820); a suffix cannot be added to a base value to find its id.
     */
    public static int accessibility_custom_action_2 = 2131361821;
    public static int accessibility_custom_action_20 = 2131361822;
    public static int accessibility_custom_action_21 = 2131361823;
    public static int accessibility_custom_action_22 = 2131361824;
    public static int accessibility_custom_action_23 = 2131361825;
    public static int accessibility_custom_action_24 = 2131361826;
    public static int accessibility_custom_action_25 = 2131361827;
    public static int accessibility_custom_action_26 = 2131361828;
    public static int accessibility_custom_action_27 = 2131361829;
    public static int accessibility_custom_action_28 = 2131361830;
    public static int accessibility_custom_action_29 = 2131361831;
    public static int accessibility_custom_action_3 = 2131361832;
    public static int accessibility_custom_action_30 = 2131361833;
    public static int accessibility_custom_action_31 = 2131361834;
    /**
     * Suffixes 4 to 9 close the run at 2131361835 to 2131361840, because every two-digit suffix
     * starting with 1, 2 or 3 sorts before them.
     */
    public static int accessibility_custom_action_4 = 2131361835;
    public static int accessibility_custom_action_5 = 2131361836;
    public static int accessibility_custom_action_6 = 2131361837;
    public static int accessibility_custom_action_7 = 2131361838;
    public static int accessibility_custom_action_8 = 2131361839;
    public static int accessibility_custom_action_9 = 2131361840;
    /**
     * The value after the accessibility run is 2131361869, so the 28 numbers from 2131361841 to
     * 2131361868 are not assigned in this class.
     */
    public static int action_bar = 2131361869;
    public static int action_bar_activity_content = 2131361870;
    public static int action_bar_container = 2131361871;
    public static int action_bar_root = 2131361872;
    public static int action_bar_spinner = 2131361873;
    public static int action_bar_subtitle = 2131361874;
    public static int action_bar_title = 2131361875;
    public static int action_container = 2131361876;
    public static int action_context_bar = 2131361877;
    public static int action_divider = 2131361878;
    public static int action_image = 2131361879;
    public static int action_menu_divider = 2131361880;
    public static int action_menu_presenter = 2131361881;
    public static int action_mode_bar = 2131361882;
    public static int action_mode_bar_stub = 2131361883;
    public static int action_mode_close_button = 2131361884;
    public static int action_text = 2131361885;
    public static int actions = 2131361886;
    /**
     * The jump from actions (2131361886) to 2131361893 shows that a value cannot be derived from
     * its neighbours; each must be read from its own field.
     */
    public static int activity_chooser_view_content = 2131361893;
    public static int add = 2131361894;
    public static int alertTitle = 2131361911;
    public static int async = 2131361937;
    public static int blocking = 2131361982;
    public static int buttonPanel = 2131362009;
    public static int checkbox = 2131362043;
    public static int checked = 2131362045;
    public static int chronometer = 2131362048;
    public static int content = 2131362085;
    public static int contentPanel = 2131362088;
    public static int custom = 2131362118;
    public static int customPanel = 2131362119;
    public static int decor_content_parent = 2131362132;
    public static int default_activity_button = 2131362133;
    public static int dialog_button = 2131362158;
    public static int edit_query = 2131362199;
    public static int expand_activities_button = 2131362268;
    public static int expanded_menu = 2131362269;
    public static int fingerprint_description = 2131362324;
    public static int fingerprint_error = 2131362325;
    public static int fingerprint_icon = 2131362326;
    public static int fingerprint_subtitle = 2131362328;
    public static int forever = 2131362340;
    public static int fragment_container_view_tag = 2131362345;
    public static int group_divider = 2131362376;
    public static int home = 2131362396;
    public static int icon = 2131362405;
    public static int icon_group = 2131362410;
    public static int image = 2131362425;
    public static int info = 2131362466;
    public static int italic = 2131362501;
    /**
     * Adjacent names may hold adjacent values even with a gap in their names: line1 is 2131362541
     * and line3 is 2131362542.
     */
    public static int line1 = 2131362541;
    public static int line3 = 2131362542;
    public static int listMode = 2131362547;
    public static int list_item = 2131362549;
    public static int message = 2131362710;
    public static int multiply = 2131362767;
    public static int none = 2131362793;
    public static int normal = 2131362794;
    public static int notification_background = 2131362796;
    public static int notification_main_column = 2131362797;
    public static int notification_main_column_container = 2131362798;
    public static int off = 2131362809;
    public static int on = 2131362812;
    public static int parentPanel = 2131362846;
    public static int progress_circular = 2131362927;
    public static int progress_horizontal = 2131362928;
    public static int radio = 2131362938;
    public static int right_icon = 2131362961;
    public static int right_side = 2131362962;
    public static int screen = 2131362974;
    public static int scrollIndicatorDown = 2131362976;
    public static int scrollIndicatorUp = 2131362977;
    public static int scrollView = 2131362978;
    public static int search_badge = 2131362982;
    public static int search_bar = 2131362983;
    public static int search_button = 2131362984;
    public static int search_close_btn = 2131362985;
    public static int search_edit_frame = 2131362986;
    public static int search_go_btn = 2131362987;
    public static int search_mag_icon = 2131362988;
    public static int search_plate = 2131362989;
    public static int search_src_text = 2131362990;
    public static int search_voice_btn = 2131362991;
    public static int select_dialog_listview = 2131363005;
    public static int shortcut = 2131363031;
    public static int spacer = 2131363066;
    public static int split_action_bar = 2131363069;
    public static int src_atop = 2131363074;
    public static int src_in = 2131363075;
    public static int src_over = 2131363076;
    public static int submenuarrow = 2131363093;
    public static int submit_area = 2131363094;
    public static int tabMode = 2131363105;
    public static int tag_accessibility_actions = 2131363108;
    public static int tag_accessibility_clickable_spans = 2131363109;
    public static int tag_accessibility_heading = 2131363110;
    public static int tag_accessibility_pane_title = 2131363111;
    public static int tag_screen_reader_focusable = 2131363116;
    public static int tag_transition_group = 2131363119;
    public static int tag_unhandled_key_event_manager = 2131363120;
    public static int tag_unhandled_key_listeners = 2131363121;
    /**
     * The reverse also occurs: text is 2131363123 and text2 is 2131363125, with 2131363124 not
     * assigned here.
     */
    public static int text = 2131363123;
    public static int text2 = 2131363125;
    public static int textSpacerNoButtons = 2131363131;
    public static int textSpacerNoTitle = 2131363132;
    public static int time = 2131363150;
    public static int title = 2131363154;
    public static int titleDividerNoCustom = 2131363155;
    public static int title_template = 2131363163;
    public static int topPanel = 2131363175;
    public static int unchecked = 2131363203;
    public static int uniform = 2131363205;
    public static int up = 2131363210;
    public static int visible_removing_fragment_view_tag = 2131363247;
    /**
     * This is the largest value in the table, well below Integer.MAX_VALUE (2147483647), so every
     * id fits in a signed int.
     */
    public static int wrap_content = 2131363272;
}
