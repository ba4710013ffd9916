/*
 * Holds integer resource identifiers for fingerprint state drawables and their animated
 * transitions, plus two layout backgrounds. The fields are public static and not final, so any
 * code can reassign them while the app runs.
 */
package unnamed;

public abstract class FingerprintDrawableIds {
    /**
     * Each state entry is followed directly by its _animation partner, one value higher.
     */
    public static int fingerprint_draw_off = 2131230993;
    public static int fingerprint_draw_off_animation = 2131230994;
    public static int fingerprint_draw_on = 2131230995;
    public static int fingerprint_draw_on_animation = 2131230996;
    public static int fingerprint_error = 2131230997;
    public static int fingerprint_error_off = 2131230998;
    public static int fingerprint_error_off_animation = 2131230999;
    public static int fingerprint_error_on = 2131231000;
    public static int fingerprint_error_on_animation = 2131231001;
    public static int fingerprint_error_state_to_fp = 2131231002;
    public static int fingerprint_error_state_to_fp_animation = 2131231003;
    public static int fingerprint_fingerprint = 2131231004;
    public static int fingerprint_fp_to_error_state = 2131231005;
    public static int fingerprint_fp_to_error_state_animation = 2131231006;
    /**
     * The two layout background entries sit in a separate range from the fingerprint entries.
     */
    public static int layout_bg = 2131231232;
    public static int layout_bg_black = 2131231233;
}
