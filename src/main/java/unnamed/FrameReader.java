/*
 * Reads the payload of a header block split across HTTP/2 CONTINUATION frames from a shared
 * buffered source. length, flags, streamId and padding describe the current frame. read serves
 * bytes from the current frame until it is used up, then skips the frame's padding and parses the
 * next 9-byte header. Reading stops with -1 once a frame carrying flag bit 4 has been drained.
 * Before the first read, the caller's field values decide whether a new header is parsed.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FrameReader implements ReadableSource {
    public final BufferedReadableSource source;
    public int length;
    public int flags;
    public int streamId;
    public int padding;


    public FrameReader(BufferedReadableSource source) {
        source.getClass();
        this.source = source;
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    @Override
    public final void close() {
    }

    // Reads the payload of continuation frames, moving on to the next frame header once the current one is used up.
    @Override
    public final long read(long l, Buffer2 buffer2) {
        try {
            buffer2.getClass();
            int previousStreamId;
            int newStreamId;
            do {
                int n = this.length;
                BufferedReadableSource source = this.source;
                // While bytes remain, at most min(requested, remaining) are read and subtracted
                // from length. A -1 from the source ends this reader too.
                if (n != 0) {
                    long l2 = source.read(Math.min(l, (long) n), buffer2);
                    if (l2 != -1L) {
                        this.length -= (int) l2;
                        return l2;
                    }
                    return -1L;
                }
                // The current frame is fully consumed, so its trailing padding is skipped and the
                // padding count reset.
                source.skip(this.padding);
                this.padding = 0;
                // Flag bit 4 marks the last frame of the block, so end of stream is reported
                // instead of reading another header.
                if ((this.flags & 4) != 0) {
                    return -1L;
                }
                previousStreamId = this.streamId;
                // Header layout: 24-bit length, type byte, flags byte, then a 31-bit stream id
                // whose high reserved bit is masked off.
                int n2 = this.length = ByteUtils.readMedium(source);
                int n3 = source.readByte() & 0xFF;
                this.flags = source.readByte() & 0xFF;
                Logger logger = FrameLogging.logger;
                if (logger.isLoggable(Level.FINE)) {
                    ByteSequence preface = FrameFormatter.preface;
                    logger.fine(FrameFormatter.formatHeader(this.streamId, true, n2, n3, this.flags));
                }
                newStreamId = this.streamId = source.readInt() & Integer.MAX_VALUE;
                // Any frame type other than 9 is rejected with an IOException.
                if (n3 != 9) {
                    throw new IOException(n3 + " != TYPE_CONTINUATION");
                }
            } while (newStreamId == previousStreamId);
            Logger2.throwIoException("TYPE_CONTINUATION streamId changed");
            return 0L;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
