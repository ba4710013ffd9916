package unnamed;

import com.cyvatro.android.dialogs.DialogScreen;
import com.cyvatro.android.dialogs.rx.ScreenDispatcher;

import java.util.ArrayList;
import kotlin.Unit;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import com.jakewharton.rxrelay2.BehaviorRelay;

public final class SubjectHolder implements Converter {
    /**
     * The list starts with one screen that shows no dialog. convert appends to it.
     */
    public final ArrayList listeners = ArrayUtils.arrayListOf(new Object[]{(DialogScreen) activity -> null});
    public final BehaviorRelay subject;

    public SubjectHolder() {
        this.subject = BehaviorRelay.createDefault(Unit.INSTANCE);
    }

    @Override
    public final Disposable convert(Object listener) {
        // The listener is added before the subject emits, so anything reacting to the Unit already
        // sees it. Disposing the returned handle takes listener off again.
        this.listeners.add(listener);
        this.subject.accept(Unit.INSTANCE);
        return Disposables.fromAction(() -> {
            this.listeners.remove(listener);
            this.subject.accept(Unit.INSTANCE);
        });
    }

    /**
     * Shows the top screen through the dispatcher; each newer top disposes what the previous one
     * showed.
     */
    public final Disposable observe(ScreenDispatcher dispatcher) {
        return this.subject.map(unit -> this.listeners.get(this.listeners.size() - 1))
            .switchMap(screen -> Observable.create(emitter -> emitter.setDisposable(dispatcher.show(screen))))
            .subscribe();
    }
}
