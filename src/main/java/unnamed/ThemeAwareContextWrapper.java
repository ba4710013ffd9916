/*
 * ContextWrapper base built with a null base context. Its static check reads a context's resources
 * and the theme flags when the resources are not ThemeResources, and keeps no result.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ThemeAwareContextWrapper extends ContextWrapper {
    public static final Object instance = null;

    protected ThemeAwareContextWrapper() {
        super(null);
    }

    public static void checkResources(Context context) {
        if (!(context.getResources() instanceof ThemeResources)) {
            context.getResources();
            int themeValue = ThemeConstants.flags;
        }
    }
}
