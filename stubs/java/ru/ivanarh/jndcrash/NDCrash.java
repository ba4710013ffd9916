package ru.ivanarh.jndcrash;

/**
 * Stand-in for the native crash-report library (jndcrash), which is not served: a native crash
 * handler can't be installed on this host, so every unwinder is reported as not supported and the
 * app's crash handler goes on without one.
 */
public final class NDCrash {

    private NDCrash() {
    }

    /**
     * Always returns error_not_supported and ignores both arguments; the library installs a native
     * handler and returns ok on success.
     */
    public static NDCrashError initializeInProcess(String crashReportPath, NDCrashUnwinder unwinder) {
        return NDCrashError.error_not_supported;
    }
}
