/*
 * Layout listener with two modes chosen by kind. Kind 0 fits a SearchView's drop-down list to the
 * current width of its F view, shifting it to account for background padding and optional icon
 * space. Any other kind stores the changed view's screen x and its visible display frame into a
 * PopupAnchorState.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                SearchView searchView = (SearchView) this.target;
                AutoCompleteTextView autoCompleteTextView = searchView.x;
                int width = searchView.F.getWidth();
                // A width of 0 or 1 leaves the drop-down unchanged.
                if (width > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int paddingLeft = searchView.z.getPaddingLeft();
                    Rect rect = new Rect();
                    boolean initialized = ReflectionCompat.initialized;
                    // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
                    boolean isRtl = searchView.getLayoutDirection() == 1;
                    // Extra room for the icon column when V is set, otherwise 0.
                    int dimensionPixelSize = searchView.V ? resources.getDimensionPixelSize(DimenResources.abc_dropdownitem_icon_width) + resources.getDimensionPixelSize(DimenResources.abc_dropdownitem_text_padding_left) : 0;
                    // Fills rect with the drop-down background's padding.
                    autoCompleteTextView.getDropDownBackground().getPadding(rect);
                    // In RTL only the left background padding is cancelled; in LTR the offset is
                    // the inner left padding minus the background padding and icon room. With
                    // paddingLeft 16, rect.left 8 and no icon, the offset is 16 - 8 = 8.
                    autoCompleteTextView.setDropDownHorizontalOffset(isRtl ? -rect.left : paddingLeft - (rect.left + dimensionPixelSize));
                    // Widens F's width by both background paddings and the icon room, minus the
                    // inner left padding: 600 + 8 + 8 + 0 - 16 = 600.
                    autoCompleteTextView.setDropDownWidth(searchView.F.getWidth() + rect.left + rect.right + dimensionPixelSize - paddingLeft);
                    return;
                }
                return;
            default:
                PopupAnchorState anchorState = (PopupAnchorState) this.target;
                int[] location = new int[2];
                // Only location[0], the x coordinate, is stored.
                view.getLocationOnScreen(location);
                anchorState.anchorScreenX = location[0];
                // The frame rectangle held by anchorState is filled in place.
                view.getWindowVisibleDisplayFrame(anchorState.displayFrame);
                return;
        }
    }
}
