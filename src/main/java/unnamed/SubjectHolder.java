package unnamed;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.ArrayList;
import kotlin.Unit;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import com.jakewharton.rxrelay2.BehaviorRelay;

public final class SubjectHolder implements Converter {
    /**
     * The list starts with one DefaultListener. convert appends to it.
     */
    public final ArrayList listeners = ArrayUtils.arrayListOf(new Object[]{new DefaultListener()});
    public final BehaviorRelay subject;

    public SubjectHolder() {
        this.subject = BehaviorRelay.createDefault(Unit.INSTANCE);
    }

    @Override
    public final Disposable convert(Object obj) {
        // The listener is added before the subject emits, so anything reacting to the Unit already
        // sees it. The returned handle wraps a runnable bound to this holder and obj.
        this.listeners.add(obj);
        this.subject.accept(Unit.INSTANCE);
        int i = 19;
        MainThreadRunnable mainThreadRunnable = new MainThreadRunnable(i, this, obj);
        return new PinHandle(mainThreadRunnable);
    }
}
