/*
 * Buffers writes to a FileOutputStream in an array of 65536 bytes obtained from the pool through
 * c, and hands the array back through g on close. Small writes fill the array and go out when it
 * is full or on flush. A write at least as large as the array, made while the array is empty, goes
 * straight to the file. close flushes, closes the file even if the flush throws, then returns the
 * buffer once and nulls it, so any write after close throws NullPointerException.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PooledFileOutputStream extends OutputStream {
    public byte[] buffer;
    public int count;
    public final FileOutputStream out;
    public final dn1 pool;

    @Override
    public final void write(byte[] data) throws IOException {
        write(data, 0, data.length);
    }

    @Override
    public final void write(int i) throws IOException {
        byte[] bytes = this.buffer;
        int position = this.count;
        this.count = position + 1;
        bytes[position] = (byte) i;
        // Writing the array out as soon as it fills keeps count below buffer.length, which the
        // next single-byte write needs to index safely.
        if (this.count == bytes.length && this.count > 0) {
            this.out.write(bytes, 0, this.count);
            this.count = 0;
        }
    }

    public PooledFileOutputStream(FileOutputStream fileOutputStream, dn1 pool) {
        this.out = fileOutputStream;
        this.pool = pool;
        this.buffer = (byte[]) pool.c(65536, byte[].class);
    }

    @Override
    public final void close() throws IOException {
        try {
            flush();
        } finally {
            this.out.close();
        }
        if (this.buffer != null) {
            this.pool.g(this.buffer);
            this.buffer = null;
        }
    }

    @Override
    public final void flush() throws IOException {
        if (this.count > 0) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
        }
        this.out.flush();
    }

    @Override
    public final void write(byte[] data, int offset, int length) throws IOException {
        int written = 0;
        do {
            int remaining = length - written;
            int position = offset + written;
            // Data is copied into the buffer when it already holds bytes, which keeps output
            // order, or when the remainder is smaller than the buffer. For example, with 10 bytes
            // buffered and a 100000-byte write, 65526 bytes fill the buffer and are written out,
            // then the remaining 34474 are buffered.
            if (this.count != 0 || this.buffer.length > remaining) {
                remaining = Math.min(remaining, this.buffer.length - this.count);
                System.arraycopy(data, position, this.buffer, this.count, remaining);
                this.count += remaining;
                written += remaining;
                if (this.count == this.buffer.length && this.count > 0) {
                    this.out.write(this.buffer, 0, this.count);
                    this.count = 0;
                }
            } else {
                // A direct write happens only with an empty buffer and at least buffer.length
                // bytes left. For example, a 70000-byte write to an empty stream goes out in one
                // call.
                this.out.write(data, position, remaining);
                return;
            }
        } while (written < length);
    }
}
