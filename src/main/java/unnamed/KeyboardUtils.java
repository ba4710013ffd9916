/*
 * Static helpers that hide or show the soft keyboard through InputMethodManager, using the window
 * token of an activity's or a dialog's decor view. They also filter editor actions so that one
 * view accepts at most one confirming action per second. The show and hide helpers catch any
 * Throwable and pass it to SpLog.logException instead of letting it reach the caller.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.cyvatro.android.logging.SpLog;

import java.util.WeakHashMap;

public abstract class KeyboardUtils {

    /**
     * Maps each view to the time in milliseconds of its last accepted action. Weak keys let an
     * entry go once the view is no longer referenced elsewhere.
     */
    public static final WeakHashMap keyTimestamps = new WeakHashMap();

    public static void hideKeyboard(Activity activity) {
        try {
            if (activity == null) {
                return;
            }
            activity.getWindow().getDecorView();
            InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputmethodmanager != null) {
                // The decor view's window token identifies the activity window to hide the
                // keyboard from. Flag 0 requests no special hiding behaviour.
                inputmethodmanager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                return;
            }
        } catch (Throwable th) {
            SpLog.logException(th);
        }
    }

    /**
     * Unlike hideKeyboard, a null dialog is not checked first. The resulting NullPointerException
     * is caught and logged.
     */
    public static void hideDialogKeyboard(Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                InputMethodManager inputmethodmanager = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputmethodmanager != null) {
                    inputmethodmanager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                    return;
                }
            }
        } catch (Throwable th) {
            SpLog.logException(th);
        }
    }

    public static boolean onEditorKey(View view, int actionId, KeyEvent event) {
        WeakHashMap weakhashmap = keyTimestamps;
        // Ignores repeated actions on the same view within one second.
        if (weakhashmap.get(view) == null || System.currentTimeMillis() - (Long) weakhashmap.get(view) > 1000L) {
            boolean actionValid;
            // Every call outside the one-second window is logged at error level, whether or not
            // the action is then accepted.
            Log.e("SpLog", "KeyboardHandler: " + actionId + " - " + event);
            // With a key event, only the Enter key-down counts. Without an event, only the IME
            // actions next and done count.
            if (event != null) {
                actionValid = event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            } else {
                actionValid = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT;
            }
            // Only an accepted action refreshes the timestamp, so a rejected Enter key-up does not
            // start a new window. For example, Enter down at t=0 returns true, at t=500 returns
            // false and at t=1200 returns true again.
            if (actionValid) {
                weakhashmap.put(view, System.currentTimeMillis());
            }
            return actionValid;
        }
        return false;
    }

    /**
     * flags is the value passed to showSoftInput. A null view does nothing, and failures are
     * logged.
     */
    public static void showKeyboard(int flags, View view) {
        InputMethodManager inputmethodmanager;
        try {
            if (view == null) {
                return;
            }
            // The service is looked up from the view's own context.
            inputmethodmanager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputmethodmanager != null) {
                inputmethodmanager.showSoftInput(view, flags);
                return;
            }
        } catch (Throwable th) {
            SpLog.logException(th);
        }
    }
}
