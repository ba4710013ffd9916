/*
 * Pairs a floating action button with a listener for use as a key. Equality and the hash code come
 * only from the listener, so two keys with different buttons but equal listeners match.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabVisibilityKey {
  public final FloatingActionButton fab;
  public final ComponentAdapter listener;

  public FabVisibilityKey(FloatingActionButton fab, ComponentAdapter listener) {
    this.fab = fab;
    this.listener = listener;
  }

  @Override
  public final boolean equals(Object other) {
    return other instanceof FabVisibilityKey && ((FabVisibilityKey) other).listener.equals(listener);
  }

  @Override
  public final int hashCode() {
    return listener.hashCode();
  }
}
