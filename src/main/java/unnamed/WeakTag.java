/*
 * Holds a CancelableRequest weakly while holding a tag strongly, so the tag stays reachable after
 * the request is collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakTag extends WeakReference {
  public final Object tag;

  public WeakTag(CancelableRequest call, Object tag) {
    super(call);
    this.tag = tag;
  }
}
