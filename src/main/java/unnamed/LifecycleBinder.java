/*
 * Subscribes an activity's window to a stream of system bar colour pairs and returns the
 * subscription, so the caller decides when to stop it. bind and applyToActivity are plain aliases
 * of that call. The other methods are static helpers with no shared state: linking a suppressed
 * exception through Kotlin, a null check, an argument check and resolving a relative URL.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;

import com.cyvatro.android.misc.statusbar.SystemBarColors;

import java.net.MalformedURLException;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import kotlin.ExceptionsKt;

/** Binds the system bar colours that a screen asks for to its window, and small checks. */
public final class LifecycleBinder {
    /** Set while an autofill fill runs. */
    public static boolean fillActive;

    private LifecycleBinder() {
    }

    /** Applies each colour pair that the observable emits to the activity's status and navigation bars. */
    public static Disposable bindSystemBarColors(Activity activity, Observable<SystemBarColors> colors) {
        // observeOn moves each emission to the main thread, where window setters must run. The
        // lambda holds the activity until the returned Disposable is disposed.
        return colors.observeOn(AndroidSchedulers.mainThread()).subscribe(value -> {
            Window window = activity.getWindow();
            // A null colour leaves that bar as it is, so one pair can change just one bar.
            if (value.getStatusBarColor() != null) {
                window.setStatusBarColor(value.getStatusBarColor());
            }
            if (value.getNavBarColor() != null) {
                window.setNavigationBarColor(value.getNavBarColor());
            }
        });
    }

    public static Disposable bind(Activity activity, Observable<SystemBarColors> colors) {
        return bindSystemBarColors(activity, colors);
    }

    public static Disposable applyToActivity(Activity activity, Observable<SystemBarColors> colors) {
        return bindSystemBarColors(activity, colors);
    }

    public static void addSuppressed(Throwable error, Throwable suppressed) {
        ExceptionsKt.addSuppressed(error, suppressed);
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static void checkArgument(boolean condition, Object message) {
        if (!condition) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /** The link resolved against the page's URL; the link itself when either is no URL. */
    public static String resolveUrl(String pageUrl, String link) {
        try {
            // For example, a page path /x/y.html with the link ../z resolves to /z on the same
            // host. An absolute link comes back unchanged.
            return new URL(new URL(pageUrl), link).toString();
        } catch (MalformedURLException e) {
            return link;
        }
    }
}
