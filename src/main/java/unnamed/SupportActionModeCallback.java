/*
 * Callbacks for a support action mode: its start, its finish, and a hook that may supply the mode.
 */
package unnamed;

public interface SupportActionModeCallback {
    void onSupportActionModeFinished(ActionModeBase mode);

    void onSupportActionModeStarted(ActionModeBase mode);

    ActionModeBase onWindowStartingSupportActionMode(ActionModeCallback callback);
}
