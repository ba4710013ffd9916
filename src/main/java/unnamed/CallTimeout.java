/*
 * Watchdog for one multiplexed stream. When the timeout fires, it closes the stream with CANCEL
 * and, unless a ping is still unanswered, has the connection's writer queue send a ping with a
 * pong deadline one second (1000000000 ns) ahead. Callers end a timed section with
 * exitAndThrowIfTimedOut, which turns a reported timeout into a SocketTimeoutException.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;

public final class CallTimeout extends TimeoutWatchdog {
    public final MultiplexedStream call;

    public CallTimeout(MultiplexedStream call2) {
        super();
        this.call = call2;
    }

    @Override
    public final IOException newTimeoutException(IOException cause) {
        return new SocketTimeoutException("timeout");
    }

    @Override
    public final void timedOut() {
        this.call.closeLater(StreamErrorCode.CANCEL);
        MultiplexedConnection connection = this.call.connection;
        // send a ping unless an earlier one is still waiting for its pong
        synchronized (connection) {
            long pongsReceived = connection.pongsReceived;
            long pingsSent = connection.pingsSent;
            // The counters are read and bumped under the connection lock, so two timeouts firing
            // together cannot both schedule a ping.
            if (pongsReceived < pingsSent) {
                return;
            }
            connection.pingsSent = pingsSent + 1L;
            connection.pongDeadlineNanos = System.nanoTime() + 1000000000L;
        }
        TaskScheduling.execute(connection.writerQueue,
                StringUtils.concat(new StringBuilder(), connection.connectionName, " ping"),
                new IndexedRunnable(connection, 16));
    }

    public final void exitAndThrowIfTimedOut() {
        try {
            if (exit()) {
                throw newTimeoutException(null);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
