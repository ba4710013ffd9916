package unnamed;

import com.cyvatro.android.misc.SnackbarData;
import com.cyvatro.android.misc.SpDialogs;

import com.cyvatro.android.sync.SyncManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.SignalCredentialStateResponse;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.frw.SplashActivity;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewUnlock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * A single Runnable that dispatches on kind. The first and second fields are cast to the types
 * that case expects, so passing the wrong objects for a kind throws ClassCastException only when
 * run() executes.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        Runnable task;
        Object first = this.first;
        Object second = this.second;
        // Kinds 0 to 20 have their own cases. Every other value runs the default warm-up wrapper.
        switch (this.kind) {
            case 1:
                SpDialogs.makeSnackbar((Activity) first, (SnackbarData) second);
                return;
            case 2:
                SpDialogs.makeSnackbarInternal((Context) first, (SnackbarData) second);
                return;
            case 4: {
                Toast toast = (Toast) first;
                AtomicBoolean addedToQueue = (AtomicBoolean) second;
                // While the toast is still visible, the flag stays set and the handler is posted
                // to again after 500 ms. Only once the toast is hidden is addedToQueue cleared.
                if (toast.getView().isShown()) {
                    Handler handler = FileCopier.handler;
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 500);
                    return;
                } else {
                    Handler handler = FileCopier.handler;
                    handler.removeCallbacks(null);
                    handler.removeCallbacks(null);
                    addedToQueue.set(false);
                    return;
                }
            }
            case 5: {
                View view = (View) first;
                WindowManager wm = (WindowManager) second;
                // The view is hidden first, and it is removed only if it
                // still has a parent. Any exception from removeView is swallowed, so a view that
                // is already detached does not crash this task.
                view.setVisibility(View.INVISIBLE);
                try {
                    if (view.getParent() != null) {
                        wm.removeView(view);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            case 6: {
                AssetsFontEditText field = (AssetsFontEditText) first;
                ImageView clearButton = (ImageView) second;
                String value = field.getText() != null ? field.getText().toString() : "";
                // The clear button hides only when the text is empty and the field lacks focus.
                // Null text counts as empty.
                clearButton.setVisibility((value.isEmpty() && !field.hasFocus()) ? View.GONE : View.VISIBLE);
                return;
            }
            case 7: {
                String text = (String) first;
                Context context = (Context) second;
                ParcelWriter.handleText(context, text);
                return;
            }
            case 12: {
                SplashActivity splashActivity = (SplashActivity) first;
                Intent intent = (Intent) second;
                // The next activity is started before the splash screen finishes.
                splashActivity.startActivity(intent);
                splashActivity.finish();
                return;
            }
            case 13: {
                SyncManager manager = (SyncManager) first;
                FragmentActivity hostActivity = (FragmentActivity) second;
                // After a passkey is saved outside the vault screens, as PasswordCreateActivity does.
                manager.postSyncDelayed(hostActivity);
                return;
            }
            case 14: {
                AtomicBoolean claimed = (AtomicBoolean) first;
                ResultCallback4 callback = (ResultCallback4) second;
                // compareAndSet lets onFail run at most once across every task that shares this
                // flag.
                if (claimed.compareAndSet(false, true)) {
                    callback.onFail();
                    return;
                }
                return;
            }
            case 15: {
                Consumer onSuccess = (Consumer) first;
                XString plainPin = (XString) second;
                onSuccess.accept(plainPin);
                return;
            }
            case 16: {
                SpUnlockJniApiViewUnlock apiView = (SpUnlockJniApiViewUnlock) first;
                String pin = (String) second;
                apiView.tfaEntered(pin);
                return;
            }
            case 17: {
                VaultOperationWithWaitScreen.Sequence sequence = (VaultOperationWithWaitScreen.Sequence) first;
                VaultOperationWithWaitScreen.State state = (VaultOperationWithWaitScreen.State) second;
                sequence.resetOnClose(state);
                return;
            }
            case 18: {
                Handler timerHandler = (Handler) first;
                SequenceTask sequenceTask = (SequenceTask) second;
                VaultOperationWithWaitScreen.Sequence.cancelDelayedCallback(timerHandler, sequenceTask);
                return;
            }
            default: {
                // Only a RuntimeException from the task is caught. That path logs the error,
                // resets INITIALIZED to false and shuts the executor down. An Error propagates
                // without shutting it down.
                task = (Runnable) first;
                ExecutorService warmUpExecutor = (ExecutorService) second;
                try {
                    task.run();
                    return;
                } catch (RuntimeException error) {
                    SpLog.logError("WebView warm-up failed", error);
                    InitState.INITIALIZED.set(false);
                    warmUpExecutor.shutdown();
                    return;
                }
            }
        }
    }
}
