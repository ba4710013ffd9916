/*
 * Handles touches for several screens, with index choosing both the case and the type target is
 * cast to. Index 1 serves a FabManager button: on release it reports user presence, performs the
 * click, spins the anchor view, then closes the popups or starts the login or search flow. Indexes
 * 2 to 5 switch a password field between hidden and visible text on press, on four FrwActivity
 * screens. Cases 2 to 5 return false so the view's normal touch handling still runs, while case 1
 * consumes every event.
 */
package unnamed;

import com.cyvatro.android.R;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.android.material.search.SearchView;
import com.cyvatro.android.activity.frw.FrwActivity_3_1;
import com.cyvatro.android.activity.frw.FrwActivity_3_1_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_3;
import com.cyvatro.android.activity.frw.FrwActivity_3_4;
import com.cyvatro.android.logging.SpLog;

public final class TouchToggleListener implements View.OnTouchListener {
    /**
     * Chooses the case in onTouch and must match the type of target, or the cast throws
     * ClassCastException on the first touch.
     */
    public final int index;
    /**
     * Held as Object and cast in onTouch: to FabManager for index 1 and to the matching
     * FrwActivity class for 2 to 5.
     */
    public final Object target;

    public TouchToggleListener(Object dialogInfo, int index) {
        this.index = index;
        this.target = dialogInfo;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        float rotation;
        int i = this.index;
        Object obj = this.target;
        switch (i) {
            case 1:
                FabManager fabManager = (FabManager) obj;
                // Only ACTION_UP runs the logic, yet every action returns true, so presses and
                // moves are consumed as well.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    fabManager.getSpAppManager().getSpUserPresence().notifyAboutUserPresence();
                    // The touch is consumed, so the click is fired here by hand to let click
                    // listeners and accessibility still see it.
                    view.performClick();
                    PopupWindow popupWindow = fabManager.loginPopup;
                    // A showing login or search popup gives 180 degrees, and with neither showing
                    // the spin is -180; for example, both popups null gives -180.
                    if (popupWindow == null || !popupWindow.isShowing()) {
                        PopupWindow popupWindow2 = fabManager.searchPopup;
                        rotation = (popupWindow2 == null || !popupWindow2.isShowing()) ? -180.0f : 180.0f;
                    } else {
                        rotation = 180.0f;
                    }
                    View anchor = fabManager.anchorView;
                    if (anchor != null) {
                        // The spin goes from 0 to that angle with an overshoot, over the platform
                        // long animation time. With no anchor view it is skipped, and the rest
                        // still runs.
                        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(anchor,
                                PropertyValuesHolder.ofFloat("rotation", 0.0f, rotation));
                        animator.setInterpolator(new OvershootInterpolator());
                        animator.setDuration(anchor.getContext().getResources()
                                .getInteger(android.R.integer.config_longAnimTime));
                        animator.start();
                    }
                    // This branch tests whether the popups exist, not whether they are showing, so
                    // a created but hidden login popup still leads to dismissPopups. Errors from
                    // dismissing are logged, not thrown.
                    if (fabManager.loginPopup != null) {
                        try {
                            fabManager.dismissPopups();
                        } catch (Throwable e) {
                            SpLog.logException(e);
                        }
                    } else if (fabManager.searchPopup != null) {
                        try {
                            fabManager.dismissPopups();
                        } catch (Throwable e) {
                            SpLog.logException(e);
                        }
                    } else {
                        // When no popup exists and both credentials and loginAccount are null,
                        // vault credentials are loaded first; once either one is set, the search
                        // popup is scheduled instead.
                        if (fabManager.credentials == null && fabManager.loginAccount == null) {
                            fabManager.loadVaultCredentials();
                        } else {
                            fabManager.scheduleSearchPopup();
                        }
                    }
                }
                return true;
            case 2:
                FrwActivity_3_1 frwActivity_3_1 = (FrwActivity_3_1) obj;
                // Cases 2 to 5 act on ACTION_DOWN only; other actions just return false.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // The selection is read before the input type changes and set again
                    // afterwards, so the cursor or selected range is kept across the toggle.
                    int selectionStart = frwActivity_3_1.passwordField.getSelectionStart();
                    int selectionEnd = frwActivity_3_1.passwordField.getSelectionEnd();
                    // Only the exact text-password and text-visible-password combinations toggle.
                    // Any other input type, for example one with extra flags, leaves the field and
                    // the icon alone, though the selection is still re-applied.
                    if (frwActivity_3_1.passwordField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        frwActivity_3_1.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        // The icon flag is false when the text becomes visible and true when it is
                        // hidden again.
                        DrawableUtils.setEditIcon((ImageView) view, false);
                    } else if (frwActivity_3_1.passwordField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                        frwActivity_3_1.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        DrawableUtils.setEditIcon((ImageView) view, true);
                    }
                    frwActivity_3_1.passwordField.setSelection(selectionStart, selectionEnd);
                }
                // Returning false lets the touch reach the view's own handling.
                return false;
            // Same toggle as index 2, on the passwordField of FrwActivity_3_1_2.
            case 3:
                FrwActivity_3_1_2 frwActivity_3_1_2 = (FrwActivity_3_1_2) obj;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    int selectionStart = frwActivity_3_1_2.passwordField.getSelectionStart();
                    int selectionEnd = frwActivity_3_1_2.passwordField.getSelectionEnd();
                    if (frwActivity_3_1_2.passwordField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        frwActivity_3_1_2.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        DrawableUtils.setEditIcon((ImageView) view, false);
                    } else if (frwActivity_3_1_2.passwordField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                        frwActivity_3_1_2.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        DrawableUtils.setEditIcon((ImageView) view, true);
                    }
                    frwActivity_3_1_2.passwordField.setSelection(selectionStart, selectionEnd);
                }
                return false;
            // Same toggle as index 2, on the passwordField of FrwActivity_3_3.
            case 4:
                FrwActivity_3_3 frwActivity_3_3 = (FrwActivity_3_3) obj;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    int selectionStart = frwActivity_3_3.passwordField.getSelectionStart();
                    int selectionEnd = frwActivity_3_3.passwordField.getSelectionEnd();
                    if (frwActivity_3_3.passwordField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        frwActivity_3_3.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        DrawableUtils.setEditIcon((ImageView) view, false);
                    } else if (frwActivity_3_3.passwordField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                        frwActivity_3_3.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        DrawableUtils.setEditIcon((ImageView) view, true);
                    }
                    frwActivity_3_3.passwordField.setSelection(selectionStart, selectionEnd);
                }
                return false;
            // Same toggle, but on the confirmPasswordField of FrwActivity_3_4 rather than a
            // passwordField.
            case 5:
                FrwActivity_3_4 frwActivity_3_4 = (FrwActivity_3_4) obj;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    int selectionStart = frwActivity_3_4.confirmPasswordField.getSelectionStart();
                    int selectionEnd = frwActivity_3_4.confirmPasswordField.getSelectionEnd();
                    if (frwActivity_3_4.confirmPasswordField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        frwActivity_3_4.confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        DrawableUtils.setEditIcon((ImageView) view, false);
                    } else if (frwActivity_3_4.confirmPasswordField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                        frwActivity_3_4.confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        DrawableUtils.setEditIcon((ImageView) view, true);
                    }
                    frwActivity_3_4.confirmPasswordField.setSelection(selectionStart, selectionEnd);
                }
                return false;
        }
        // Index 0, or any index above 5, reaches here and leaves the touch unconsumed.
        return false;
    }
}
