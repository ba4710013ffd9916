/*
 * Stateless singleton binder that hides every view it binds.
 */
package unnamed;

import android.view.View;

public final class GoneVisibility extends ViewBinder {
    public static final GoneVisibility INSTANCE = new GoneVisibility();

    @Override // unnamed.ViewBinder
    public final void bindView(View view) {
        // 8 is View.GONE: the view is hidden and takes no layout space.
        view.setVisibility(8);
    }
}
