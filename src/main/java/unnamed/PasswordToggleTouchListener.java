/*
 * Touch listener whose mode decides how it treats target, which is cast to the type that mode
 * expects. Modes 0, 1, 2 and 4 swap a text field's input type between 129 and 145 on action 0 and
 * update the touched ImageView's icon to match. In those modes the field comes from one of three
 * fragment types or is a bare EditText. Mode 3 schedules or cancels a ListPopupWindow's resize
 * runnable, and every other mode passes events to a GestureDetector while the touched view is
 * checked.
 */
package unnamed;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

public final class PasswordToggleTouchListener implements View.OnTouchListener {
    /**
     * Set at construction and never changed; it decides both how target is cast and which branch
     * onTouch takes.
     */
    public final int mode;
    public final Object target;

    public PasswordToggleTouchListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Stays false in every branch except the default one, so the view's own touch handling
        // still runs afterwards.
        boolean handled = false;
        switch (this.mode) {
            case 0:
                CreateMasterPasswordFragment fragment = (CreateMasterPasswordFragment) this.target;
                if (event.getAction() == 0) {
                    // The selection is read before the input type changes and set again
                    // afterwards, so the cursor or selected range stays where it was.
                    int selectionStart = fragment.passwordField.getSelectionStart();
                    int selectionEnd = fragment.passwordField.getSelectionEnd();
                    // 129 becomes 145 with the icon flag false, and 145 becomes 129 with true; any
                    // other input type is left as it is, though the selection is still reapplied.
                    if (fragment.passwordField.getInputType() == 129) {
                        fragment.passwordField.setInputType(145);
                        DrawableUtils.setEditIcon((ImageView) view, false);
                    } else if (fragment.passwordField.getInputType() == 145) {
                        fragment.passwordField.setInputType(129);
                        DrawableUtils.setEditIcon((ImageView) view, true);
                    }
                    fragment.passwordField.setSelection(selectionStart, selectionEnd);
                    break;
                }
                // Any action other than 0 leaves the field untouched.
                handled = false;
                break;
            case 1:
                // Same toggle as mode 0, applied to the field of a PasswordPromptFragment.
                PasswordPromptFragment promptFragment = (PasswordPromptFragment) this.target;
                if (event.getAction() == 0) {
                    int selectionStart2 = promptFragment.passwordField.getSelectionStart();
                    int selectionEnd2 = promptFragment.passwordField.getSelectionEnd();
                    if (promptFragment.passwordField.getInputType() == 129) {
                        promptFragment.passwordField.setInputType(145);
                        DrawableUtils.setEditIcon((ImageView) view, false);
                    } else if (promptFragment.passwordField.getInputType() == 145) {
                        promptFragment.passwordField.setInputType(129);
                        DrawableUtils.setEditIcon((ImageView) view, true);
                    }
                    promptFragment.passwordField.setSelection(selectionStart2, selectionEnd2);
                    break;
                }
                handled = false;
                break;
            case 2:
                // Same toggle again, this time for the field of a PasswordEditFragment.
                PasswordEditFragment editFragment = (PasswordEditFragment) this.target;
                if (event.getAction() == 0) {
                    int selectionStart3 = editFragment.passwordField.getSelectionStart();
                    int selectionEnd3 = editFragment.passwordField.getSelectionEnd();
                    if (editFragment.passwordField.getInputType() == 129) {
                        editFragment.passwordField.setInputType(145);
                        DrawableUtils.setEditIcon((ImageView) view, false);
                    } else if (editFragment.passwordField.getInputType() == 145) {
                        editFragment.passwordField.setInputType(129);
                        DrawableUtils.setEditIcon((ImageView) view, true);
                    }
                    editFragment.passwordField.setSelection(selectionStart3, selectionEnd3);
                    break;
                }
                handled = false;
                break;
            case 3:
                ListPopupWindow listPopupWindow = (ListPopupWindow) this.target;
                Runnable resizePopupRunnable = listPopupWindow.mResizePopupRunnable;
                Handler handler = listPopupWindow.mHandler;
                PopupWindow popupWindow = listPopupWindow.mPopup;
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // A press counts only while the popup is showing and lands inside it, with 0 <= x
                // < width and 0 <= y < height. For a 200 by 300 popup, (10, 10) posts the
                // runnable, but (-1, 10) and (10, 300) do not.
                if (action == 0 && popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popupWindow.getWidth() && y >= 0 && y < popupWindow.getHeight()) {
                    // The resize runs 250 ms after the press unless action 1 arrives first and
                    // removes it.
                    handler.postDelayed(resizePopupRunnable, 250L);
                } else if (action == 1) {
                    handler.removeCallbacks(resizePopupRunnable);
                }
                break;
            case 4:
                // Mode 4 toggles a standalone EditText directly instead of a fragment's field.
                EditText editText = (EditText) this.target;
                if (event.getAction() == 0) {
                    int selectionStart4 = editText.getSelectionStart();
                    int selectionEnd4 = editText.getSelectionEnd();
                    if (editText.getInputType() == 129) {
                        editText.setInputType(145);
                        DrawableUtils.setEditIcon((ImageView) view, false);
                    } else if (editText.getInputType() == 145) {
                        editText.setInputType(129);
                        DrawableUtils.setEditIcon((ImageView) view, true);
                    }
                    editText.setSelection(selectionStart4, selectionEnd4);
                    break;
                }
                handled = false;
                break;
            default:
                // The touched view must be Checkable; while it is unchecked the detector never
                // sees the event and false is returned.
                Checkable checkable = (Checkable) view;
                GestureDetector gestureDetector = (GestureDetector) this.target;
                if (checkable.isChecked()) {
                    handled = gestureDetector.onTouchEvent(event);
                    break;
                }
                handled = false;
                break;
        }
        return handled;
    }
}
