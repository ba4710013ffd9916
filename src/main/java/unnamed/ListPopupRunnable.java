/*
 * Runnable whose value picks an action on the list read from field c of a ListPopupWindow. 0 hides
 * the list selection and requests a layout. Any other value may re-show the popup.
 */
package unnamed;

import androidx.appcompat.widget.ListPopupWindow;

public final class ListPopupRunnable implements Runnable {
    public final ListPopupWindow popupWindow;
    public final int value;

    public ListPopupRunnable(ListPopupWindow listPopupWindow, int i) {
        this.value = i;
        this.popupWindow = listPopupWindow;
    }

    @Override
    public final void run() {
        PopupListView listView;

        switch (this.value) {
            case 0:
                listView = this.popupWindow.c;
                // A null list makes both branches do nothing.
                if (listView != null) {
                    listView.setListSelectionHidden(true);
                    listView.requestLayout();
                }
                return;

            default:
                listView = this.popupWindow.c;
                // Re-shows only when three conditions hold. The list must be attached, it must
                // hold more items than it has child views, and it must have at most u children.
                if (listView != null && listView.isAttachedToWindow() &&
                        this.popupWindow.c.getCount() > this.popupWindow.c.getChildCount() &&
                        this.popupWindow.c.getChildCount() <= this.popupWindow.u) {

                    this.popupWindow.H.setInputMethodMode(2);
                    this.popupWindow.show();
                }
        }
    }
}
