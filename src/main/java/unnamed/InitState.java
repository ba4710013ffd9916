/*
 * Holds one static AtomicBoolean, starting false, that any code can read or set atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitState {
  public static final AtomicBoolean INITIALIZED = new AtomicBoolean(false);
}
