package unnamed;

/**
 * Called when the primary clip changes. Only the notice is passed, no clip data.
 */
public interface ClipboardChangeListener {
    void onPrimaryClipChanged();
}
