/*
 * Write side of a multiplexed stream: bytes are buffered locally and sent through the connection
 * as data frames limited by the stream's write window. write2 sends frames once 16384 bytes are
 * buffered, flush sends everything, and close sends the rest with the end-of-stream flag. Window
 * waits and the closed flag are guarded by the stream's monitor, and the actual write happens
 * outside it.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.TimeZone;

public final class StreamSink implements DataSink {
    /**
     * Read and changed only while holding the stream's lock; setting it wakes writers that are
     * blocked for window space.
     */
    public boolean closed;
    public final FrameStream stream;
    /**
     * When true, emitFrame does not wait for the window and close sends no final frame.
     */
    public final boolean finished;
    public final Buffer2 buffer;

    public StreamSink(FrameStream stream, boolean finished) {
        this.stream = stream;
        this.finished = finished;
        this.buffer = new Buffer2();
    }

    @Override
    public final IoTimeout timeout() {
        return this.stream.writeTimeout;
    }

    // Sends as much of the buffer as the stream's write window allows, waiting while the window is full.
    public final void emitFrame(boolean outFinished) {
        try {
            // Window space is reserved under the lock by advancing bytesWritten before the write,
            // so concurrent emitters cannot claim the same space.
            FrameStream stream = this.stream;
            long bytesToWrite;
            boolean lastFrame;
            synchronized (stream) {
                stream.writeTimeout.enter();
                try {
                    // Waits until window space opens, or until the sink is finished or closed or
                    // the stream has an error; interruption restores the flag and surfaces as
                    // InterruptedIOException.
                    while (stream.bytesWritten >= stream.writeLimit && !this.finished && !this.closed && stream.getErrorCode() == null) {
                        try {
                            stream.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            throw new InterruptedIOException();
                        }
                    }
                } finally {
                    stream.writeTimeout.exit();
                }

                stream.checkWritable();
                // With writeLimit 65535, bytesWritten 60000 and 10000 bytes buffered, 5535 bytes
                // are sent, and lastFrame stays false because data is left over.
                bytesToWrite = Math.min(stream.writeLimit - stream.bytesWritten, this.buffer.size);
                stream.bytesWritten += bytesToWrite;
                lastFrame = outFinished && bytesToWrite == this.buffer.size;
            }

            // The frame is written outside the stream lock, so other threads can update window
            // state meanwhile.
            this.stream.writeTimeout.enter();
            try {
                FrameStream current = this.stream;
                current.connection.writeData(current.id, lastFrame, this.buffer, bytesToWrite);
            } finally {
                this.stream.writeTimeout.exit();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void close() {
        FrameStream stream = this.stream;
        TimeZone timeZone = InternalUtils.TIME_ZONE;
        boolean noError;
        synchronized (stream) {
            // Calling close again returns at once, so the final frame is sent only once.
            if (this.closed) {
                return;
            }
            noError = stream.getErrorCode() == null;
        }

        FrameStream current = this.stream;
        if (!current.sink.finished) {
            if (this.buffer.size > 0L) {
                // Every emit passes true, but only the frame that empties the buffer is sent as
                // the last frame.
                while (this.buffer.size > 0L) {
                    this.emitFrame(true);
                }
            } else if (noError) {
                // With nothing buffered, an empty final frame still marks the end of the stream,
                // unless the stream already has an error.
                current.connection.writeData(current.id, true, null, 0L);
            }
        }

        FrameStream lock = this.stream;
        synchronized (lock) {
            // Wakes any writer blocked in emitFrame so that it sees the closed flag and stops
            // waiting.
            this.closed = true;
            lock.notifyAll();
        }

        this.stream.connection.flush();
        this.stream.closeIfFinished();
    }

    @Override
    public final void flush() {
        FrameStream stream = this.stream;
        TimeZone timeZone = InternalUtils.TIME_ZONE;
        synchronized (stream) {
            // Fails before sending if the stream can no longer be written.
            stream.checkWritable();
        }

        while (this.buffer.size > 0L) {
            this.emitFrame(false);
            this.stream.connection.flush();
        }
    }

    @Override
    public final void write2(long byteCount, Buffer2 source) {
        TimeZone timeZone = InternalUtils.TIME_ZONE;
        Buffer2 buffer = this.buffer;
        buffer.write2(byteCount, source);

        // Data stays buffered until 16384 bytes are reached; emits then repeat until less than
        // that remains, each one blocking for window space as needed.
        while (buffer.size >= 16384L) {
            this.emitFrame(false);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
