/*
 * Three integer view-tag resource ids, non-final so callers read them at run time.
 */
package unnamed;

public abstract class ViewTagIds {
    public static int fragment_container_view_tag = 2131362345;
    public static int special_effects_controller_view_tag = 2131363067;
    public static int visible_removing_fragment_view_tag = 2131363247;
}
