/*
 * Base Sink decorator that forwards timeout, close, flush and write2 unchanged to the wrapped
 * delegate. Subclasses may override close, flush or write2, while timeout and toString stay final.
 */
package unnamed;

public abstract class ForwardingSink implements Sink {
    public final Sink delegate;

    public ForwardingSink(Sink delegate) {
        // getClass() rejects a null delegate with NullPointerException at construction rather than
        // on first use.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    @Override
    public void flush() {
        this.delegate.flush();
    }

    @Override
    public void write2(long byteCount, Buffer2 source) {
        this.delegate.write2(byteCount, source);
    }

    @Override
    public final String toString() {
        // A subclass named CountingSink wrapping a sink whose toString is "buffer" gives
        // "CountingSink(buffer)".
        StringBuilder builder = new StringBuilder();
        builder.append(this.getClass().getSimpleName());
        builder.append("(");
        builder.append(this.delegate);
        builder.append(")");
        return builder.toString();
    }
}
