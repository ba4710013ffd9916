package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

// Delegating stream that remembers the last IOException thrown while reading.
public final class ErrorCapturingInputStream extends InputStream {
    /**
     * Static and created empty, with capacity 0, so all instances share it.
     */
    public static final ArrayDeque POOL;
    public MarkableInputStream source;
    /**
     * Holds the most recent read or skip failure. A later successful read does not clear it.
     */
    public IOException lastError;

    static {
        char[] chars = MainThreadHandler.CHARS;
        POOL = new ArrayDeque(0);
    }

    @Override // java.io.InputStream
    public final int available() {
        // Failures from available, close, mark and reset are not recorded.
        return this.source.available();
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        this.source.close();
    }

    @Override // java.io.InputStream
    public final boolean markSupported() {
        // Reports true whatever the source supports. Throws NullPointerException when source is
        // unset.
        this.source.getClass();
        return true;
    }

    @Override // java.io.InputStream
    public final void mark(int readLimit) {
        this.source.mark(readLimit);
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer) throws IOException {
        try {
            return this.source.read(buffer);
        } catch (IOException e) {
            this.lastError = e;
            // Rethrown unchanged after being recorded.
            throw e;
        }
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        try {
            // The delegate does not declare IOException; this keeps the catch clause legal.
            if (false) {
                throw (IOException) null;
            }
            return this.source.read();
        } catch (IOException e) {
            this.lastError = e;
            throw e;
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            // The delegate does not declare IOException; this keeps the catch clause legal.
            if (false) {
                throw (IOException) null;
            }
            return this.source.read(buffer, offset, length);
        } catch (IOException e) {
            this.lastError = e;
            throw e;
        }
    }

    @Override // java.io.InputStream
    public final synchronized void reset() {
        this.source.reset();
    }

    @Override // java.io.InputStream
    public final long skip(long count) throws IOException {
        try {
            // The delegate does not declare IOException; this keeps the catch clause legal.
            if (false) {
                throw (IOException) null;
            }
            return this.source.skip(count);
        } catch (IOException e) {
            this.lastError = e;
            throw e;
        }
    }
}
