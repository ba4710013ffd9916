package unnamed;

import com.cyvatro.android.dialogs.AsyncTaskDialog;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.misc.SPDialog;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.cyvatro.android.activity.preferences.AccountPreferencesFragment;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.BackgroundOperationWithWaitScreen;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.enc.SecureValuesAesKey;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewUnlock;
import com.cyvatro.android.widget.SpTextInputEditText;

import java.io.File;
import java.lang.ref.SoftReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import io.reactivex.disposables.Disposable;

import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.AutofillType;
/**
 * The case of DispatchRunnable2.run() that the shrinker merged in and that nothing in the tree
 * creates: EmojiCompat's font-provider loader start (kind 9). It needs renamed library copies that
 * are not in the tree and stands aside from DispatchRunnable2 here. Kinds 16 to 18 are the device
 * search of the unnamed local sync (second copy of sync.LocalSync), created only by its pieces.
 * Kinds 7 (datatransport's event dispatch), 8 (a fragment view transition's end), 11 (a bottom
 * sheet's expansion) and the default (WebView start-up) are library code that nothing in the tree
 * creates either. Kinds 5 and 26 are created only by second copies: DialogController
 * (autofill.apis.a11y.AutofillWorkflow) and UnlockController (activity.unlock.UnlockController).
 * Kind 13, with its constructor, is created only by DelayedPromptHelper, a renamed copy of the
 * biometric prompt library's internals that stays out.
 */
public class DispatchRunnable2Uncalled implements Runnable {
    public final int id;
    public final Object obj1;
    public final Object obj2;
    public final Object obj3;

    /**
     * Always selects case 7. The mapper argument is accepted but not stored.
     */
    public DispatchRunnable2Uncalled(EventDispatcher eventDispatcher, EventEnvelope envelope, ValueMapper mapper, EventPayload payload) {
        this.id = 7;
        this.obj1 = eventDispatcher;
        this.obj2 = envelope;
        this.obj3 = payload;
    }

    /**
     * Always selects case 13. The adapter argument is accepted but not stored.
     */
    public DispatchRunnable2Uncalled(AtomicBoolean firstLaunch, SoftReference activityReference, WindowFocusListener focusListener, ComponentAdapter adapter) {
        this.id = 13;
        this.obj1 = firstLaunch;
        this.obj2 = activityReference;
        this.obj3 = focusListener;
    }

    /**
     * The case 9 of DispatchRunnable2.run(): EmojiCompat's font-provider loading.
     */
    public final void run() {
        switch (id) {
            case 16: {
                AtomicBoolean isServerAlive = (AtomicBoolean) obj1;
                AsyncTaskDialog importProcessWaitDialog = (AsyncTaskDialog) obj2;
                MenuItemBinding importBluetoothDialogInfo = (MenuItemBinding) obj3;
                // The flag is cleared before either dialog is dismissed.
                isServerAlive.set(false);
                importProcessWaitDialog.dismiss();
                ((SPDialog) importBluetoothDialogInfo.dialog).dismiss();
                break;
            }
            case 17: {
                AtomicBoolean setUp = (AtomicBoolean) obj1;
                ConnectivityManager wifiConnectivityManager = (ConnectivityManager) obj2;
                WifiNetworkCallback wifiNetworkCallback = (WifiNetworkCallback) obj3;
                // compareAndSet ensures the callback is unregistered at most once.
                // ConnectivityManager throws if the same callback is unregistered twice.
                if (setUp.compareAndSet(true, false)) {
                    wifiConnectivityManager.unregisterNetworkCallback(wifiNetworkCallback);
                }
                break;
            }
            case 18: {
                AsyncTaskDialog waitDialog = (AsyncTaskDialog) obj1;
                MenuItemBinding binder = (MenuItemBinding) obj2;
                DeviceInfo device = (DeviceInfo) obj3;

                // Only the first device found swaps the wait dialog for the list dialog. Every
                // device is appended and the list refreshed.
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    ((SPDialog) binder.dialog).show();
                }
                ((ArrayList) binder.devices).add(device);
                ((ItemAdapter) binder.adapter).notifyDataSetChanged();
                break;
            }
            case 7: {
                EventDispatcher eventDispatcher = (EventDispatcher) obj1;
                EventEnvelope envelope = (EventEnvelope) obj2;
                String dn = envelope.backendName;
                EventPayload payload = (EventPayload) obj3;

                try {
                    // An unregistered backend is logged and the event is dropped. Any exception
                    // from encoding or scheduling is logged and swallowed, so nothing propagates
                    // from here.
                    TransportBackend backend = eventDispatcher.backends.get(dn);
                    if (backend == null) {
                        String s = "Transport backend '" + dn + "' is not registered";
                        EventDispatcher.logger.warning(s);
                        new IllegalArgumentException(s);
                    } else {
                        EventPayload encodedPayload = ((EventEncoder) backend).encode(payload);
                        eventDispatcher.scheduler.schedule(new OperationTask(eventDispatcher, envelope, encodedPayload, 4));
                    }
                } catch (Exception e) {
                    EventDispatcher.logger.warning("Error scheduling event " + e.getMessage());
                }
                break;
            }
            case 8: {
                ViewTransitionHolder viewTransitionHolder = (ViewTransitionHolder) obj1;
                View view = (View) obj2;
                TransitionCallback transitionCallback = (TransitionCallback) obj3;

                // The view is released from the container before the callback runs.
                viewTransitionHolder.container.endViewTransition(view);
                transitionCallback.onTransitionEnd();
                break;
            }
            case 11: {
                View view = (View) obj1;
                FrameLayout bottomSheetInternal = (FrameLayout) obj2;
                BottomSheetBehavior behavior = (BottomSheetBehavior) obj3;

                WeakHashMap viewProperties = aw4.a;
                pv4.c(view);
                bottomSheetInternal.requestLayout();
                behavior.O(3);
                break;
            }
            case 5: {
                AutofillDialogManager autofillDialogManager = (AutofillDialogManager) obj1;
                Rect visibleFrame = (Rect) obj2;
                Rect currentVisibleFrame = (Rect) obj3;

                autofillDialogManager.onVisibleFrameChanged(visibleFrame, currentVisibleFrame);
                break;
            }
            case 26: {
                SpUnlockJniApiViewUnlock activity1 = (SpUnlockJniApiViewUnlock) obj1;
                String masterPasswordText = (String) obj2;
                String mWrapBooleanArray = (String) obj3;
                activity1.masterPasswordEntered(masterPasswordText, mWrapBooleanArray);
                break;
            }
            case 13: {
                AtomicBoolean isFirstLaunch = (AtomicBoolean) obj1;
                SoftReference activityReference = (SoftReference) obj2;
                WindowFocusListener windowFocusListener = (WindowFocusListener) obj3;

                try {
                    // Acts only once the first-launch flag is false. If the soft reference has
                    // been cleared, the activity is null; the resulting exception is caught and
                    // logged, and nothing is shown.
                    if (!isFirstLaunch.get()) {
                        Activity activity = (Activity) activityReference.get();
                        Log.d("app", "WindowFocusChangedListenerActivity.hasFocus(2) - " + ActivityHelper.describe(activity));
                        activity.findViewById(android.R.id.content).getViewTreeObserver()
                                .removeOnWindowFocusChangeListener(windowFocusListener);
                        DelayedPromptHelper.showPending(activity);
                    }
                } catch (Throwable e) {
                    Log.e("app", e.toString());
                }
                break;
            }
            case 9: {
                EmojiInitTask emojiInitTask = (EmojiInitTask) obj1;
                TypeFactory creationReceipt = (TypeFactory) obj2;
                ThreadPoolExecutor myExecutor = (ThreadPoolExecutor) obj3;

                try {
                    // A missing provider is thrown into the catch below. Every failure therefore
                    // reports onFailed and shuts the executor down.
                    ProviderInfo providerInAndroidManifest = ViewUtils4.findEmojiFontProvider(emojiInitTask.context);
                    if (providerInAndroidManifest == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    EmojiLoader mEmojiLoader = (EmojiLoader) providerInAndroidManifest.layoutManager;

                    // The executor is set under the loader's own lock, so code holding that lock
                    // sees a consistent value.
                    synchronized (mEmojiLoader.lock) {
                        mEmojiLoader.executor = myExecutor;
                    }

                    ((ResultCallback) providerInAndroidManifest.layoutManager).load(new ExecutorClosingObserver(creationReceipt, myExecutor));
                } catch (Throwable throwable) {
                    creationReceipt.onFailed(throwable);
                    // The executor is shut down here only on failure. On success it is passed to
                    // the observer together with the receipt.
                    myExecutor.shutdown();
                }
                break;
            }
            default: {
                SearchBarTransitionAdapter searchBarMotionHelper = (SearchBarTransitionAdapter) obj1;
                WebViewInitCallback callback = (WebViewInitCallback) obj2;
                Context context = (Context) obj3;
                zz4.b();
                if (wz4.e.b()) {
                    yz4.a.n(searchBarMotionHelper, new MultiActionHandler(callback, 17));
                } else {
                    // The user agent result is discarded. The callback is then posted to the main
                    // thread.
                    WebSettings.getDefaultUserAgent(context.getApplicationContext());
                    new Handler(Looper.getMainLooper()).post(new ActionRunnable3(callback, 20));
                }
                break;
            }
        }
    }
}
