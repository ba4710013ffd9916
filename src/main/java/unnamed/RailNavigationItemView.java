/*
 * Navigation bar item for a rail; it supplies the rail item layout and icon margin to the base
 * view and stretches its height when the parent leaves height unconstrained.
 */
package unnamed;

import android.content.Context;

import com.google.android.material.navigation.NavigationBarItemView;

public final class RailNavigationItemView extends NavigationBarItemView {
  public RailNavigationItemView(final Context context) { super(context); }

  @Override public int getItemLayoutResId() { return LayoutIds.mtrl_navigation_rail_item; }
  @Override public int getItemDefaultMarginResId() { return DimensionResourceIds.mtrl_navigation_rail_icon_margin; }

  @Override public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // With an UNSPECIFIED height spec, the height becomes the larger of the measured height and
    // the spec size, so 56 measured against a size of 80 yields 80.
    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      final int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
      final int desiredHeight = Math.max(getMeasuredHeight(), parentHeight);
      setMeasuredDimension(getMeasuredWidthAndState(), desiredHeight);
    }
  }
}
