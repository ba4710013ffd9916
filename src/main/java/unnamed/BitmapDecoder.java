/*
 * Base for image decoders, where subclasses declare which requests they support and decode them.
 * The static helpers build BitmapFactory options and pick a downsampling factor from the requested
 * and source sizes. By default a decoder allows no retries and declines any retry.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

public abstract class BitmapDecoder {
    /**
     * Sets inSampleSize from the floored ratio of source size to requested size, and clears
     * inJustDecodeBounds so the next decode reads pixels. A requested width or height of zero
     * leaves that side out. With both given, the smaller ratio wins: a 4000x3000 source into
     * 1000x1000 gives min(3, 4) = 3.
     */
    public static void computeInSampleSize(int reqHeight, int reqWidth, int srcHeight, int srcWidth, BitmapFactory.Options options, ImageRequest imageRequest) {
        int inSampleSize;
        if (srcWidth <= reqWidth && srcHeight <= reqHeight) {
            inSampleSize = 1;
        } else if (reqWidth == 0) {
            inSampleSize = (int) Math.floor((float) srcHeight / reqHeight);
        } else if (reqHeight == 0) {
            inSampleSize = (int) Math.floor((float) srcWidth / reqWidth);
        } else {
            int heightRatio = (int) Math.floor((float) srcHeight / reqHeight);
            int widthRatio = (int) Math.floor((float) srcWidth / reqWidth);
            imageRequest.getClass();
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
    }

    /**
     * Returns null when the request neither resizes nor sets a config. Otherwise
     * inJustDecodeBounds is set only when resizing, so a first decode reads just the dimensions.
     */
    public static BitmapFactory.Options createDecodeOptions(ImageRequest imageRequest) {
        boolean hasResize = imageRequest.hasResize();
        boolean hasConfig = imageRequest.config != null;
        if (hasResize || hasConfig) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = hasResize;
            options.inInputShareable = false;
            options.inPurgeable = false;
            if (hasConfig) {
                options.inPreferredConfig = (Bitmap.Config) imageRequest.config;
            }
            return options;
        }
        return null;
    }

    public abstract ja0 decode(ImageRequest imageRequest, int i);

    public int getMaxRetries() {
        return 0;
    }

    public boolean shouldRetry(NetworkInfo networkInfo) {
        return false;
    }

    public abstract boolean supports(ImageRequest imageRequest);
}
