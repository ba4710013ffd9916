/*
 * An image button that opens the action-menu overflow. A click not already handled by a listener
 * plays the click sound and asks the presenter to show the overflow menu. The button is made
 * clickable, focusable, visible and enabled at construction. Whenever its frame changes, it keeps
 * its background's hotspot centred on the content area.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.AppCompatImageView;

public final class OverflowMenuButton extends AppCompatImageView implements OverflowCallback {

    public final ActionMenuPresenter popup;

    /**
     * Both callback queries always report false.
     */
    @Override // unnamed.OverflowCallback
    public final boolean isPopupShowing() {
        return false;
    }

    @Override // unnamed.OverflowCallback
    public final boolean isAttachedToPopup() {
        return false;
    }

    @Override // android.view.View
    public final boolean performClick() {
        // A true result means an attached click listener handled the click, so the menu is not
        // opened.
        if (super.performClick()) {
            return true;
        }
        playSoundEffect(0);
        popup.showOverflowMenu();
        return true;
    }

    @Override // android.view.View
    public final boolean setFrame(int i, int i2, int i3, int i4) {
        boolean frame = super.setFrame(i, i2, i3, i4);
        Drawable drawable = getDrawable();
        Drawable background = getBackground();
        if (!(drawable == null || background == null)) {
            int width = getWidth();
            int height = getHeight();
            // The half-size is half the larger side, so the hotspot square covers the whole view.
            // For example, a 48 by 40 view with equal padding gets a half-size of 24 centred at
            // (24, 20).
            int max = Math.max(width, height) / 2;
            // Padding differences shift the centre by half their value, so left padding 8 and
            // right padding 0 move it 4 pixels right.
            int paddingLeft = getPaddingLeft() - getPaddingRight();
            int n = (height + (getPaddingTop() - getPaddingBottom())) / 2;
            int n2 = (width + paddingLeft) / 2;
            background.setHotspotBounds(n2 - max, n - max, n2 + max, n + max);
        }
        return frame;
    }

    public OverflowMenuButton(ActionMenuPresenter presenter, Context context) {
        super(context, null, ThemeAttrs.actionOverflowButtonStyle);
        popup = presenter;
        setClickable(true);
        setFocusable(true);
        // 0 is View.VISIBLE.
        setVisibility(0);
        setEnabled(true);
        AccessibilityUtils.setTooltip(this, getContentDescription());
        setOnTouchListener(new TouchListener(this, this, 1));
    }
}
