/*
 * Wraps a native operation handle from EximSession.discoverItems or startExecution. getProgress,
 * requestCancel and step each validate the handle before forwarding to the shared SpeximJniApi.
 * close frees the handle at most once, and after that those three calls fail.
 */
package com.cyvatro.android.spexim.api.ifc;

import unnamed.ErrorLog;

public final class EximOperation implements AutoCloseable {
    private final SpeximJniApi jniApi;
    /**
     * Zero marks the closed state; close sets it after freeOperation.
     */
    private long nativeHandle;

    public EximOperation(SpeximJniApi jniApi, long nativeHandle) {
        this.jniApi = jniApi;
        this.nativeHandle = nativeHandle;
    }

    /**
     * Once closed, ErrorLog.illegalState throws IllegalStateException; the return after it is not reached.
     */
    private long requireNativeHandle() {
        if (nativeHandle == 0L) {
            ErrorLog.illegalState("The Exim operation has already been closed.");
            return 0L;
        }
        return nativeHandle;
    }

    public EximProgress getProgress() {
        return jniApi.getOperationProgress(requireNativeHandle());
    }

    public boolean isClosed() {
        return nativeHandle == 0L;
    }

    public void requestCancel() {
        jniApi.requestOperationCancel(requireNativeHandle());
    }

    /**
     * Each call advances through stepOperation and passes its boolean straight through without
     * interpreting it.
     */
    public boolean step() {
        return jniApi.stepOperation(requireNativeHandle());
    }

    @Override
    public void close() {
        if (nativeHandle == 0L) {
            return;
        }

        jniApi.freeOperation(nativeHandle);
        nativeHandle = 0L;
    }
}
