/*
 * IoTimeout that forwards each shown operation to the IoTimeout in its delegate field and returns
 * whatever the delegate returns. Setters therefore hand back the delegate, not this wrapper, and
 * the delegate must be assigned before the first call.
 */
package unnamed;

import java.io.InterruptedIOException;

public final class ForwardingIoTimeout extends IoTimeout {
  /**
   * Mutable, so it can be swapped at any time, and later calls go to the new target.
   */
  public IoTimeout delegate;

  @Override
  public final IoTimeout clearTimeout() {
    return this.delegate.clearTimeout();
  }

  @Override
  public final IoTimeout clearDeadline() {
    return this.delegate.clearDeadline();
  }

  @Override
  public final long deadlineNanoTime() {
    return this.delegate.deadlineNanoTime();
  }

  @Override
  public final IoTimeout deadlineNanoTime(long j) {
    return this.delegate.deadlineNanoTime(j);
  }

  @Override
  public final boolean hasDeadline() {
    return this.delegate.hasDeadline();
  }

  @Override
  public final void throwIfReached() throws InterruptedIOException {
    this.delegate.throwIfReached();
  }

  @Override
  public final IoTimeout timeout(long timeoutMillis) {
    return this.delegate.timeout(timeoutMillis);
  }
}
