package unnamed;

import android.view.View;

/**
 * Requests insets once the view gets attached to a window, then removes itself.
 */
public final class ApplyInsetsOnAttachListener implements View.OnAttachStateChangeListener {

	@Override
  public void onViewAttachedToWindow(View v) {
    // Removing the listener first makes it one-shot, so a later reattach does not request insets
    // again.
    v.removeOnAttachStateChangeListener(this);
    v.requestApplyInsets();
  }

  @Override
  public void onViewDetachedFromWindow(View v) {
    // No-op
  }
}
