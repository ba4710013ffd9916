/*
 * Static int identifiers for string resources, grouped by name prefix: abc_ entries, mdtp_
 * entries, then two single entries. The fields are public static and not final, so each holds
 * whatever value was last assigned to it. Within each prefix group, the values rise by one per
 * entry in alphabetical name order.
 */
package unnamed;

public abstract class StringResourceIds2 {
	/**
	 * The abc_ group has 27 entries running from 2131951626 to 2131951652 with no gaps. For
	 * example, abc_capital_off is 2131951632 and abc_capital_on follows it at 2131951633.
	 */
	public static int abc_action_bar_home_description = 2131951626;
	public static int abc_action_bar_up_description = 2131951627;
	public static int abc_action_menu_overflow_description = 2131951628;
	public static int abc_action_mode_done = 2131951629;
	public static int abc_activity_chooser_view_see_all = 2131951630;
	public static int abc_activitychooserview_choose_application = 2131951631;
	public static int abc_capital_off = 2131951632;
	public static int abc_capital_on = 2131951633;
	public static int abc_menu_alt_shortcut_label = 2131951634;
	public static int abc_menu_ctrl_shortcut_label = 2131951635;
	public static int abc_menu_delete_shortcut_label = 2131951636;
	public static int abc_menu_enter_shortcut_label = 2131951637;
	public static int abc_menu_function_shortcut_label = 2131951638;
	public static int abc_menu_meta_shortcut_label = 2131951639;
	public static int abc_menu_shift_shortcut_label = 2131951640;
	public static int abc_menu_space_shortcut_label = 2131951641;
	public static int abc_menu_sym_shortcut_label = 2131951642;
	public static int abc_prepend_shortcut_label = 2131951643;
	public static int abc_search_hint = 2131951644;
	public static int abc_searchview_description_clear = 2131951645;
	public static int abc_searchview_description_query = 2131951646;
	public static int abc_searchview_description_search = 2131951647;
	public static int abc_searchview_description_submit = 2131951648;
	public static int abc_searchview_description_voice = 2131951649;
	public static int abc_shareactionprovider_share_with = 2131951650;
	public static int abc_shareactionprovider_share_with_application = 2131951651;
	public static int abc_toolbar_collapse_description = 2131951652;
	/**
	 * The mdtp_ group has 40 entries running from 2131953214 to 2131953253 with no gaps. Names
	 * that extend another name sort right after it: mdtp_time is 2131953250, and
	 * mdtp_time_placeholder is 2131953251.
	 */
	public static int mdtp_am = 2131953214;
	public static int mdtp_ampm_circle_radius_multiplier = 2131953215;
	public static int mdtp_cancel = 2131953216;
	public static int mdtp_circle_radius_multiplier = 2131953217;
	public static int mdtp_circle_radius_multiplier_24HourMode = 2131953218;
	public static int mdtp_date = 2131953219;
	public static int mdtp_date_v1_monthyear = 2131953220;
	public static int mdtp_date_v2_daymonthyear = 2131953221;
	public static int mdtp_day_of_week_label_typeface = 2131953222;
	public static int mdtp_day_picker_description = 2131953223;
	public static int mdtp_deleted_key = 2131953224;
	public static int mdtp_done_label = 2131953225;
	public static int mdtp_hour_picker_description = 2131953226;
	public static int mdtp_item_is_selected = 2131953227;
	public static int mdtp_minute_picker_description = 2131953228;
	public static int mdtp_next_month_arrow_description = 2131953229;
	public static int mdtp_numbers_radius_multiplier_inner = 2131953230;
	public static int mdtp_numbers_radius_multiplier_normal = 2131953231;
	public static int mdtp_numbers_radius_multiplier_outer = 2131953232;
	public static int mdtp_ok = 2131953233;
	public static int mdtp_pm = 2131953234;
	public static int mdtp_previous_month_arrow_description = 2131953235;
	public static int mdtp_radial_numbers_typeface = 2131953236;
	public static int mdtp_sans_serif = 2131953237;
	public static int mdtp_second_picker_description = 2131953238;
	public static int mdtp_select_day = 2131953239;
	public static int mdtp_select_hours = 2131953240;
	public static int mdtp_select_minutes = 2131953241;
	public static int mdtp_select_seconds = 2131953242;
	public static int mdtp_select_year = 2131953243;
	public static int mdtp_selection_radius_multiplier = 2131953244;
	public static int mdtp_text_size_multiplier_inner = 2131953245;
	public static int mdtp_text_size_multiplier_inner_v2 = 2131953246;
	public static int mdtp_text_size_multiplier_normal = 2131953247;
	public static int mdtp_text_size_multiplier_outer = 2131953248;
	public static int mdtp_text_size_multiplier_outer_v2 = 2131953249;
	public static int mdtp_time = 2131953250;
	public static int mdtp_time_placeholder = 2131953251;
	public static int mdtp_time_separator = 2131953252;
	public static int mdtp_year_picker_description = 2131953253;
	/**
	 * These last two belong to neither range and are 220 apart (2131953550 and 2131953770), so
	 * neither can be found by offset from another field.
	 */
	public static int search_menu_title = 2131953550;
	public static int status_bar_notification_info_overflow = 2131953770;
}
