/*
 * Describes the navigation menu to accessibility services as a single-column collection. Its row
 * count is the number of menu entries whose view type is 0 or 1.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.internal.NavigationMenuView;

public final class NavigationAccessibilityDelegate extends BaseAccessibilityDelegate {
   public final NavigationPresenter presenter;

   public NavigationAccessibilityDelegate(NavigationPresenter presenter, NavigationMenuView view) {
      super(view);
      this.presenter = presenter;
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper node) {
      // The base class fills in the node first, and the collection info set below is added on top
      // of that.
      super.onInitializeAccessibilityNodeInfo(view, node);
      // The items are counted from the presenter reached through this presenter's adapter, not
      // from this.presenter directly.
      NavigationPresenter navigationPresenter = this.presenter.adapter.presenter;
      int rowCount = 0;

      // only item view types 0 and 1 count as rows
      for (int position = 0; position < navigationPresenter.adapter.items.size(); position++) {
         int viewType = navigationPresenter.adapter.getItemViewType(position);
         if (viewType == 0 || viewType == 1) {
            rowCount++;
         }
      }

      // For example, 5 entries of which 2 have other view types give 3 rows and 1 column; false
      // marks the collection as not hierarchical.
      AccessibilityNodeInfo.CollectionInfo info = AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, 1, false);
      node.info.setCollectionInfo(info);
   }
}
