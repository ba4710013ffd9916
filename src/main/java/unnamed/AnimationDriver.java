/*
 * Holds one driver's state: a HashMapBase queue, a callback list, two runnables built with this
 * driver, a scale that starts at 1 and a running flag that starts false. isOnMainThread checks
 * whether the caller is on the thread of the Looper kept in the helper's secondary field.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;

public final class AnimationDriver {
    public final HashMapBase frameQueue;
    public final ArrayList callbacks;
    public final MultiTypeWrapper frameRunner;
    public final DispatchTaskUncalled postRunner;
    public final AutofillWindowHelper helper;
    public AutofillWindowHelper choreographer;
    public boolean running;
    public float scale;
    public static final ThreadLocal callbackHolder = new ThreadLocal();

    public AnimationDriver(AutofillWindowHelper helper) {
        this.frameQueue = new HashMapBase(0);
        this.callbacks = new ArrayList();
        this.frameRunner = new MultiTypeWrapper(this, 6);
        this.postRunner = new DispatchTaskUncalled(this, 1);
        this.running = false;
        this.scale = 1.00f;
        this.helper = helper;
    }

    public final boolean isOnMainThread() {
        Thread thread1 = Thread.currentThread();
        this.helper.getClass();
        // The helper's secondary field must hold a Looper, or this cast throws ClassCastException.
        Looper mainLooper = (Looper) this.helper.secondary;
        Thread mainThread = mainLooper.getThread();
        boolean mainThread2 = thread1 == mainThread;
        return mainThread2;
    }
}
