package unnamed;

/**
 * Passes each value on to the delegate LoadEvent.
 */
public final class EventForwarder implements EventSink {
  public final LoadEvent delegate;

  public EventForwarder(LoadEvent loadEvent) {
    super();
    this.delegate = loadEvent;
  }

  @Override  // unnamed.EventSink
  public final void emit(Object value) {
    // Rejects a null value with NullPointerException before it reaches the delegate.
    value.getClass();
    this.delegate.handle(value);
  }
}
