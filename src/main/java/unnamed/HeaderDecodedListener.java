/*
 * Makes every ImageDecoder decode that uses this listener allocate its bitmap in software memory,
 * whatever kind is passed.
 */
package unnamed;

import android.graphics.ImageDecoder;

/**
 * Header callback for DrawableUtils' ImageDecoder paths: kind 0 decodes an icon bitmap, kind 1 a
 * resource drawable. Both ask for a software allocation, so the result is an ARGB_8888 bitmap that
 * can be read and drawn like the one the BitmapFactory paths make below API 28.
 */
public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int kind;

    public HeaderDecodedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        // The default allocator may pick a hardware bitmap, whose pixels cannot be read and which
        // cannot be drawn to a software Canvas.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
