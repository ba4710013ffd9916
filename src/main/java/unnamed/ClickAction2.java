/*
 * One click listener class serves several views: kind picks the action, and first and second are
 * cast to what that kind expects. A kind without a case does nothing, so an unknown kind is
 * ignored without error.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function0;

/**
 * Row and button clicks, chosen by kind; first and second are what the click acts on.
 * 14 runs the floating button's action.
 * 19 copies the history password shown in the row.
 * Kinds 1, 7 and 17 stand in ClickAction2Uncalled. The other kinds (10, 13, 22, 24 to 28) are created only by second copies that stay out of the
 * build (the unnamed security dashboard, item and source lists).
 */
public final class ClickAction2 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickAction2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        Object first = this.first;
        Object second = this.second;
        switch (this.kind) {
            case 14:
                ((Function0) second).invoke();
                return;
            case 19: {
                SelectableItemViewHolder holder = (SelectableItemViewHolder) first;
                EditText passwordView = holder.binding.passwordField;
                // The text is read at click time, so whatever the field shows then is what gets
                // copied; second must be a Context.
                ParcelWriter.copyToClipboard((Context) second, passwordView.getText().toString());
                return;
            }
        }
    }
}
