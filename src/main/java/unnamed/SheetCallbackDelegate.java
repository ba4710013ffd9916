/*
 * Forwards bottom-sheet state changes to one target, chosen by kind. For kind 0 the target is a
 * SheetDialog, which is cancelled when the sheet reaches state 5. For any other kind the target is
 * a BottomSheetDragHandleView, whose d method receives every new state. Attach events are ignored.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class SheetCallbackDelegate extends SheetStateCallback {
    public final int kind;
    /**
     * Its runtime type must match kind, or the cast in onStateChanged throws.
     */
    public final KeyEvent.Callback target;

    public SheetCallbackDelegate(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    private final void ignoreSheet(View view) {
    }

    private final void ignoreHandle(View view) {
    }

    @Override
    public final void onStateChanged(int newState, View sheet) {
        int kind = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (kind) {
            case 0:
                // 5 is BottomSheetBehavior.STATE_HIDDEN, so hiding the sheet cancels the dialog;
                // other states change nothing.
                if (newState == 5) {
                    ((SheetDialog) callback).cancel();
                    return;
                }
                return;
            default:
                BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) callback;
                int i = BottomSheetDragHandleView.v;
                bottomSheetDragHandleView.d(newState);
                return;
        }
    }

    @Override
    public final void onViewAttached(View view) {
    }
}
