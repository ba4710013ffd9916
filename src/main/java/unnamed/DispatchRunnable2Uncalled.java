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

/**
 * The case of DispatchRunnable2.run() that the shrinker merged in and that nothing in the tree
 * creates: EmojiCompat's font-provider loader start (kind 9). It needs renamed library copies that
 * are not in the tree and stands aside from DispatchRunnable2 here.
 */
public class DispatchRunnable2Uncalled implements Runnable {
    public final int id;
    public final Object obj1;
    public final Object obj2;
    public final Object obj3;

    /**
     * The case 9 of DispatchRunnable2.run(): EmojiCompat's font-provider loading.
     */
    public final void run() {
        switch (id) {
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
        }
    }
}
