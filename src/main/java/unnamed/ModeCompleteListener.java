/*
 * Listener that, when a result arrives, wraps the handler and emitter in a ResultRunnable and
 * hands it to the activity by one of two routes chosen by the mode.
 */
package unnamed;

import io.reactivex.SingleEmitter;

import android.app.Activity;

public final class ModeCompleteListener implements PackageEventListener {

    public final int mode;

    public final TfaKeyProvider handler;

    public final Activity activity;

    public ModeCompleteListener(TfaKeyProvider provider, Activity activity, int i) {
        this.mode = i;
        this.handler = provider;
        this.activity = activity;
    }

    @Override
    public final void onResult(SingleEmitter error) {
        // Mode 0 posts through ListUtils with runnable mode 0, and every other value dispatches
        // through UiDispatcher with runnable mode 1.
        switch (this.mode) {
            case 0:
                ListUtils.postToActivity(this.activity, new ResultRunnable(this.handler, error, 0));
                return;
            default:
                UiDispatcher.dispatch(this.activity, new ResultRunnable(this.handler, error, 1));
                return;
        }
    }
}
