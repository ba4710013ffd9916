/*
 * Wraps one image value tagged by kind: 0 is an AnimatedImageDrawable, 1 a byte array, 2 a File,
 * and any other kind a Bitmap. Each DeferredAction method switches on kind to cast the value and
 * then sizes it, reports its class, returns it or releases it. The two-argument constructor relies
 * on the caller to pass a value that matches kind.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class ImageResource implements DeferredAction {

    public final Object value;
    public final int kind;

    public ImageResource(File file) {
        kind = 2;
        // A null file is rejected here, so kind 2 always holds a File.
        KeyParameters.checkNotNull(file, "Argument must not be null");
        this.value = file;
    }

    public ImageResource(byte[] bytes) {
        kind = 1;
        KeyParameters.checkNotNull(bytes, "Argument must not be null");
        this.value = bytes;
    }

    /**
     * Neither null nor type is checked here; a value that does not match kind fails later with a
     * ClassCastException in the switch methods.
     */
    public ImageResource(Object object, int kind2) {
        kind = kind2;
        this.value = object;
    }

    private void onIdle() {
    }

    private void onPause() {
    }

    private void onSync() {
    }

    @Override
    public final void recycle() {
        // Only animated drawables are released: the animation is stopped and its callbacks
        // cleared, while every other kind does nothing.
        switch (kind) {
            case 0:
                AnimatedImageDrawable obj0 = ((AnimatedImageDrawable) value);
                obj0.stop();
                ((AnimatedImageDrawable) value).clearAnimationCallbacks();
                break;
            default:
                return;
        }
    }

    @Override
    public final int getSize() {
        switch (kind) {
            case 0:
                int intrinsicWidth = ((AnimatedImageDrawable) value).getIntrinsicWidth();
                int pixelCount = ((AnimatedImageDrawable) value).getIntrinsicHeight() * intrinsicWidth;
                // Counts two full ARGB_8888 frames: width times height times bytes per pixel times
                // two, so a 100 by 50 drawable at 4 bytes per pixel counts as 40000.
                int result1 = (MainThreadHandler.getBytesPerPixel(Bitmap.Config.ARGB_8888) * pixelCount * 0x02);
                return result1;
            case 1:
                int result0 = ((byte[]) value).length;
                return result0;
            case 2:
                // A file counts as size 1 whatever its length on disk.
                return 0x01;
            default:
                Bitmap bitmap = ((Bitmap) value);
                // Any kind outside 0 to 2 is treated as a Bitmap and sized by its byte count.
                int result2 = MainThreadHandler.getBitmapByteSize(bitmap);
                return result2;
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (kind) {
            case 0:
                return Drawable.class;
            case 1:
                return byte[].class;
            case 2:
                // Reports the runtime class of this File object rather than File.class.
                return ((File) value).getClass();
            default:
                return Bitmap.class;
        }
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return ((AnimatedImageDrawable) value);
            case 1:
                return ((byte[]) value);
            case 2:
                return ((File) value);
            default:
                return ((Bitmap) value);
        }
    }
}
