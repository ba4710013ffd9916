/*
 * Holds one discovered item's native handle together with its decoded type, title and subtitle,
 * and frees the handle once on close; EximSession reads the handle through requireNativeHandle
 * when querying selection, status or preview details.
 */
package com.cyvatro.android.spexim.api.ifc;

import com.cyvatro.android.spexim.api.impl.SpeximJniApiImpl;

import unnamed.ErrorLog;

public final class EximItemPreview implements AutoCloseable {
    /**
     * Each preview creates its own SpeximJniApiImpl, so freeItemPreview never goes through a
     * SpeximJniApi injected into EximApi.
     */
    private final SpeximJniApi jniApi = new SpeximJniApiImpl();
    private final EximItemType type;
    private final String title;
    private final String subtitle;
    private long nativeHandle;

    public EximItemPreview(long nativeHandle, int type, String title, String subtitle) {
        this.nativeHandle = nativeHandle;
        // An unknown type code stops construction through EximItemType.fromValue.
        this.type = EximItemType.fromValue(type);
        this.title = title;
        this.subtitle = subtitle;
    }

    public EximItemType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public long requireNativeHandle() {
        if (nativeHandle == 0L) {
            ErrorLog.illegalState("The Exim item preview has already been closed.");
            return 0L;
        }
        return nativeHandle;
    }

    public boolean isClosed() {
        return nativeHandle == 0L;
    }

    @Override
    public void close() {
        if (nativeHandle == 0L) {
            return;
        }

        jniApi.freeItemPreview(nativeHandle);
        nativeHandle = 0L;
    }
}
