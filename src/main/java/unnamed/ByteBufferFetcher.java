/*
 * Delivers one source object to a load callback in one of two modes chosen by kind. With kind 0
 * the source is a File, which is mapped into a ByteBuffer through FileBuffers.map. With any other
 * kind the source object is handed back unchanged. getDataClass reports the class that matches the
 * mode, and cleanup and cancel do nothing in either mode.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferFetcher implements DataFetchTask {
    /**
     * Mode selector: 0 means source is a File to map, and every other value means source is passed
     * through as is.
     */
    public final int kind;
    public final Object source;

    public ByteBufferFetcher(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    private final void prepare() {
    }

    private final void release() {
    }

    private final void reset() {
    }

    private final void finish() {
    }

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0:
                return ByteBuffer.class;
            default:
                // Pass-through mode reports the runtime class of the source, so a null source
                // throws here.
                return this.source.getClass();
        }
    }

    @Override
    public final void cleanup() {
        switch (this.kind) {
            case 0:
            default:
                return;
        }
    }

    @Override
    public final void loadData(l63 priority, LoadCallback loadCallback) {
        int i = this.kind;
        Object obj = this.source;
        switch (i) {
            case 0:
                try {
                    // The cast assumes a File in mode 0; a non-File source throws
                    // ClassCastException, which the IOException handler below does not catch.
                    loadCallback.onDataReady(FileBuffers.map((File) obj));
                    return;
                } catch (IOException e) {
                    // Logs at debug priority 3 only when that tag is enabled; the failure still
                    // reaches the callback either way.
                    if (Log.isLoggable("ByteBufferFileLoader", 3)) {
                        Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
                    }
                    loadCallback.onLoadFailed(e);
                    return;
                }
            default:
                loadCallback.onDataReady(obj);
                return;
        }
    }

    @Override
    public final void cancel() {
        switch (this.kind) {
            case 0:
            default:
                return;
        }
    }

    @Override
    public final int getDataSource() {
        // Both modes report the same data-source code, 1.
        switch (this.kind) {
            case 0:
                return 1;
            default:
                return 1;
        }
    }
}
