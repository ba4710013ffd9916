/*
 * A Runnable that casts target to FabManager and opens the search popup anchored on its mainFab
 * with the stored flag. run does not branch on kind, so target must be a FabManager or run throws
 * ClassCastException.
 */
package unnamed;

/**
 * Kind 3: the FAB's search popup that scheduleFabPopup leaves pending until the overlay permission
 * is granted; the flag says whether it offers the add button. (Kind 6, the loading overlay of
 * SearchDialogBuilder, belongs to that left-out second copy of SpListDialog.)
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
        FabManager manager = (FabManager) target;
        // mainFab is read when the task runs, not when it was created.
        manager.showSearchPopup(manager.mainFab, flag);
    }
}
