/*
 * Refuses every stream it is offered by closing it at once with REFUSED_STREAM.
 */
package unnamed;

public final class RefusedStreamReset extends ConnectionListener {
    @Override
    public final void onStream(StreamHandle streamHandle) {
        streamHandle.close(StreamErrorCode.REFUSED_STREAM, null);
    }
}
