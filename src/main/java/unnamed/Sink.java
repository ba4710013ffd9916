/*
 * Declares a closable, flushable destination whose n call takes a byte count and source buffer.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    void n(long byteCount, Buffer2 source);

    Timeout timeout();

    @Override
    void close();

    @Override
    void flush();
}
