/*
 * Callback interface with hooks for attach, detach and cancel events.
 */
package unnamed;

public interface LifecycleCallbacks {

    void onAttach();

    void onDetach();

    void onCancel();
}
