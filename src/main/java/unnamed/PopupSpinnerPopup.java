/*
 * Drop-down list popup for an AppCompatSpinner. showAligned first sizes and places the popup
 * through updateDropDownWidthAndOffset, then shows it, switches the list to single choice and
 * selects and checks the spinner's current item. On a first show it also hooks a global layout
 * listener on the spinner and pairs it with a dismiss listener. The stored adapter and the offset
 * from setOriginalHorizontalOffset feed the width and position math.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;

public final class PopupSpinnerPopup extends ListPopupWindow implements PopupHost {
    public final AppCompatSpinner spinner;
    public SpinnerListAdapter adapter;
    public final Rect tempRect = new Rect();
    public CharSequence prompt;
    public int horizontalOffset;

    public PopupSpinnerPopup(AppCompatSpinner spinner, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.spinner = spinner;
        w = spinner;
        G = true;
        H.setFocusable(true);
        x = new PopupClickListener(this, 0);
    }

    @Override
    public CharSequence getPrompt() {
        return prompt;
    }

    @Override
    public void setPrompt(CharSequence prompt) {
        this.prompt = prompt;
    }

    @Override
    public void setOriginalHorizontalOffset(int offset) {
        this.horizontalOffset = offset;
    }

    @Override
    public void showAligned(final int textDirection, final int textAlignment) {
        PopupWindow popupWindow = H;
        // Captured before show() so that the layout and dismiss listeners are attached only when
        // the popup was not already open.
        boolean wasShowing = popupWindow.isShowing();
        updateDropDownWidthAndOffset();
        // Mode 2 is PopupWindow's "input method not needed", so the popup does not make room for a
        // keyboard.
        popupWindow.setInputMethodMode(2);
        show();
        PopupListView listView = c;
        listView.setChoiceMode(1);
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        int selectedPosition = spinner.getSelectedItemPosition();
        // The list is read again after show() and null-checked, because selection is applied only
        // if the popup is actually showing with a list.
        PopupListView listView2 = c;
        if (popupWindow.isShowing() && listView2 != null) {
            listView2.setListSelectionHidden(false);
            listView2.setSelection(selectedPosition);
            if (listView2.getChoiceMode() != 0) {
                listView2.setItemChecked(selectedPosition, true);
            }
        }
        if (wasShowing) {
            return;
        }
        ViewTreeObserver vto = spinner.getViewTreeObserver();
        if (vto != null) {
            GlobalLayoutListener listener = new GlobalLayoutListener(this, 2);
            vto.addOnGlobalLayoutListener(listener);
            popupWindow.setOnDismissListener(new DismissListener(this, listener));
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // super gets the adapter before the cast, so an adapter that is not a SpinnerListAdapter
        // is already installed when the ClassCastException is thrown.
        this.adapter = (SpinnerListAdapter) adapter;
    }

    // Sizes the drop-down to the spinner and places it, mirrored for right-to-left layouts.
    public void updateDropDownWidthAndOffset() {
        PopupWindow popupWindow = H;
        Drawable background = popupWindow.getBackground();
        int contentRight;
        if (background != null) {
            Rect padding = spinner.p;
            background.getPadding(padding);
            // Layout direction 1 is right-to-left, which takes the background's right padding;
            // left-to-right takes the negated left padding, so a left padding of 8 shifts the
            // popup by -8.
            contentRight = spinner.getLayoutDirection() == 1 ? padding.right : -padding.left;
        } else {
            Rect padding2 = spinner.p;
            padding2.right = 0;
            contentRight = padding2.left = 0;
        }
        int spinnerPaddingLeft = spinner.getPaddingLeft();
        int spinnerPaddingRight = spinner.getPaddingRight();
        int spinnerWidth = spinner.getWidth();
        int specifiedWidth = spinner.o;
        // -2 wraps the content, -1 matches the spinner
        if (specifiedWidth == -2) {
            int contentWidth = spinner.compatMeasureContentWidth(adapter, popupWindow.getBackground());
            int screenWidth = spinner.getContext().getResources().getDisplayMetrics().widthPixels;
            Rect padding3 = spinner.p;
            int availableWidth = screenWidth - padding3.left - padding3.right;
            // Wrapped content is capped at the screen width minus the background padding and never
            // falls below the spinner's inner width. For example, with screen 1080, padding 8+8,
            // content 1200 and spinner inner width 300, the width is 1064.
            if (contentWidth > availableWidth) {
                contentWidth = availableWidth;
            }
            p(Math.max(contentWidth, spinnerWidth - spinnerPaddingLeft - spinnerPaddingRight));
        } else if (specifiedWidth == -1) {
            p(spinnerWidth - spinnerPaddingLeft - spinnerPaddingRight);
        } else {
            p(specifiedWidth);
        }
        if (spinner.getLayoutDirection() == 1) {
            n = spinnerWidth - spinnerPaddingRight - m - horizontalOffset + contentRight;
        } else {
            // Left-to-right example: spinner left padding 16, offset 0 and background left padding
            // 8 give 16 + 0 - 8 = 8.
            n = spinnerPaddingLeft + horizontalOffset + contentRight;
        }
    }
}
