package ru.ivanarh.jndcrash;

/**
 * Stand-in (jndcrash is not served): the results the app's crash handler tells apart.
 */
public enum NDCrashError {
    /**
     * The library's enum has more error values.
     */
    ok,
    error_not_supported
}
