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

/**
 * Helpers that decode, load and tint drawables. Most failures are logged and give null instead of
 * throwing.
 */
public abstract class DrawableUtils {
    public static final Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;
    public static Integer cachedAppIconSize;

    /**
     * Returns null for null or empty input, for data that fails to decode, and for a bitmap with a
     * zero or negative side.
     */
    public static Bitmap decodeBitmap(byte[] byArray) {
        if (byArray == null || byArray.length == 0) {
            return null;
        }
        Bitmap result;
        // API 28 and above decode with ImageDecoder. Older versions use BitmapFactory in two
        // passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Bitmap bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(ByteBuffer.wrap(byArray)), new HeaderDecodedListener(0));
                if (bitmap != null) {
                    int n = bitmap.getHeight();
                    int n2 = bitmap.getWidth();
                    if (n <= 0 || n2 <= 0) {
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
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = defaultConfig;
                options.outConfig = defaultConfig;
                BitmapFactory.decodeByteArray(byArray, 0, byArray.length, options);
                int n = options.outHeight;
                int n3 = options.outWidth;
                if (n <= 0 || n3 <= 0) {
                    throw new RuntimeException("Wrong icons sizes ");
                }
            } catch (Throwable throwable) {
                // A failed bounds check returns null without logging.
                return null;
            }
            try {
                options = new BitmapFactory.Options();
                options.inPreferredConfig = defaultConfig;
                options.outConfig = defaultConfig;
                Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(byArray), null, options);
                if (bitmap != null) {
                    int n4 = bitmap.getHeight();
                    int n = bitmap.getWidth();
                    if (n4 <= 0 || n <= 0) {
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
     * colors. SRC_IN keeps the drawable's alpha and replaces its color with n.
     */
    public static Drawable tint(Drawable drawable2, int n) {
        if (drawable2 == null) {
            return null;
        }
        Drawable tinted = drawable2.getConstantState().newDrawable().mutate();
        tinted.clearColorFilter();
        tinted.setColorFilter(n, PorterDuff.Mode.SRC_IN);
        return tinted;
    }

    // Tries several loaders in turn until one of them yields a drawable.
    public static Drawable loadDrawable(Context context, int n) {
        Drawable drawable2 = null;
        Drawable drawable3;
        try {
            // Order of attempts: AppCompatResources, then Context.getDrawable, then a themed load, then a
            // raw decode. Each failure is logged and the next attempt runs only while the result
            // is still null.
            drawable3 = androidx.core.content.ContextCompat.getDrawable(context, n);
        } catch (Exception exception) {
            SpLog.logException(exception);
            drawable3 = null;
        }
        if (drawable3 == null) {
            try {
                drawable3 = context.getDrawable(n);
            } catch (Exception exception) {
                SpLog.logException(exception);
                drawable3 = null;
            }
        }
        if (drawable3 == null) {
            try {
                int n2;
                try {
                    // The theme id is read by reflection. If that fails, the id is 0 and
                    // Theme_StyledActionBar is used instead.
                    Method method = Context.class.getMethod("getThemeResId", null);
                    method.setAccessible(true);
                    n2 = (Integer)method.invoke(context, null);
                } catch (Exception exception) {
                    SpLog.logException(exception);
                    n2 = 0;
                }
                int n3 = n2 == 0 ? StyleIds.Theme_StyledActionBar : n2;
                Resources resources = context.getResources();
                drawable3 = VectorDrawableCompat.create(resources, n, new ContextThemeWrapper(context, n3).getTheme());
            } catch (Exception exception) {
                SpLog.logException(exception);
                drawable3 = null;
            }
        }
        // Reached with a null drawable only when every loader above failed. The resource is then
        // decoded as an image, through ImageDecoder on API 28 and above.
        if (drawable3 == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                drawable2 = ImageDecoder.decodeDrawable(ImageDecoder.createSource(context.getResources(), n), new HeaderDecodedListener(1));
            } catch (Throwable throwable) {
                SpLog.logException(throwable);
            }
        } else if (drawable3 == null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.outConfig = options.inPreferredConfig = defaultConfig;
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), n, options);
                drawable2 = new BitmapDrawable(bitmap);
            } catch (Exception exception) {
                SpLog.logException(exception);
            }
        } else {
            // One of the loaders succeeded, so its result is returned as is.
            drawable2 = drawable3;
        }
        return drawable2;
    }

    public static Drawable loadTintedDrawable(Context context, int n, int n2) {
        Drawable drawable2 = DrawableUtils.loadDrawable(context, n);
        // n2 is a color resource id and is resolved against the context.
        return DrawableUtils.tint(drawable2, context.getColor(n2));
    }

    /**
     * Computed once from the larger intrinsic side of the app icon, then served from the cache.
     */
    public static int getAppIconSize() {
        if (cachedAppIconSize == null) {
            Drawable drawable2 = CyvaTroApp.getInstance().getPackageManager().getApplicationIcon(CyvaTroApp.getInstance().getApplicationInfo());
            cachedAppIconSize = Math.max(drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
        }
        return cachedAppIconSize;
    }

    public static void setEditIcon(ImageView imageView, boolean bl) {
        Drawable drawable2 = imageView.getDrawable();
        Context context = imageView.getContext();
        // bl true selects the edit_icon_off color. The drawable currently shown is re-tinted as a
        // copy.
        int n = bl ? ColorResources.edit_icon_off : ColorResources.edit_icon;
        imageView.setImageDrawable(DrawableUtils.tint(drawable2, context.getColor(n)));
    }
}
