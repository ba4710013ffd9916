/*
 * Static decode helpers, each built on an ImageDecoder source: one makes a drawable from a
 * resource id, the other a bitmap from encoded bytes.
 */
package com.cyvatro.android.misc.drawables;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;

import androidx.annotation.RequiresApi;

import com.cyvatro.android.logging.SpLog;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * SPDrawableTools' decoding on API 28 and later, through ImageDecoder. Data that does not decode
 * is logged and gives null, as on the BitmapFactory path.
 */
@RequiresApi(28)
final class AndroidPDecoder {
    private AndroidPDecoder() {
    }

    static Drawable getDrawable(Context context, int resId) {
        try {
            // Animated GIF or WebP data comes back as an AnimatedImageDrawable.
            return ImageDecoder.decodeDrawable(ImageDecoder.createSource(context.getResources(), resId));
        } catch (IOException | RuntimeException e) {
            SpLog.logException(e);
            return null;
        }
    }

    /**
     * A null array makes ByteBuffer.wrap throw NullPointerException, which is caught below and
     * gives null.
     */
    static Bitmap getBitmap(byte[] data) {
        try {
            // A software bitmap, so callers can read and tint its pixels.
            return ImageDecoder.decodeBitmap(ImageDecoder.createSource(ByteBuffer.wrap(data)),
                    (decoder, info, source) -> decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE));
        } catch (IOException | RuntimeException e) {
            SpLog.logException(e);
            return null;
        }
    }
}
