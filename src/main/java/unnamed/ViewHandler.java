/*
 * Base type for an action applied to a single view.
 */
package unnamed;

import android.view.View;

public abstract class ViewHandler {
  public abstract void handle(View view);
}
