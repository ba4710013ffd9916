/*
 * Holds one shared CallbackSink wrapping a Handler on the main looper, created when the class
 * loads.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadExecutor {

    public static final CallbackSink mainExecutor = new CallbackSink(new Handler(Looper.getMainLooper()));
}
