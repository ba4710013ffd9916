package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs a delegate's task as a Runnable and delivers results to the Android main thread. postResult
 * creates, on first use, one Handler on the main looper, which all instances share. It then posts
 * a runnable that carries the result. The constructor builds a DispatcherCallable and a
 * ResultFuture that both point back to this instance.
 */
public final class MainThreadDispatcher implements Runnable {
    public static Handler mainHandler;

    public final AtomicBoolean started;
    public final FragmentBackHandler delegate;

    public volatile int state;

    public final AtomicBoolean cancelled;
    public final ResultFuture worker;

    public MainThreadDispatcher(FragmentBackHandler backgroundTask) {
        this.delegate = backgroundTask;
        this.state = 1;
        this.started = new AtomicBoolean();
        this.cancelled = new AtomicBoolean();
        DispatcherCallable callback = new DispatcherCallable(this, 1);
        this.worker = new ResultFuture(this, callback);
    }

    public final void postResult(Object resultObj) {
        Handler targetHandler;
        // The lock is on the class because mainHandler is static, so two threads cannot each
        // create a Handler.
        synchronized (MainThreadDispatcher.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            targetHandler = mainHandler;
        }
        targetHandler.post(new TaskRunnable3Uncalled(13, this, resultObj, false));
    }

    @Override
    public final void run() {
        this.delegate.runTask();
    }
}
