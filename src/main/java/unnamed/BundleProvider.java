package unnamed;

import android.os.Bundle;

/**
 * Implemented by classes that return their state as a {@link Bundle}.
 */
public interface BundleProvider {
  /**
   * Implementations return their current state in the Bundle.
   */
  Bundle saveState();
}
