/*
 * Bridges a dialog result callback to an RxJava Single by completing the wrapped emitter with the
 * dismissal result.
 */
package unnamed;

import com.cyvatro.android.dialogs.rx.DialogResultCallback;

import io.reactivex.SingleEmitter;

/**
 * Passes each value on to the delegate emitter.
 */
public final class EventForwarder implements DialogResultCallback {
  public final SingleEmitter delegate;

  public EventForwarder(SingleEmitter loadEvent) {
    super();
    this.delegate = loadEvent;
  }

  @Override  // DialogResultCallback
  public final void dismissWithResult(Object value) {
    // getClass() throws NullPointerException on a null result before the emitter sees it.
    value.getClass();
    this.delegate.onSuccess(value);
  }
}
