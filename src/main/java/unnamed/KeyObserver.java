package unnamed;

/**
 * Told the key of the item picked in a list dialog (DialogBuilder's selection handler, which
 * SearchDialogBuilder keeps).
 */
public interface KeyObserver {
    void onKeyChanged(Object item);
}
