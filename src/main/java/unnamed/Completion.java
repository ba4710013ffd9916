/*
 * Holds an optional cancellation cause; SUCCESS and PENDING are shared instances unless
 * FeatureFlags2.noSharedCancellations leaves both null.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class Completion {
  public static Completion SUCCESS;

  public static Completion PENDING;

  public final Throwable cause;

  static {
    if (FeatureFlags2.noSharedCancellations) {
      SUCCESS = null;
      PENDING = null;
    } else {
      // Both carry a null cause, so only reference identity tells them apart.
      SUCCESS = new Completion(null);
      PENDING = new Completion(null);
    }
  }

  public Completion(CancellationException cancellationException) {
    this.cause = cancellationException;
  }
}
