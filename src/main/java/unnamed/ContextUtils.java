package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/** Context helpers that the app's code calls. */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** The executor that runs a background operation's completion on the context's main thread. */
    public static Executor executorFor(Context context) {
        return KeyParameters.from(context);
    }
}
