/*
 * Exposes the lifecycle view-model library's view_tree_view_model_store_owner id as a mutable
 * static int.
 */
package unnamed;

import androidx.lifecycle.viewmodel.R;

public abstract class ViewIds4 {
    public static int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
}
