/*
 * Passes reads through from an upstream source while copying each chunk into a cache sink. End of
 * input closes the cache sink; an IOException on read, or a close that cannot drain the remaining
 * input, calls the abort handle instead. The closed flag means at most one of the two ever
 * happens.
 */
package unnamed;

import java.io.IOException;

public final class TimedSource implements ByteSource {
  public final UpstreamSource source;
  public final AbortHandle closeHandler;
  public final CacheSink sink;
  public boolean closed;

  public TimedSource(UpstreamSource source, AbortHandle closeHandler, CacheSink sink) {
    this.source = source;
    this.closeHandler = closeHandler;
    this.sink = sink;
  }

  @Override
  public final StreamTimeout timeout() {
    return source.timeout();
  }

  @Override
  public final void close() throws IOException {
    if (!closed) {
      boolean discarded = false;
      try {
        discarded = SourceUtils.discard(this, 100);
      } catch (Exception e) {
        // an IOException while discarding counts as not discarded
        if (!(e instanceof IOException)) {
          throw e;
        }
      }
      if (!discarded) {
        closed = true;
        closeHandler.abort();
      }
    }
    source.close();
  }

  @Override
  public final long read(long byteCount, Buffer2 sink) {
    long bytesRead;
    try {
      bytesRead = source.read(byteCount, sink);
    } catch (Exception e) {
      // the upstream source may throw an undeclared IOException
      if (e instanceof IOException && !closed) {
        closed = true;
        closeHandler.abort();
      }
      throw e;
    }
    if (bytesRead == -1L) {
      if (!closed) {
        closed = true;
        this.sink.close();
      }
      return -1L;
    }
    // The chunk just read sits at the end of the caller's buffer, so copying starts at size minus
    // bytesRead; for example size 120 after reading 20 copies offsets 100 to 119.
    sink.copyTo(this.sink.buffer, sink.size - bytesRead, bytesRead);
    this.sink.flushCompleteSegments();
    return bytesRead;
  }
}
