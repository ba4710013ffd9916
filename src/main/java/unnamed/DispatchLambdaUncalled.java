/*
 * Runs one of several small callbacks, chosen by kind, against a stored target. Cases with no
 * value of their own return Unit; the others return a value they build or read. Kinds 0 to 8 each
 * read the target as their own type. Every other kind treats the target as a
 * SyncPreferenceFragment and the argument as a new sync method. The target and kind are fixed at
 * construction, and the argument must have the type its kind casts to, or ClassCastException is
 * thrown.
 */
package unnamed;


import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.activity.preferences.SyncPreferenceFragment;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spsl.SharedItemCache;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * The kinds of DispatchLambda.invoke() that nothing in the tree creates, or only uncreated cases
 * do (0, 2 to 5, 7, 8 and SyncPreferenceFragment's method pick), with the coroutine-mutex
 * constructor. They need classes that are not in the tree and stand aside from DispatchLambda
 * here; DispatchLambda keeps kind 6, the listener-list copy. Kind 1 (its ComponentAdapter source)
 * was created only by SubjectHolder's toObservable, which stands aside in SubjectHolderUncalled.
 */
public class DispatchLambdaUncalled implements vh1 {
    public final int kind;
    /**
     * Cast to a different type in each case, so it must match the kind it was constructed with.
     */
    public final Object target;

    public DispatchLambdaUncalled(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The continuation is not stored. This constructor always selects kind 0 with the mutex as the
     * target.
     */
    public DispatchLambdaUncalled(ir2 mutex, hr2 continuation) {
        this.kind = 0;
        this.target = mutex;
    }

    @Override // unnamed.vh1
    public final Object invoke(Object arg) {
        // Unit is prepared once and returned by every case that has no value of its own.
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object receiver = this.target;
        switch (kind) {
            case 0:
                ir2 mutex = (ir2) receiver;
                mutex.c(null);
                return unit;
            case 1:
                ComponentAdapter componentAdapter = (ComponentAdapter) receiver;
                // getClass() makes a null argument fail with NullPointerException before the
                // source is built.
                arg.getClass();
                return new SourceObservable(new TaskDispatcher3(28, componentAdapter, arg), 0);
            case 2:
                ItemsHolder itemsHolder = (ItemsHolder) receiver;
                ((Unit) arg).getClass();
                // Returns a new ArrayList copied from items, so the caller can change it without
                // touching the holder.
                return new ArrayList(itemsHolder.items);
            case 3:
                AccountLinkBinding accountLinkBinding = (AccountLinkBinding) receiver;
                ((Unit) arg).getClass();
                // Unlike kind 2, this returns the stored list itself, so changes made by the
                // caller are seen by the binding.
                return (ArrayList) accountLinkBinding.items;
            case 4:
                ValueSupplier valueSupplier = (ValueSupplier) receiver;
                arg.getClass();
                // The argument is only checked for null and is not passed on; the supplier's own
                // result is returned.
                return valueSupplier.invoke();
            case 5:
                // The cache and the argument are handed to SharedItemCache.getSharedItemSet, and
                // its result is returned as is.
                return SharedItemCache.getSharedItemSet((SharedItemCache) receiver, (Unit) arg);
            case 7:
                PendingAction pendingAction = (PendingAction) receiver;
                ((Boolean) arg).getClass();
                // The Boolean's value is never read; the argument is only checked for null before
                // the action runs.
                pendingAction.run();
                return unit;
            case 8:
                ResultCallback resultCallback = (ResultCallback) receiver;
                // arg must be a non-null Boolean; unboxing null throws NullPointerException.
                if (((Boolean) arg).booleanValue()) {
                    resultCallback.onSuccess();
                } else {
                    resultCallback.onFail();
                }
                return unit;
            default:
                SyncPreferenceFragment syncPreferenceFragment = (SyncPreferenceFragment) receiver;
                Integer num = (Integer) arg;
                // The sync manager is read from the fragment's syncStatusProvider field and used
                // for both the preference and the event publish.
                SyncManager syncManager = syncPreferenceFragment.syncStatusProvider;
                int intValue = num.intValue();
                SettingsPref settingsPref = syncManager.settingsPref;
                if (settingsPref == null) {
                    // An unset settingsPref throws before anything is saved, published or shown,
                    // so the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("settingsPref");
                    throw null;
                }
                // The method is stored before it is published and shown, so both steps see the
                // value already saved.
                settingsPref.setSyncMethod(intValue);
                syncManager.statusEvents.publish(num);
                syncPreferenceFragment.updateSummary(num);
                // Only method 2 also starts a sync at once. Any other value is just stored,
                // published and shown.
                if (num.intValue() == 2) {
                    // The fragment's activity is read at this point, after the summary has been
                    // updated, and passed to start the sync.
                    syncPreferenceFragment.syncStatusProvider.startSyncFromMyData(syncPreferenceFragment.getActivity());
                }
                return unit;
        }
    }
}
