/*
 * Executor base holding a lock object and a volatile Handler. A static helper builds a Handler on
 * a given Looper, asynchronous where the platform allows it and plain otherwise.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;

public final class HandlerExecutor extends ot4 {

    public final Object lock;

    public volatile Handler handler;

    public HandlerExecutor() {

        super(0);
        this.lock = new Object();
        Executors.newFixedThreadPool(4, new HandlerThreadFactory());
    }

    // Handler.createAsync is public only from API 28; older releases use the hidden async constructor.
    public static Handler createHandler(Looper looper) {

        Handler result;
        Handler created;
        // From API 28 the public factory is used directly, with no reflection.
        if (Build.VERSION.SDK_INT >= 28) {
            created = HandlerFactory.createAsync(looper);
            result = created;
        } else {
            done:
            {
                fallback:
                {
                    try {
                        // Calls the hidden (Looper, Callback, boolean) constructor with a null
                        // callback and async set to true.
                        created = (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{looper, null, true});
                    } catch (IllegalAccessException e) {
                        // Each of the four reflection failures drops through to a plain
                        // synchronous Handler on the same looper.
                        break fallback;
                    } catch (InstantiationException e) {
                        break fallback;
                    } catch (NoSuchMethodException e) {
                        break fallback;
                    } catch (InvocationTargetException e) {
                        break fallback;
                    }

                    // A successful reflective call skips the plain-Handler fallback.
                    break done;
                }

                created = new Handler(looper);
            }

            result = created;
        }

        return result;
    }
}
