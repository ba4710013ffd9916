/* Stand-in for the Toasty library (styled toasts; not served by any registry), written from its
 * callers: each style gives a platform Toast with the message and duration asked for, shown in its
 * own view as Toasty's are (SpDialogs reads the toast's view). */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {
    private Toasty() {
    }

    /**
     * All five styles look alike here, as a bare TextView, whereas Toasty tints info, success,
     * warning and error toasts and adds an icon.
     */
    private static Toast make(Context context, CharSequence message, int duration) {
        TextView text = new TextView(context);
        text.setText(message);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(duration);
        return toast;
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }
}
