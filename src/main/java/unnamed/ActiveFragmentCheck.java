/*
 * Supplies a boolean that is true only while a list fragment is attached and hosted by the exact
 * activity instance captured at construction, so callers can check it before acting on that
 * activity.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import java.util.function.BooleanSupplier;

public final class ActiveFragmentCheck implements BooleanSupplier {
    public final int mode;
    public final ItemListFragment source;
    public final FragmentActivity activity;

    public ActiveFragmentCheck(ItemListFragment itemListFragment, FragmentActivity fragmentActivity, int i) {
        this.mode = i;
        this.source = itemListFragment;
        this.activity = fragmentActivity;
    }

    @Override // java.util.function.BooleanSupplier
    public final boolean getAsBoolean() {
        // Both branches run the same test, so mode never changes the result; the activity
        // comparison is by reference, so a recreated activity gives false.
        switch (this.mode) {
            case 0:
                return this.source.isAttached() && this.source.getHostActivity() == this.activity;
            default:
                return this.source.isAttached() && this.source.getHostActivity() == this.activity;
        }
    }
}
