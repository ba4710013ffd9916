/*
 * Takes the item as Object, so each implementation casts it itself.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** The icon shown for a list item. */
public interface ItemIconSource {
    Drawable toDrawable(Object item);
}
