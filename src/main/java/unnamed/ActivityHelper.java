/*
 * Holds stateless static helpers that each act only on the activity or context passed in; none
 * keeps a reference between calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NavUtils;

/** Activity helpers that the app's code calls. */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void closeActivity(Activity activity) {
        activity.finish();
    }

    /** Goes to the parent that the manifest names, or finishes when there is none. */
    public static void navigateUp(Activity activity) {
        if (NavUtils.getParentActivityName(activity) != null) {
            NavUtils.navigateUpFromSameTask(activity);
        } else {
            activity.finish();
        }
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token, so the keyboard can
        // still be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean hasWindowFocus(Activity activity) {
        return activity.hasWindowFocus();
    }

    public static String describe(Activity activity) {
        // A null activity yields the text "null" instead of throwing.
        return String.valueOf(activity);
    }

    public static String getSecureSetting(Context context, String name) {
        // Returns null when the named setting has no value.
        return Settings.Secure.getString(context.getContentResolver(), name);
    }

    public static int roundToInt(float value) {
        // Math.round would turn NaN into 0, so NaN is rejected; 2.5f gives 3, -2.5f gives -2, and
        // values past the int range clamp to its bounds.
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }
}
