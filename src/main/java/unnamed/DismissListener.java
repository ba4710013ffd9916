package unnamed;

import android.widget.PopupWindow;

/**
 * A listener that does nothing when the popup is dismissed.
 */
public final class DismissListener implements PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
    }
}
