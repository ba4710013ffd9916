package unnamed;

import android.graphics.Typeface;

/**
 * Single-method callback that receives the loaded Typeface.
 */
public interface FontLoadCallback {
    void onTypefaceLoaded(Typeface typeface);
}
