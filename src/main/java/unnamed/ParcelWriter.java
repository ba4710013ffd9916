/*
 * Turns clipboard writes, soft-keyboard requests, tooltips, null and argument checks, and
 * safe-parcel writes into static calls, many of them plain aliases of one helper. copyToClipboard
 * saves the application context in a static field that clearClipboard reads later. The system
 * clipboard is therefore cleared only after a copy in this process, while ClipboardUtils is asked
 * to clear every time.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.PersistableBundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.TooltipCompat;

import com.cyvatro.android.misc.ClipboardUtils;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Clipboard, soft keyboard and safe-parcel helpers that the app's code calls. The clipboard that
 * the app last wrote is remembered, so that it can be cleared again without a context.
 */
public final class ParcelWriter {
    /**
     * Holds the application context taken from the caller rather than the caller itself, so a
     * stored activity is not kept alive; null until the first copy.
     */
    private static Context clipboardContext;

    /**
     * Private, so no instance is ever made; every member is static.
     */
    private ParcelWriter() {
    }

    /** Puts the text on the clipboard, marked sensitive so that the system does not show it. */
    public static void copyToClipboard(Context context, String text) {
        // Stored before the clip is set, so a later clear still has a context even if
        // setPrimaryClip throws.
        clipboardContext = context.getApplicationContext();
        ClipData clip = ClipData.newPlainText("", text);
        PersistableBundle extras = new PersistableBundle();
        // From TIRAMISU on, the platform constant is used; older levels get the same key as a
        // literal, because the constant does not exist there.
        extras.putBoolean(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? ClipDescription.EXTRA_IS_SENSITIVE : "android.content.extra.IS_SENSITIVE", true);
        clip.getDescription().setExtras(extras);
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
    }

    /**
     * copyText, write and handleText only forward to copyToClipboard with the same arguments.
     */
    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    public static void write(Context context, String text) {
        copyToClipboard(context, text);
    }

    public static void handleText(Context context, String text) {
        copyToClipboard(context, text);
    }

    /** Clears the clipboard if the app has written to it, here or through ClipboardUtils. */
    public static void clearClipboard() {
        // Read once into a local, so the check and the call see the same context.
        Context context = clipboardContext;
        if (context != null) {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        }
        // Called whether or not a context was stored.
        ClipboardUtils.clearClipboardIfDataPlaced();
    }

    /**
     * An alias of clearClipboard.
     */
    public static void reset() {
        clearClipboard();
    }

    /** Focuses the field and shows the soft keyboard for it. */
    public static void showKeyboard(EditText field, boolean immediately) {
        // Focus is requested at once in both modes; only the keyboard request may be deferred.
        field.requestFocus();
        Runnable show = () -> {
            // A missing input service is skipped silently, and SHOW_IMPLICIT asks for the keyboard
            // without forcing it.
            InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
            }
        };
        if (immediately) {
            show.run();
        } else {
            // post queues the call on the view's UI thread, so it runs after the current work
            // there finishes.
            field.post(show);
        }
    }

    /**
     * This and the twelve methods below all forward to showKeyboard unchanged; none of them
     * changes enabled state, masking or visibility beyond showing the keyboard.
     */
    public static void configureInput(EditText field, boolean immediately) {
        showKeyboard(field, immediately);
    }

    public static void focusField(EditText field, boolean immediately) {
        showKeyboard(field, immediately);
    }

    public static void requestFocus(EditText field, boolean immediately) {
        showKeyboard(field, immediately);
    }

    public static void requestInputFocus(EditText field, boolean immediately) {
        showKeyboard(field, immediately);
    }

    public static void focusEditText(EditText field, boolean immediately) {
        showKeyboard(field, immediately);
    }

    public static void prepareEditText(EditText field, boolean immediately) {
        showKeyboard(field, immediately);
    }

    public static void setShowing(EditText field, boolean immediately) {
        showKeyboard(field, immediately);
    }

    public static void setEnabledFlag(EditText field, boolean immediately) {
        showKeyboard(field, immediately);
    }

    public static void setKeyboardVisible(EditText field, boolean immediately) {
        showKeyboard(field, immediately);
    }

    public static void setSoftInputVisible(EditText field, boolean immediately) {
        showKeyboard(field, immediately);
    }

    public static void setPasswordVisible(EditText field, boolean immediately) {
        showKeyboard(field, immediately);
    }

    public static void setPasswordMask(EditText field, boolean immediately) {
        showKeyboard(field, immediately);
    }

    public static void setFocused(EditText field, boolean immediately) {
        showKeyboard(field, immediately);
    }

    public static void setTooltip(View view, CharSequence text) {
        TooltipCompat.setTooltipText(view, text);
    }

    /** Opens a safe-parcel object (the header id is always the object magic). */
    public static int beginObjectHeader(Parcel parcel, int headerId) {
        // The returned position must be kept and passed to finishObjectHeader once all fields are
        // written.
        return SafeParcelWriter.beginObjectHeader(parcel);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        // With false, a null value writes nothing, not even a field header.
        SafeParcelWriter.writeString(parcel, id, value, false);
    }

    /** The header of a safe-parcel field: its id and the size of its payload in bytes. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        // Sizes from 0xFFFF up do not fit the upper 16 bits, so 0xFFFF marks them and the size
        // follows in a second int. Example: id 3 with size 8 gives the single int 0x00080003; with
        // size 70000 it gives 0xFFFF0003 and then 70000. id must fit in the low 16 bits.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /**
     * Returns the value so the check can be used inline; the next two methods are aliases.
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T checkNotNullWithMessage(T value, String message) {
        return checkNotNull(value, message);
    }

    public static <T> T requireNotNullMessage(T value, String message) {
        return checkNotNull(value, message);
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** The value; an IllegalArgumentException when it is negative. */
    public static int checkNonNegative(int value) {
        // The exception carries no message.
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }
}
