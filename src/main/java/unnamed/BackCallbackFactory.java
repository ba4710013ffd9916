/*
 * Single shared factory that wraps start, progress, invoke and cancel callbacks for a back gesture
 * into one platform OnBackInvokedCallback.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory {
    public static final BackCallbackFactory INSTANCE = new BackCallbackFactory();

    public final OnBackInvokedCallback create(EventCallback onStarted, EventCallback onProgressed, ActionCallback onInvoked, ActionCallback onCancelled) {
        return new BackAnimationCallbackImpl(onStarted, onProgressed, onInvoked, onCancelled);
    }
}
