/*
 * Command that applies a stored state value to a side sheet behaviour and always reports success,
 * ignoring the view it is given.
 */
package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetStateCommand implements ViewCommand {
    public final SideSheetBehavior behavior;
    public final int state;

    public SideSheetStateCommand(SideSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override // unnamed.ViewCommand
    public final boolean perform(View view) {
        int i = SideSheetBehavior.F;
        this.behavior.w(this.state);
        return true;
    }
}
