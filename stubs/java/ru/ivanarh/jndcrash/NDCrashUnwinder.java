package ru.ivanarh.jndcrash;

/**
 * Stand-in (jndcrash is not served): the stack unwinders the app tries in turn; this host has
 * one, which NDCrash does not support.
 */
public enum NDCrashUnwinder {
    /**
     * Not a library value; the library's values name real unwinders.
     */
    host
}
