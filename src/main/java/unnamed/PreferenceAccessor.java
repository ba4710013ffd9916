/*
 * Strategy for writing a keyed value through a SharedPreferences editor and reading a keyed value
 * back from SharedPreferences.
 */
package unnamed;

import android.content.SharedPreferences;

public interface PreferenceAccessor {
    void writeValue(String str, Object obj, SharedPreferences.Editor editor);

    Object readValue(String str, SharedPreferences sharedPreferences, Object obj);
}
