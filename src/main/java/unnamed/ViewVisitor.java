/*
 * Abstract callback that receives one view per call.
 */
package unnamed;

import android.view.View;

public abstract class ViewVisitor {
    public abstract void onView(View view);
}
