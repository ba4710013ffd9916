/*
 * Static helper that forwards a view and an int to af2.l, passing the int first.
 */
package unnamed;

import android.view.View;

public abstract class ViewUtils3 {
    public static void setVisibility(View view, int i) {
        af2.l(i, view);
    }
}
