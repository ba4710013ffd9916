/*
 * Handle that undoes one back-press callback registration. cancel removes the callback from the
 * handler's list, clears the handler's active callback if it is this one, drops this registration
 * from the callback, then fires and clears the callback's change listener.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DisposableRegistration implements Cancellable {
    public final BackPressCallback entry;
    public final BackNavigationHandler dispatcher;

    public DisposableRegistration(BackNavigationHandler backNavigationHandler, BackPressCallback backPressCallback) {
        // Only the callback is null-checked; a null one throws NullPointerException here, while
        // the handler is stored unchecked.
        backPressCallback.getClass();
        this.dispatcher = backNavigationHandler;
        this.entry = backPressCallback;
    }

    @Override // unnamed.Cancellable
    public final void cancel() {
        BackNavigationHandler backNavigationHandler = this.dispatcher;
        CallbackList callbackList = backNavigationHandler.callbacks;
        BackPressCallback callback = this.entry;
        callbackList.remove(callback);
        // Intrinsics.areEqual is a null-safe equals, so a null active callback just fails the
        // test.
        if (Intrinsics.areEqual(backNavigationHandler.activeCallback, callback)) {
            backNavigationHandler.activeCallback = null;
        }
        callback.registrations.remove(this);
        NoArgCallback listener = callback.changeListener;
        if (listener != null) {
            listener.invoke();
        }
        // Cleared after the call, so a later cancel on the same callback finds no listener and
        // invokes nothing.
        callback.changeListener = null;
    }
}
