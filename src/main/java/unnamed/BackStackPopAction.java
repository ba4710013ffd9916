/*
 * Pops the back stack of the owning FragmentManager. When the index is negative, the active
 * fragment's child manager gets the first chance to pop.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import java.util.ArrayList;

public final class BackStackPopAction implements BackStackAction {
    public final FragmentManager owner;
    public final int index;

    public BackStackPopAction(FragmentManager owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final boolean popBackStackImmediate(ArrayList records, ArrayList states) {
        HostFragment fragment = owner.activeFragment;
        int index = this.index;

        // With a negative index, a successful pop in the child manager consumes the request. False
        // is returned and the owner's own stack is left untouched.
        if (fragment != null && index < 0 && fragment.getChildManager().popImmediate(-1, 0)) {
            return false;
        }

        return owner.executePop(records, states, index, 1);
    }
}
