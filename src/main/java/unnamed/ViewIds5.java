/*
 * Holds the view id for the tree's saved-state registry owner in a static field that is not final.
 */
package unnamed;

public abstract class ViewIds5 {
    public static int view_tree_saved_state_registry_owner = 2131363244;
}
