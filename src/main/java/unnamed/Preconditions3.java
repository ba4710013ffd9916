/*
 * Wraps ContextCompat.getMainExecutor in a static helper. The class holds no state and cannot be
 * instantiated, so every call just delegates.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

/** Context helpers that the app's code calls. */
public final class Preconditions3 {
    private Preconditions3() {
    }

    /** An executor that runs tasks on the context's main thread. */
    public static Executor getMainExecutor(Context context) {
        return ContextCompat.getMainExecutor(context);
    }
}
