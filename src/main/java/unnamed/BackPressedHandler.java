/*
 * An androidx back-press callback that is enabled from construction and routes each press by kind.
 * Only kind 3 acts: it casts the target to a first-run activity and calls its back navigation.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.cyvatro.android.activity.frw.FrwAbstractActivity;

/**
 * Back-press callback of a screen; kind 3 sends the press to a first-run screen's onNavigateBack.
 */
public final class BackPressedHandler extends OnBackPressedCallback {
    private final Object target;
    private final int kind;

    public BackPressedHandler(Object target, int kind) {
        // Passing true makes the callback enabled as soon as it is built, so it intercepts presses
        // once it is added to a dispatcher.
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        // For any other kind the press is consumed with no action, because an enabled callback
        // stops the dispatcher's default handling.
        if (kind == 3) {
            ((FrwAbstractActivity) target).onNavigateBack();
        }
    }
}
