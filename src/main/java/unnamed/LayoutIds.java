package unnamed;

/**
 * Fields are non-final, so they are not compile-time constants. Callers read the current value,
 * and it can be reassigned.
 */
public abstract class LayoutIds {
    public static int custom_dialog = 2131558493;
    public static int notification_action = 2131558701;
    public static int notification_action_tombstone = 2131558702;
    public static int notification_template_custom_big = 2131558712;
    public static int notification_template_icon_group = 2131558713;
    public static int notification_template_part_chronometer = 2131558717;
    public static int notification_template_part_time = 2131558718;
    public static int zxing_barcode_scanner = 2131558801;
    public static int zxing_capture = 2131558802;
}
