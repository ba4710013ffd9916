/*
 * Callback for a bitmap load that reports failure or delivers the bitmap with its pool.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
    void onLoadFailed();

    void onBitmapLoaded(BitmapPool bitmapPool, Bitmap bitmap);
}
