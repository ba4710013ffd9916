/*
 * Links saved-state restoring to a SavedStateProvider's lifecycle. attach must be called once,
 * while the owner's lifecycle is still INITIALIZED. It first invokes the callback, then registers
 * a LifecycleObserverAdapter for this restarter, and finally sets attached.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;

/**
 * Привязывает сохранение состояния к жизненному циклу owner.
 */
public final class SavedStateRestarter {
    public final SavedStateProvider owner;
    public final DispatchCallable callback;
    public final ListUtils registry;
    public final LinkedHashMap providers;
    public boolean enabled;

    /** true после успешного вызова {@link #attach()}. */
    public boolean attached;

    public Bundle restoredState;

    public boolean pendingRestore;

    public SavedStateRestarter(SavedStateProvider owner, DispatchCallable callback) {
        this.owner = owner;
        this.callback = callback;
        this.registry = new ListUtils(21);
        providers = new LinkedHashMap<>();
        enabled = true;
    }

    // Attach to owner's lifecycle.
    public final void attach() {
        SavedStateProvider lifecycleOwner = owner;

        // A call after the owner has left INITIALIZED, or a second call, goes to
        // ErrorLog.illegalState instead of registering another observer.
        if (((LifecycleTracker) lifecycleOwner.getLifecycle()).currentState == LifecycleState.INITIALIZED) {
            if (!attached) {
                callback.invoke();

                lifecycleOwner.getLifecycle().addObserver(new LifecycleObserverAdapter(this, 1));

                attached = true;
            } else {
                ErrorLog.illegalState("SavedStateRegistry was already attached.");
            }
        } else {
            ErrorLog.illegalState("Restarter must be created only during owner's initialization stage");
        }
    }
}
