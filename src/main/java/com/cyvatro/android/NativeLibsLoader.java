/*
 * Loads the app's native libraries in a fixed order when constructed, using ReLinker with a
 * fallback to System.loadLibrary. It records whether every one loaded, and any failure aborts
 * construction.
 */
package com.cyvatro.android;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.List;

public class NativeLibsLoader {
    public boolean isAllLibsLoaded = false;

    public NativeLibsLoader(Context context) {
        try {
            final long startTimeLibsLoading = System.currentTimeMillis();
            // Libraries load in list order, and the first one that fails stops the loop.
            List<String> libsToBeLoaded = new ArrayList<>();
            libsToBeLoaded.add("spcommon");
            libsToBeLoaded.add("spc-wrapper");
            libsToBeLoaded.add("SPCrypto");
            libsToBeLoaded.add("spdb");
            libsToBeLoaded.add("spsl-wrapper");
            libsToBeLoaded.add("unlocklib-wrapper");
            libsToBeLoaded.add("spph-wrapper");
            libsToBeLoaded.add("spexim-wrapper");

            for (String libName : libsToBeLoaded) {
                loadLib(context, libName);
            }

            isAllLibsLoaded = true;
            SpLog.log("ReLinker: libs loading time " + (System.currentTimeMillis() - startTimeLibsLoading) + "ms");

        } catch (Throwable e) {
            isAllLibsLoaded = false;
            SpLog.logException(e);
            throw e;
        }
    }

    public static void loadLib(Context context, String libName) {
        final long startTime = System.currentTimeMillis();

        try {
            // recursively() loads the library's dependencies first, and force() makes ReLinker
            // extract the library again instead of reusing an earlier copy.
            ReLinker.recursively()
                    .force()
                    .log(new ReLinker.Logger() {
                        @Override
                        public void log(String message) {
                            SpLog.log("ReLinker: " + message);
                        }
                    })
                    .loadLibrary(context, libName);
        } catch (UnsatisfiedLinkError e) {
            SpLog.logException(e);
            // Falls back to the platform loader; if that also fails, the error propagates to the
            // constructor.
            System.loadLibrary(libName);
        }

        // The elapsed time is in milliseconds.
        SpLog.log("ReLinker: execution time " + (System.currentTimeMillis() - startTime));
    }

    public boolean isAllLibsLoaded() {
        return isAllLibsLoaded;
    }
}
