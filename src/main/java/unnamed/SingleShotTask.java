/*
 * Only the caller whose CAS moves STATE from null to COMPLETED runs onComplete and gets true.
 */
package unnamed;

public final class SingleShotTask extends FeatureFlags2 {

  public final boolean tryComplete(Object obj) {
    if (STATE.compareAndSet(this, null, COMPLETED)) {
      FeatureFlags2.onComplete(this);
      return true;
    }
    return false;
  }
}
