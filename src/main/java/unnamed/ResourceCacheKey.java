/*
 * Holds a color state list, a configuration and a theme's hash code together. A null theme is
 * stored as hash 0.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ResourceCacheKey {
    public final ColorStateList colors;
    public final Configuration configuration;
    public final int themeHash;

    public ResourceCacheKey(ColorStateList colorsKey, Configuration configuration, Resources.Theme theme) {
        this.colors = colorsKey;
        this.configuration = configuration;
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
