/*
 * Sends an RST_STREAM-style reset for one stream on a StreamConnection and returns Unit so that it
 * fits Provider4. Kinds 0 and 1 cancel a pushed stream and then drop its id from pushedStreams,
 * ignoring write errors. Any other kind writes the stored error code, and if that write fails it
 * closes the whole connection with PROTOCOL_ERROR. The boolean in the second constructor does not
 * affect behaviour, since that constructor always sets kind 1.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class StreamResetTask implements Provider4 {

    public final StreamConnection stream;
    public final int streamId;
    /**
     * Holds a ResetCode for the default kind; the list given to the second constructor is stored
     * here but never read.
     */
    public final Object errorCode;
    public final int kind;

    public StreamResetTask(StreamConnection stream, int streamId, Object okayErrorCode, int kind) {
        this.kind = kind;
        this.stream = stream;
        this.streamId = streamId;
        this.errorCode = okayErrorCode;
    }

    public StreamResetTask(StreamConnection stream, int streamId, List okayErrorCode, boolean pushObservable) {
        this.kind = 1;
        this.stream = stream;
        this.streamId = streamId;
        this.errorCode = okayErrorCode;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                StreamConnection stream = this.stream;
                int streamId = this.streamId;
                // getClass() throws NullPointerException when pushObserver is null, so the reset
                // is then never written.
                stream.pushObserver.getClass();
                try {
                    stream.writer.writeReset(streamId, ResetCode.CANCEL);
                    // pushedStreams is guarded by the connection's own monitor. The id is removed
                    // only after the reset was written; if the write throws, the id stays.
                    synchronized (stream) {
                        stream.pushedStreams.remove(streamId);
                    }
                } catch (IOException e) {
                    // Intentionally ignored
                }
                return Unit.INSTANCE;
            }
            case 1: {
                StreamConnection stream = this.stream;
                int streamId = this.streamId;
                stream.pushObserver.getClass();
                try {
                    stream.writer.writeReset(streamId, ResetCode.CANCEL);
                    synchronized (stream) {
                        stream.pushedStreams.remove(streamId);
                    }
                } catch (IOException e) {
                    // Intentionally ignored
                }
                return Unit.INSTANCE;
            }
            default: {
                StreamConnection stream = this.stream;
                int streamId = this.streamId;
                ResetCode errorCode = (ResetCode) this.errorCode;
                try {
                    stream.writer.writeReset(streamId, errorCode);
                } catch (IOException e) {
                    // A failed reset write is fatal to the connection: PROTOCOL_ERROR is used for
                    // both close codes, and the IOException is passed along as the cause.
                    ResetCode protocolError = ResetCode.PROTOCOL_ERROR;
                    stream.close(protocolError, protocolError, e);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
