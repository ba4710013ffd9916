/*
 * Contract for loading a resource by id and theme, writing values, and reporting the resource
 * class.
 */
package unnamed;

import android.content.res.Resources;

import java.io.IOException;

public interface ResourceLoader2 {
    void writeValue(Object value) throws IOException;

    Object loadResource(int resId, Resources.Theme theme, Resources res);

    Class<?> getResourceClass();
}
