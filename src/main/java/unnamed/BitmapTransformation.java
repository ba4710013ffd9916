/*
 * Turns a bitmap-level transform into an ImageTransformation. It checks the requested size, takes
 * the bitmap pool from Glide, swaps in the bitmap's own width or height wherever Integer.MIN_VALUE
 * was passed, and only wraps the subclass output in a new pool-backed resource when it is a
 * different bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class BitmapTransformation implements ImageTransformation {
    /**
     * Width and height here are already resolved, so implementations never receive
     * Integer.MIN_VALUE.
     */
    public abstract Bitmap transformBitmap(BitmapPool bitmapPool, Bitmap bitmap, int width, int height);

    @Override // unnamed.ImageTransformation
    public final ImageResource transform(Context context, ImageResource resource, int width, int height) {
        boolean valid = MainThreadHandler.isValidDimensions(width, height);
        if (!valid) {
            StringBuilder sb = new StringBuilder("Cannot apply transformation on width: ");
            sb.append(width);
            sb.append(" or height: ");
            sb.append(height);
            sb.append(" less than or equal to zero and not Target.SIZE_ORIGINAL");
            throw new IllegalArgumentException(sb.toString());
        }
        BitmapPool pool = com.bumptech.glide.Glide.get(context).a;
        Bitmap bitmap = (Bitmap) resource.get();
        // Integer.MIN_VALUE keeps the source size for that axis: a 640x480 bitmap requested at
        // (MIN_VALUE, 200) is transformed at 640x200.
        if (width == Integer.MIN_VALUE) {
            width = bitmap.getWidth();
        }
        if (height == Integer.MIN_VALUE) {
            height = bitmap.getHeight();
        }
        Bitmap transformed = transformBitmap(pool, bitmap, width, height);
        // An equal bitmap means nothing new was made, so the caller's resource is returned as is
        // instead of being wrapped again.
        return bitmap.equals(transformed) ? resource : DrawableResource.obtain(pool, transformed);
    }
}
