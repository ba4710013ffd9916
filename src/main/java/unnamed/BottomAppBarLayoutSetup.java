/*
 * The create hook reads one static BottomAppBar field into a local and does nothing else.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarLayoutSetup extends NodeKey {
    @Override
    public final void onCreateHook() {
        int i = BottomAppBar.D0;
    }
}
