/*
 * Wraps a receiver and a kind code as a one-argument Kotlin function. Because the switch has only
 * a default branch, invoke acts the same for every kind: it treats the receiver as a SubjectHolder
 * and returns its listeners as a list.
 */
package unnamed;


import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.activity.preferences.SyncPreferenceFragment;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spsl.SharedItemCache;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchLambda implements Function1 {
    public final int kind;
    public final Object target;

    public DispatchLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object receiver = this.target;
        switch (kind) {
            default:
                SubjectHolder subjectHolder = (SubjectHolder) receiver;
                ((Unit) arg).getClass();
                // The argument must be Unit and carries no data; it is only type-checked. The
                // result is whatever CollectionUtils.toList gives for the holder's listeners.
                return CollectionUtils.toList(subjectHolder.listeners);
        }
    }
}
