package com.cyvatro.android.misc.tracker.ndk;

/**
 * NdkCrashHandler class for signal and code texts resolution
 */
public class NdkCrashHelperNative {

    /**
     * Turns a signal number and code into text, implemented in native code.
     */
    public native String getDescription(int signal, int code);

}
