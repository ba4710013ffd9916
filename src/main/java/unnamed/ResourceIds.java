/*
 * Static int fields that hold numeric resource identifiers. Since they are not final, Java does
 * not inline them into the code that reads them, and any code can assign new values.
 */
package unnamed;

public abstract class ResourceIds {
    public static int androidx_core_ripple_material_light = 2131099675;
    public static int androidx_core_secondary_text_default_material_light = 2131099676;
    public static int notification_action_color_filter = 2131100773;
    public static int notification_icon_bg_color = 2131100774;
    public static int ripple_material_light = 2131100797;
    public static int secondary_text_default_material_light = 2131100799;
    /**
     * Most entries with this prefix come in pairs, a plain name and a custom_ variant, each with
     * its own identifier.
     */
    public static int zxing_custom_possible_result_points = 2131100871;
    public static int zxing_custom_result_view = 2131100872;
    public static int zxing_custom_viewfinder_laser = 2131100873;
    public static int zxing_custom_viewfinder_mask = 2131100874;
    public static int zxing_possible_result_points = 2131100875;
    public static int zxing_result_view = 2131100876;
    public static int zxing_status_text = 2131100877;
    public static int zxing_transparent = 2131100878;
    public static int zxing_viewfinder_laser = 2131100879;
    public static int zxing_viewfinder_mask = 2131100880;
}
