/*
 * Reacts to activity lifecycle events with one of three behaviours picked by caseId, each acting
 * on the captured ComponentActivity. Case 0 cancels pending input events when the activity stops.
 * Case 1 sets up the view model store. Any other value connects the platform back-invocation
 * dispatcher to the activity's back-navigation handler once the activity is created.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.ComponentActivity;

public final class ActivityLifecycleObserver implements LifecycleEventListener {
    public final int caseId;
    public final ComponentActivity activity;

    public ActivityLifecycleObserver(ComponentActivity componentActivity, int i) {
        this.caseId = i;
        this.activity = componentActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent event) {
        int i = this.caseId;
        ComponentActivity activity = this.activity;

        switch (i) {
            case 0:
                if (event == LifecycleEvent.ON_STOP) {
                    Window window = activity.getWindow();
                    // peekDecorView returns null when no decor view exists yet, so none is created
                    // just to cancel input; a missing window or decor view ends the call quietly.
                    View decorView = window != null ? window.peekDecorView() : null;
                    if (decorView != null) {
                        decorView.cancelPendingInputEvents();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // This case checks no event type, so it acts on whichever event arrives first.
                activity.ensureViewModelStore();
                activity.getLifecycle().b(this);
                return;
            default:
                // OnBackInvokedDispatcher exists only from API 33, so older devices skip this
                // branch entirely.
                if (event == LifecycleEvent.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                    BackNavigationHandler backNavigationHandler = activity.mOnBackPressedDispatcher;
                    // The lifecycle owner is cast here, so this branch requires the owner to be a
                    // ComponentActivity.
                    OnBackInvokedDispatcher invoker = BackDispatcherCompat.getDispatcher((ComponentActivity) lifecycleOwner);
                    backNavigationHandler.initOnBackInvokedDispatcher = invoker;
                    // Once the dispatcher is stored, the listener setup is reapplied using the
                    // handler's current enabled state.
                    backNavigationHandler.updateBackButtonListener(backNavigationHandler.enabledStateChanged);
                    return;
                }
                return;
        }
    }
}
