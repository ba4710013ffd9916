/*
 * Holds mutable fields that the drag code updates directly; only sourceView is fixed at creation,
 * and password starts empty with finished false.
 */
package unnamed;

import android.view.View;

/**
 * The local state of one drag across the lock pattern grid: the digits passed so far, whether the
 * pattern was delivered, and the button the drag started on.
 */
public final class PasswordDragState {
    public StringBuilder password = new StringBuilder("");
    public boolean finished = false;
    public final View sourceView;

    public PasswordDragState(View sourceView) {
        this.sourceView = sourceView;
    }
}
