/*
 * Loads, tints, converts and decodes drawables and bitmaps, logging most failures and returning
 * null instead of throwing. getDrawable tries several loaders in turn, each only when the one
 * before gave null. createBitmap decodes a byte array, checking its bounds first below API 28, and
 * may tint the result by going through createTintedDrawable and then drawableToBitmap. The static
 * format sets the bitmap config for every decode and conversion here, and size caches the app
 * icon's larger side.
 */
package com.cyvatro.android.misc.drawables;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;

/**
 * Drawable utilities
 * This class is catching most of the drawable exceptions as there can be various reasons why drawable could not be loaded (the wrong size, missing resources, etc)
 */

public class SPDrawableTools {
    /**
     * Filled lazily by iconSize; null means not computed yet.
     */
    public static Integer size = null;
    /**
     * ARGB_8888 from API 26 (O) on; below that the smaller ARGB_4444.
     */
    public static Bitmap.Config format = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ARGB_4444;

    public static int iconSize() {
        if (size == null) {
            Drawable myDrawable = CyvaTroApp.getAppContext().getPackageManager().getApplicationIcon(CyvaTroApp.getAppContext().getApplicationInfo());
            // Larger of the two sides, e.g. a 48x72 icon gives 72.
            size = Math.max(myDrawable.getIntrinsicWidth(), myDrawable.getIntrinsicHeight());
        }
        return size;
    }

    public static void switchEyeState(ImageView eyeIcon, boolean isPasswordVisible) {
        // Hidden password uses edit_icon and visible uses edit_icon_off; the icon's current
        // drawable is replaced by a tinted copy.
        eyeIcon.setImageDrawable(createTintedDrawable(eyeIcon.getDrawable(), eyeIcon.getResources().getColor(!isPasswordVisible ? R.color.edit_icon : R.color.edit_icon_off)));
    }

    public static Drawable createTintedDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // newDrawable plus mutate gives an instance with its own state, so the filter does not
        // spread to other drawables from the same resource.
        Drawable wrappedDrawable = drawable.getConstantState().newDrawable().mutate();
        DrawableCompat.clearColorFilter(wrappedDrawable);
        // SRC_IN keeps the source alpha and paints the given color over it, so the shape stays and
        // only the color changes.
        wrappedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        return wrappedDrawable;
    }

    public static Drawable getTintedDrawable(final Context context, int resId, final int colorsResId) {
        // A null source leads createTintedDrawable to return null.
        final Drawable source = getDrawable(context, resId);
        int color = ContextCompat.getColor(context, colorsResId);
        return createTintedDrawable(source, color);
    }

    public static Drawable getDrawable(final Context context, final int resId) {
        Drawable drawable = null;
        try {
            drawable = AppCompatResources.getDrawable(context, resId);
        } catch ( Exception ex ) {
            SpLog.logException(ex);
        }

        if (drawable == null) {
            try {
                drawable = ContextCompat.getDrawable(context, resId);
            } catch ( Exception ex ) {
                SpLog.logException(ex);
            }
        }

        if (drawable == null) {
            try {
                int themeId = 0;
                try {
                    // Reflection for the context's theme; on any failure themeId stays 0 and the
                    // fixed app style below is used.
                    Method m = Context.class.getMethod("getThemeResId");
                    m.setAccessible(true);
                    themeId = (Integer) m.invoke(context);
                } catch( Exception ex ) {
                    SpLog.logException(ex);
                }

                if (themeId == 0) {
                    themeId = R.style.Theme_StyledActionBar;
                }

                // Inflates resId as a vector drawable under that theme.
                drawable = VectorDrawableCompat.create(context.getResources(), resId, new android.view.ContextThemeWrapper(context, themeId).getTheme());
            } catch ( Exception ex ) {
                SpLog.logException(ex);
            }
        }

        if (drawable == null) {
            // From API 28 the last attempt goes to AndroidPDecoder; older versions fall back to
            // decoding the resource as a bitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                drawable = AndroidPDecoder.getDrawable(context, resId);
            } else {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = format;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        options.outConfig = format;
                    }
                    Bitmap backupBMap = BitmapFactory.decodeResource(context.getResources(), resId, options);
                    drawable = new BitmapDrawable(backupBMap);
                } catch ( Exception ex ) {
                    SpLog.logException(ex);
                }
            }
        }

        return drawable;
    }

    public static Bitmap drawableToBitmap(android.graphics.drawable.Drawable drawable) {
        // For a BitmapDrawable the same bitmap object is returned, not a new one.
        if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
            if (((android.graphics.drawable.BitmapDrawable) drawable).getBitmap() != null) {
                return ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables with no intrinsic size report values such as -1, so a 1x1 bitmap is used
        // instead of a failing createBitmap call.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = android.graphics.Bitmap.createBitmap(1, 1, format); // Fallback bitmap of 1x1 pixel
        } else {
            bitmap = android.graphics.Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), format);
        }

        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // Bounds cover the whole canvas so the drawable is drawn scaled to the bitmap's size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Constructs a Bitmap from a byte array
     *
     * @param icon  - serialized Bitmap representation
     * @return Generated Bitmap (or NULL if there was an error)
     */
    /**
     * The bitmap scaled to width x height, filtered.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int width, int height) {
        // The true flag asks for filtered scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap createBitmap(final byte[] icon) {
        // A tint of 0 means the bitmap is left untinted.
        return createBitmap(icon, 0);
    }

    public static Bitmap createBitmap(final byte[] icon, final int tintColor) {
        Bitmap result = null;

        // Null or empty input returns null without any decoding.
        if (icon != null && (icon.length != 0)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result = AndroidPDecoder.getBitmap(icon);
            } else {
                // The cheap bounds-only check runs first, so data it rejects is never fully
                // decoded.
                if (isValidBitmap(icon)) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = format;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            options.outConfig = format;
                        }
                        Bitmap decoded = BitmapFactory.decodeStream(new ByteArrayInputStream(icon), null, options);
                        if (decoded != null) {
                            int h = decoded.getHeight();
                            int w = decoded.getWidth();
                            // A null decode falls through and leaves result null; a zero or
                            // negative size is thrown and logged, also leaving null.
                            if ((h <= 0) || (w <= 0)) { // Not a valid bitmap, reject it
                                throw new RuntimeException("Wrong icons sizes ");
                            }
                        }
                        result = decoded;
                    } catch ( Throwable ex ) {
                        SpLog.logException(ex);
                    }
                }
            }

            // Tint 0 is the no-tint marker, so fully transparent black cannot be applied as a tint
            // color.
            if (result != null && tintColor != 0) {
                Drawable drawable = createTintedDrawable(new BitmapDrawable(result), tintColor);
                result = drawableToBitmap(drawable);
            }
        }
        return result;
    }

    public static boolean isValidBitmap(final byte[] data) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is read, filling outWidth and outHeight without allocating pixels;
            // they stay non-positive when the data cannot be decoded.
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = format;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                options.outConfig = format;
            }
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int h = options.outHeight;
            int w = options.outWidth;
            if ((h <= 0) || (w <= 0)) { // Not a valid bitmap, reject it
                throw new RuntimeException("Wrong icons sizes ");
            }
            return true;
        } catch ( Throwable ex ) {
            return false;
        }
    }
}
