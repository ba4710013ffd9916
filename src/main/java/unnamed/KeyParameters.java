/*
 * Static wrappers over Android and Kotlin calls. Several names share one body, so callers may use
 * any of them with the same result. Named preference files are always opened private to the app.
 * The remaining helpers search child views, build Kotlin int ranges and return the main-thread
 * executor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import androidx.core.content.ContextCompat;

/** Preference, resource and view helpers that the app's code calls. */
public final class KeyParameters {
    private KeyParameters() {
    }

    /** The app's private preferences file of that name. */
    public static SharedPreferences getPreferences(Context context, String name) {
        // MODE_PRIVATE limits the file to this app, and repeated calls with one name share the
        // same file.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPref(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences openPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The app's default preferences. */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static ColorStateList colorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    /** The descendant of the view with that id, or null. */
    public static View findChildViewById(int id, View view) {
        // A view that is not a ViewGroup has no children, so it gives null even when its own id
        // matches.
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        // Searches each child's subtree in order and returns the first match, so the root view
        // itself is never checked.
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Kotlin's from until to: the ints from from up to, not including, to. */
    public static IntRange until(int from, int to) {
        // Example: until(2, 5) covers 2, 3 and 4, and until(5, 5) is empty.
        return RangesKt.until(from, to);
    }

    public static IntProgression step(IntProgression progression, int step) {
        // Example: step(until(0, 10), 3) yields 0, 3, 6 and 9; Kotlin throws
        // IllegalArgumentException unless the step is positive.
        return RangesKt.step(progression, step);
    }

    /**
     * The executor that runs a background operation's completion on the context's main thread.
     */
    public static java.util.concurrent.Executor from(Context context) {
        return ContextCompat.getMainExecutor(context);
    }
}
