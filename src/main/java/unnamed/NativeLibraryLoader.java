/*
 * Loads a native library through a ReLinker instance set to forced, recursive loading. When that
 * link fails, it falls back to System.loadLibrary. It then logs the elapsed milliseconds.
 */
package unnamed;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;

public final class NativeLibraryLoader {
    public boolean loaded;

    public static void loadLibrary(CyvaTroApp cyvaTroApp, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            ReLinkerInstance linker = new ReLinkerInstance();
            linker.force = true;
            linker.recursive = true;
            linker.logger = new Preconditions(18);
            linker.loadLibrary(cyvaTroApp, str);
        } catch (UnsatisfiedLinkError e) {
            SpLog.logException(e);
            // An UnsatisfiedLinkError from this fallback is not caught; it propagates to the
            // caller and skips the timing log.
            System.loadLibrary(str);
        }
        SpLog.log("ReLinker: execution time " + (System.currentTimeMillis() - currentTimeMillis));
    }
}
