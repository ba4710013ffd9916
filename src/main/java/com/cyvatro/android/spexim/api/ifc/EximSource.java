/*
 * Owns one native data-source handle until either close frees it, or markAdopted drops it without
 * freeing after an EximSession takes it. Both leave the handle at 0, so later getName or
 * requireNativeHandle calls fail and close does nothing.
 */
package com.cyvatro.android.spexim.api.ifc;

import unnamed.ErrorLog;

public final class EximSource implements AutoCloseable {
    private final SpeximJniApi jniApi;
    private long nativeHandle;

    public EximSource(SpeximJniApi jniApi, long nativeHandle) {
        this.jniApi = jniApi;
        this.nativeHandle = nativeHandle;
    }

    public long requireNativeHandle() {
        if (nativeHandle == 0L) {
            ErrorLog.illegalState("The Exim source has already been closed or adopted by a session.");
            return 0L;
        }
        return nativeHandle;
    }

    public String getName() {
        return jniApi.getDataSourceName(requireNativeHandle());
    }

    public boolean isClosed() {
        return nativeHandle == 0L;
    }

    /**
     * Zeroes the handle without calling freeDataSource, so this object never frees a handle it has
     * handed over.
     */
    public void markAdopted() {
        nativeHandle = 0L;
    }

    @Override
    public void close() {
        if (nativeHandle == 0L) {
            return;
        }

        jniApi.freeDataSource(nativeHandle);
        nativeHandle = 0L;
    }
}
