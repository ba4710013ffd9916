/*
 * Toolbar operations a host exposes: themed context, navigation description, icon and visibility,
 * and menu callbacks with an id.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ToolbarHost {
    Context getThemedContext();
    void setNavigationContentDescription(int description);
    void setMenuCallbacks(MenuCallbacks callbacks, int menuId);
    Drawable getNavigationIcon();
    boolean isNavigationVisible();
}
