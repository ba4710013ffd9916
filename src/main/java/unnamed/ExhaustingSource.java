/*
 * Wraps an upstream source and tells its owner how reading ended: END_OF_STREAM the first time
 * upstream returns -1, or EARLY_CLOSE when closed before that.
 */
package unnamed;

public final class ExhaustingSource extends ForwardingSource {
  public boolean exhausted;

  @Override  // unnamed.ForwardingSource
  public final void close() {
    if(this.closed) {
        return;
    }
    if(!this.exhausted) {
        this.onEvent(SourceOwner.EARLY_CLOSE);
    }
    this.closed = true;
  }

  @Override  // unnamed.ForwardingSource
  public final long read(long byteCount, Buffer2 sink) {
    sink.getClass();
    if(byteCount >= 0) {
        if(!this.closed) {
            // Once exhausted, reads return -1 without touching upstream again.
            if(this.exhausted) {
                return -1;
            }
            long bytesRead = super.read(byteCount, sink);
            if(bytesRead != -1) {
                return bytesRead;
            }
            // Setting exhausted before the event ensures end of stream is reported once, and close
            // then skips EARLY_CLOSE.
            this.exhausted = true;
            this.onEvent(StreamEvents.END_OF_STREAM);
            return -1;
        }

        ErrorLog.illegalState("closed");
        return 0;
    }

    ErrorLog.fail(StringUtils3.concatWithLong(byteCount, "byteCount < 0: "));
    return 0;
  }

  public ExhaustingSource(SourceOwner owner, UpstreamSource upstream) {
    super(owner, upstream);
  }
}
