package unnamed;

import android.view.View;

/**
 * Posted work that carries one flag: kind 3 opens the FAB's search popup (with the add button
 * when the flag is set); kind 6 shows or hides a search dialog's loading overlay.
 */
public final class FabDelegate implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int kind;

    public FabDelegate(Object target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 6) {
            View overlay = ((SearchDialogBuilder) target).loadingOverlay;
            if (overlay != null) {
                overlay.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
            return;
        }
        FabManager fabManager = (FabManager) target;
        fabManager.showSearchPopup(fabManager.mainFab, flag);
    }
}
