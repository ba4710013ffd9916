/*
 * Touch handler for the icon beside the password field of PasswordUnlockFragment. A press flips
 * the field between hidden and visible password input, swaps the icon to match, and marks
 * editState as touched.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class PasswordVisibilityToggle implements View.OnTouchListener {
    public final PasswordUnlockFragment fragment;
    public final EditState editState;

    public PasswordVisibilityToggle(PasswordUnlockFragment fragment, EditState editState) {
        this.fragment = fragment;
        this.editState = editState;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 0 is MotionEvent.ACTION_DOWN, so the toggle fires once per press and not on move or
        // release.
        if (motionEvent.getAction() == 0) {
            this.editState.touched = true;
            int selectionStart = this.fragment.passwordEditText.getSelectionStart();
            int selectionEnd = this.fragment.passwordEditText.getSelectionEnd();
            // 129 = text password, 145 = visible text password
            if (this.fragment.passwordEditText.getInputType() == 129) {
                this.fragment.passwordEditText.setInputType(145);
                DrawableUtils.setEditIcon((ImageView) view, false);
            } else if (this.fragment.passwordEditText.getInputType() == 145) {
                this.fragment.passwordEditText.setInputType(129);
                DrawableUtils.setEditIcon((ImageView) view, true);
            }
            // Reapplies the selection saved before the input type change, so the caret or
            // highlighted range stays where it was.
            this.fragment.passwordEditText.setSelection(selectionStart, selectionEnd);
        }
        // Returning false leaves the event unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }
}
