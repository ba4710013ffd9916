/*
 * Vertical LinearLayoutManager tied to a ViewPager2. D0 sizes extra layout space from the pager's
 * offscreen page limit. X fills accessibility collection item info from the pager's orientation.
 * n0 returns false for every request.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class OffscreenLayoutManager extends LinearLayoutManager {

  public final ViewPager2 viewPager;

  public OffscreenLayoutManager(ViewPager2 viewPager) {
    super(VERTICAL);
    this.viewPager = viewPager;
  }


  @Override
  public void D0(RecyclerState state, int[] extraLayoutSpace) {
    ViewPager2 viewPager = this.viewPager;
    int offscreenPageLimit = viewPager.getOffscreenPageLimit();
    // A limit of -1 defers to the superclass; otherwise both slots get pageSize times the limit,
    // so a 1080-pixel page with limit 2 gives 2160 in each.
    if (offscreenPageLimit == -1) {
      super.D0(state, extraLayoutSpace);
    } else {
      int offscreenSpace = viewPager.getPageSize() * offscreenPageLimit;
      extraLayoutSpace[0] = offscreenSpace;
      extraLayoutSpace[1] = offscreenSpace;
    }
  }

  @Override
  public void X(androidx.recyclerview.widget.k recycler, RecyclerState state, View host, NodeInfo info) {
    ViewPager2 pager = (ViewPager2) this.viewPager.B.l;
    int orientation = pager.getOrientation();
    // Only one of row and column is set from j.H(host) and the other stays 0, each with span 1:
    // orientation 0 fills the column, orientation 1 the row.
    int columnIndex = 0;
    int rowIndex;
    // Vertical pagers report the page position as row, horizontal ones as column
    if (orientation == 1) {
      pager.o.getClass();
      rowIndex = androidx.recyclerview.widget.j.H(host);
    } else {
      rowIndex = 0;
    }
    if (pager.getOrientation() == 0) {
      pager.o.getClass();
      columnIndex = androidx.recyclerview.widget.j.H(host);
    }
    info.setCollectionItemInfo(CollectionItemInfo.obtain(rowIndex, 1, columnIndex, 1, false, false));
  }

  @Override
  public boolean i0(androidx.recyclerview.widget.k recycler, RecyclerState state, int action, Bundle args) {
    // getClass on viewPager.B throws if that field is null before delegating.
    this.viewPager.B.getClass();
    return super.i0(recycler, state, action, args);
  }

  @Override
  public void V(androidx.recyclerview.widget.k recycler, RecyclerState state, NodeInfo info) {
    super.V(recycler, state, info);
    this.viewPager.B.getClass();
  }

  @Override
  public boolean n0(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
    return false;
  }
}
