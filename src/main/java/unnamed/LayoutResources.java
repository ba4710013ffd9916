/*
 * Maps names to int values through public static fields of an abstract class, read as
 * LayoutResources.name. The values rise strictly in declaration order, from 2131558400 to
 * 2131558789, grouped by name prefix with gaps between the groups. The fields are not final, so
 * each is read at run time rather than inlined into callers, and any code may reassign one.
 */
package unnamed;

public abstract class LayoutResources {
    /**
     * Twenty-eight abc_ fields fill 2131558400 through 2131558427 one apart, so this first field
     * holds the lowest value in the class.
     */
    public static int abc_action_bar_title_item = 2131558400;
    
    public static int abc_action_bar_up_container = 2131558401;
    
    public static int abc_action_menu_item_layout = 2131558402;
    
    public static int abc_action_menu_layout = 2131558403;
    
    public static int abc_action_mode_bar = 2131558404;
    
    public static int abc_action_mode_close_item_material = 2131558405;
    
    public static int abc_activity_chooser_view = 2131558406;
    
    public static int abc_activity_chooser_view_list_item = 2131558407;
    
    public static int abc_alert_dialog_button_bar_material = 2131558408;
    
    public static int abc_alert_dialog_material = 2131558409;
    
    public static int abc_alert_dialog_title_material = 2131558410;
    
    public static int abc_cascading_menu_item_layout = 2131558411;
    
    public static int abc_dialog_title_material = 2131558412;
    
    public static int abc_expanded_menu_layout = 2131558413;
    
    public static int abc_list_menu_item_checkbox = 2131558414;
    
    public static int abc_list_menu_item_icon = 2131558415;
    
    public static int abc_list_menu_item_layout = 2131558416;
    
    public static int abc_list_menu_item_radio = 2131558417;
    
    public static int abc_popup_menu_header_item_layout = 2131558418;
    
    public static int abc_popup_menu_item_layout = 2131558419;
    
    public static int abc_screen_content_include = 2131558420;
    
    public static int abc_screen_simple = 2131558421;
    
    public static int abc_screen_simple_overlay_action_mode = 2131558422;
    
    public static int abc_screen_toolbar = 2131558423;
    
    public static int abc_search_dropdown_item_icons_2line = 2131558424;
    
    public static int abc_search_view = 2131558425;
    
    public static int abc_select_dialog_material = 2131558426;
    
    public static int abc_tooltip = 2131558427;
    
    /**
     * Sixteen mdtp_ fields run with no gaps from 2131558651 to 2131558666, after a jump of 224
     * from the last abc_ field.
     */
    public static int mdtp_date_picker_dialog = 2131558651;
    
    public static int mdtp_date_picker_dialog_v2 = 2131558652;
    
    public static int mdtp_date_picker_header_view = 2131558653;
    
    public static int mdtp_date_picker_header_view_v2 = 2131558654;
    
    public static int mdtp_date_picker_selected_date = 2131558655;
    
    public static int mdtp_date_picker_selected_date_v2 = 2131558656;
    
    public static int mdtp_date_picker_view_animator = 2131558657;
    
    public static int mdtp_date_picker_view_animator_v2 = 2131558658;
    
    public static int mdtp_daypicker_group = 2131558659;
    
    public static int mdtp_done_button = 2131558660;
    
    public static int mdtp_time_header_label = 2131558661;
    
    public static int mdtp_time_picker_dialog = 2131558662;
    
    public static int mdtp_time_picker_dialog_v2 = 2131558663;
    
    public static int mdtp_time_title_view = 2131558664;
    
    public static int mdtp_time_title_view_v2 = 2131558665;
    
    public static int mdtp_year_label_text_view = 2131558666;
    
    /**
     * The six notification_ fields are not contiguous: they come in pairs, 2131558701 and
     * 2131558702, then 2131558712 and 2131558713, then 2131558717 and 2131558718.
     */
    public static int notification_action = 2131558701;
    
    public static int notification_action_tombstone = 2131558702;
    
    public static int notification_template_custom_big = 2131558712;
    
    public static int notification_template_icon_group = 2131558713;
    
    public static int notification_template_part_chronometer = 2131558717;
    
    public static int notification_template_part_time = 2131558718;
    
    /**
     * Three select_dialog_ fields take 2131558768 to 2131558770 one apart.
     */
    public static int select_dialog_item_material = 2131558768;
    
    public static int select_dialog_multichoice_material = 2131558769;
    
    public static int select_dialog_singlechoice_material = 2131558770;
    
    /**
     * Highest value in the class, 2131558789, nineteen above the last select_dialog_ field.
     */
    public static int support_simple_spinner_dropdown_item = 2131558789;
}
