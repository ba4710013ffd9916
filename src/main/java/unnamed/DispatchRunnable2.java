/*
 * Bundles three untyped values with an integer id so that a deferred action can be posted to a
 * handler or executor and run later. `run()` casts the three values to types chosen by the id and
 * performs one action: opening autofill settings, showing a positioned popup, refreshing a backup
 * list, removing overlay views, or chaining steps of a vault operation sequence. Each case expects
 * its own order of types in obj1 to obj3, and a mismatch fails with `ClassCastException`. Ids with
 * no case leave `run()` doing nothing.
 */
package unnamed;

import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.AutofillType;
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

public final class DispatchRunnable2 implements Runnable {

    /**
     * Read only in `run()`; together with the three values it is fixed at construction.
     */
    public final int id;
    public final Object obj1;
    public final Object obj2;
    public final Object obj3;

    // The id selects which action run() performs with the three values.
    public DispatchRunnable2(Object first, Object second, Object third, int id) {
        this.id = id;
        this.obj1 = first;
        this.obj2 = second;
        this.obj3 = third;
    }

    @Override
    public final void run() {
        int gone = View.GONE;

        switch (id) {
            case 4: {
                AutofillManager autofillManagerHelper = (AutofillManager) obj1;
                AutofillType autofillType = (AutofillType) obj2;
                Activity fragmentActivity = (Activity) obj3;

                // Settings open only when the engine for the given type is enabled, and they
                // always open for `LEGACY_AUTOFILL` whatever type was checked.
                if (autofillManagerHelper.isAutofillEngineEnabled(autofillType)) {
                    autofillManagerHelper.openAutofillSettings(fragmentActivity, AutofillType.LEGACY_AUTOFILL, null);
                    break;
                }
                break;
            }
            case 12: {
                PopupWindow popupWindow = (PopupWindow) obj1;
                FabManager fabManager = (FabManager) obj2;
                View finalContent = (View) obj3;
                try {
                    popupWindow.setAttachedInDecor(false);
                    // The computed position gives the vertical offset and gravity for anchoring,
                    // and its `showAbove` flag is copied into the FAB manager's `fabActive` state.
                    PopupPosition popupPosition = fabManager.computePosition(popupWindow);
                    fabManager.fabActive = popupPosition.showAbove;
                    popupWindow.showAsDropDown(finalContent, 0, popupPosition.yOffset, popupPosition.gravity);
                    // After showing, the window is resized to wrap its content.
                    popupWindow.update(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } catch (Throwable e) {
                    // Any Throwable is logged, so a failure to position or show the popup does not
                    // propagate out of `run()`.
                    SpLog.logException(e);
                }
                break;
            }
            case 19: {
                ShowBackupsActivity activity = (ShowBackupsActivity) obj1;
                SelectionAdapter mAdapter = (SelectionAdapter) obj2;
                ArrayList listSortedByDateDesc = (ArrayList) obj3;

                int selectionIndex = ShowBackupsActivity.DEFAULT_INDEX;

                // The adapter receives the list first, then selection UI is reset with 0, and only
                // then is deletion started for that same list.
                mAdapter.setItems(listSortedByDateDesc);
                activity.updateSelectionUi(0);
                activity.runDeleteWithMasterPassword(listSortedByDateDesc);
                break;
            }
            case 21: {
                View clickToDismissView = (View) obj1;
                WindowManager windowManager = (WindowManager) obj2;
                Disposable[] disposables = (Disposable[]) obj3;

                try {
                    // The view is removed only while attached, and a failed removal is ignored so
                    // that the disposal below still runs.
                    if (clickToDismissView.getParent() != null) {
                        windowManager.removeView(clickToDismissView);
                    }
                } catch (Exception ignored) {
                }
                // The array acts as a one-element holder that must have length at least one; its
                // slot may still be null and is checked.
                Disposable childDisposable = disposables[0];
                if (childDisposable != null) {
                    childDisposable.dispose();
                }
                break;
            }
            case 22: {
                WindowManager windowManagerMaster = (WindowManager) obj1;
                View masterInputClickOutsideView = (View) obj2;
                AtomicBoolean isMasterPasswordInputViewShowing = (AtomicBoolean) obj3;
                try {
                    windowManagerMaster.removeViewImmediate(masterInputClickOutsideView);
                } catch (Exception e) {
                    // A failed removal is logged, and the flag below is still cleared, so it no
                    // longer reports the input view as showing.
                    SpLog.logException(e);
                }

                FileCopier.mainHandler.removeCallbacks(null);
                isMasterPasswordInputViewShowing.set(false);
                break;
            }
            case 25: {
                AtomicBoolean onPostExecuteResultHandled = (AtomicBoolean) obj1;
                VaultOperationWithWaitScreen.Sequence sequence = (VaultOperationWithWaitScreen.Sequence) obj2;
                Consumer onPostExecuteResult = (Consumer) obj3;
                // `compareAndSet` lets only the first run for a given flag schedule the result
                // callback, even if this runnable runs again or on several threads.
                if (onPostExecuteResultHandled.compareAndSet(false, true)) {
                    sequence.afterOperations(new ConsumerRunnable(onPostExecuteResult, 0));
                }
                break;
            }
            case 27: {
                VaultOperationWithWaitScreen.Sequence sequence = (VaultOperationWithWaitScreen.Sequence) obj1;
                Callable operationTask = (Callable) obj2;
                Consumer onPostExecuteResult = (Consumer) obj3;
                // The background task and its result consumer are handed to the sequence, which
                // runs the task and delivers the result.
                sequence.runBackgroundTask(operationTask, onPostExecuteResult);
                break;
            }
        }
    }
}
