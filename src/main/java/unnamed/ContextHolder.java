/*
 * Accessor pair for storing and retrieving an Android Context on an implementing object.
 */
package unnamed;

import android.content.Context;

public interface ContextHolder {
    void setContext(Context context);

    Context getContext();
}
