/*
 * Static helpers that turn bytes or resource ids into bitmaps and drawables, tint copies of
 * drawables, and cache the app icon size. decodeBitmap uses ImageDecoder on Android P and later
 * and a two-pass BitmapFactory decode below that. Both paths reject non-positive dimensions and
 * return null on failure. loadDrawable tries a chain of loaders, and loadTintedDrawable and
 * setEditIcon pass its output, or an ImageView's current drawable, through tint with a resolved
 * color.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public abstract class DrawableUtils {
    /**
     * ARGB_8888 is set as both the preferred and the out config on every BitmapFactory decode in
     * this class.
     */
    public static final Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;
    /**
     * Boxed so that null means not yet computed. getAppIconSize fills it on first use, and nothing
     * here resets it.
     */
    public static Integer cachedAppIconSize;

    public static Bitmap decodeBitmap(byte[] data) {
        // Null or empty input returns null without logging anything.
        if (data == null || data.length == 0) {
            return null;
        }
        Bitmap result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Bitmap bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(ByteBuffer.wrap(data)), new HeaderDecodedListener(0));
                if (bitmap != null) {
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    // A decoded bitmap with a zero or negative side counts as a failure. The throw
                    // is caught below, logged, and null is returned. A null bitmap passes through
                    // as null.
                    if (height <= 0 || width <= 0) {
                        throw new RuntimeException("Wrong icons sizes ");
                    }
                }
                result = bitmap;
            } catch (Throwable throwable) {
                SpLog.logException(throwable);
                result = null;
            }
        } else {
            BitmapFactory.Options options;
            // Check the bounds first so that unusable data is rejected before a full decode.
            try {
                options = new BitmapFactory.Options();
                // With inJustDecodeBounds, only the header is read to fill outWidth and outHeight,
                // and no pixels are allocated.
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = defaultConfig;
                options.outConfig = defaultConfig;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                int height = options.outHeight;
                int width = options.outWidth;
                if (height <= 0 || width <= 0) {
                    throw new RuntimeException("Wrong icons sizes ");
                }
            } catch (Throwable throwable) {
                // A bounds failure returns null without logging, unlike the other failure paths.
                return null;
            }
            try {
                // A fresh Options object leaves inJustDecodeBounds false, so this second pass
                // decodes the pixels.
                options = new BitmapFactory.Options();
                options.inPreferredConfig = defaultConfig;
                options.outConfig = defaultConfig;
                Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
                if (bitmap != null) {
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    if (height <= 0 || width <= 0) {
                        throw new RuntimeException("Wrong icons sizes ");
                    }
                }
                result = bitmap;
            } catch (Throwable throwable) {
                SpLog.logException(throwable);
                result = null;
            }
        }
        return result;
    }

    /**
     * Tints a fresh mutated copy, so the original and drawables sharing its state keep their
     * colors. SRC_IN keeps the drawable's alpha and replaces its color with the given one.
     */
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable tinted = drawable.getConstantState().newDrawable().mutate();
        // Any filter carried over on the copy is dropped before the tint is applied.
        tinted.clearColorFilter();
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return tinted;
    }

    // Tries several loaders in turn until one of them yields a drawable.
    public static Drawable loadDrawable(Context context, int resId) {
        Drawable result = null;
        Drawable drawable;
        try {
            // Order of attempts: AppCompatResources, then Context.getDrawable, then a themed load, then a
            // raw decode. Each failure is logged and the next attempt runs only while the result
            // is still null.
            drawable = androidx.core.content.ContextCompat.getDrawable(context, resId);
        } catch (Exception exception) {
            SpLog.logException(exception);
            drawable = null;
        }
        if (drawable == null) {
            try {
                drawable = context.getDrawable(resId);
            } catch (Exception exception) {
                SpLog.logException(exception);
                drawable = null;
            }
        }
        if (drawable == null) {
            try {
                int themeResId;
                try {
                    // getThemeResId is looked up by reflection. Any failure, such as a missing
                    // method or a non-Integer result, is logged and falls back to 0.
                    Method method = Context.class.getMethod("getThemeResId", null);
                    method.setAccessible(true);
                    themeResId = (Integer)method.invoke(context, null);
                } catch (Exception exception) {
                    SpLog.logException(exception);
                    themeResId = 0;
                }
                // Zero means no theme id was found, so StyleIds.Theme_StyledActionBar themes the
                // vector inflate instead.
                int themeId = themeResId == 0 ? StyleIds.Theme_StyledActionBar : themeResId;
                Resources resources = context.getResources();
                drawable = VectorDrawableCompat.create(resources, resId, new ContextThemeWrapper(context, themeId).getTheme());
            } catch (Exception exception) {
                SpLog.logException(exception);
                drawable = null;
            }
        }
        // Final choice: on P and later ImageDecoder decodes the resource, and below P
        // BitmapFactory decodes it into a BitmapDrawable. If an earlier loader succeeded, its
        // drawable is returned as is. When every attempt fails, the result stays null.
        if (drawable == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                result = ImageDecoder.decodeDrawable(ImageDecoder.createSource(context.getResources(), resId), new HeaderDecodedListener(1));
            } catch (Throwable throwable) {
                SpLog.logException(throwable);
            }
        } else if (drawable == null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.outConfig = options.inPreferredConfig = defaultConfig;
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
                result = new BitmapDrawable(bitmap);
            } catch (Exception exception) {
                SpLog.logException(exception);
            }
        } else {
            result = drawable;
        }
        return result;
    }

    public static Drawable loadTintedDrawable(Context context, int drawableRes, int colorRes) {
        Drawable drawable = DrawableUtils.loadDrawable(context, drawableRes);
        // colorRes is a color resource id and is resolved against the context.
        return DrawableUtils.tint(drawable, context.getColor(colorRes));
    }

    public static int getAppIconSize() {
        // The first call asks PackageManager for the app icon and keeps the larger of its
        // intrinsic width and height; for example, 96 by 108 gives 108. Later calls return the
        // cached value.
        if (cachedAppIconSize == null) {
            Drawable icon = CyvaTroApp.getInstance().getPackageManager().getApplicationIcon(CyvaTroApp.getInstance().getApplicationInfo());
            cachedAppIconSize = Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        return cachedAppIconSize;
    }

    public static void setEditIcon(ImageView imageView, boolean off) {
        // If the view shows no drawable, tint returns null and setImageDrawable clears the image.
        Drawable drawable = imageView.getDrawable();
        Context context = imageView.getContext();
        // off true selects the edit_icon_off color. The drawable currently shown is re-tinted as a
        // copy.
        int colorRes = off ? ColorResources.edit_icon_off : ColorResources.edit_icon;
        imageView.setImageDrawable(DrawableUtils.tint(drawable, context.getColor(colorRes)));
    }
}
