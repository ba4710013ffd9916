/*
 * currentCancellable holds the registration made at the latest start, which stop and cancel end.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.Cancellable;

/**
 * Registers the back callback with the dispatcher when the lifecycle starts,
 * unregisters it when it stops and detaches itself when the lifecycle is destroyed.
 */
public final class LifecycleBackCallback implements EventObserver, Cancellable {

  public final BackNavigationHandler dispatcher;
  public final OnBackPressedCallback backCallback;
  public final AttachmentBinding lifecycle;

  public DisposableRegistration currentCancellable;

  public LifecycleBackCallback(BackNavigationHandler dispatcher, AttachmentBinding lifecycle,
      OnBackPressedCallback onBackPressedCallback) {
    this.dispatcher = dispatcher;
    this.lifecycle = lifecycle;
    this.backCallback = onBackPressedCallback;

    lifecycle.attach(this);
  }

  @Override
  public void cancel() {
    this.lifecycle.detach(this);
    // Removes this object from the callback's cancellables as well, then cancels the live
    // registration if there is one.
    this.backCallback.cancellables.remove(this);
    DisposableRegistration c = this.currentCancellable;
    if (c != null) {
      c.cancel();
    }
    this.currentCancellable = null;
  }

  @Override
  public void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
    if (event == LifecycleEvent.ON_START) {
      BackNavigationHandler dispatcher = this.dispatcher;
      OnBackPressedCallback callback = this.backCallback;
      // The callback is appended to the dispatcher's callbacks, and its registration is also
      // recorded in the callback's cancellables.
      dispatcher.callbacks.addLast(callback);
      DisposableRegistration registration = new DisposableRegistration(dispatcher, callback);
      callback.cancellables.add(registration);
      // Enabled callbacks are recomputed now, and enabledChangedCallback points at the
      // dispatcher's updateEnabledCallbacks so later enable changes recompute them too.
      dispatcher.updateEnabledCallbacks();
      callback.enabledChangedCallback = new MethodReference(0, dispatcher, BackNavigationHandler.class,
          "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, 1);
      this.currentCancellable = registration;
    } else if (event == LifecycleEvent.ON_STOP) {
      DisposableRegistration c = this.currentCancellable;
      // Null before the first start, so a stop without a start does nothing.
      if (c != null) {
        c.cancel();
      }
    } else if (event == LifecycleEvent.ON_DESTROY) {
      this.cancel();
    }
  }
}
