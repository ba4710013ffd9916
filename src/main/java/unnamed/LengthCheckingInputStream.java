/*
 * Stream filter that counts bytes read and raises an IOException when the wrapped stream ends
 * before the expected length is delivered. Every read path passes its count to recordBytes, which
 * keeps the running total.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthCheckingInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    public LengthCheckingInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int bytes = super.read(buffer, offset, length);
        recordBytes(bytes);
        return bytes;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream reports as
        // available. For example, 100 expected and 40 read gives 60 unless the stream reports
        // more.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    public void recordBytes(int bytes) throws IOException {
        // A negative count means end of stream, which is an error only while bytes remain
        // outstanding. Reaching the end after the full length returns normally.
        if (bytes >= 0) {
            bytesRead += bytes;
        } else if (expectedLength - bytesRead > 0) {
            throw new IOException("Failed to read all expected data, expected: " + expectedLength + ", but read: " + bytesRead);
        }
    }

    @Override
    public synchronized int read() throws IOException {
        int result = super.read();
        // A single-byte read counts as one byte, and -1 passes end of stream on to recordBytes.
        recordBytes(result >= 0 ? 1 : -1);
        return result;
    }
}
