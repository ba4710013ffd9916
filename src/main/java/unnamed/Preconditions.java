/*
 * Collects static helpers that build a message and then throw, each of them ending in a throw. It
 * also supplies one object that serves four callback interfaces. The kind field affects only
 * toString. The instance methods log a throwable, compare two AccountLogin values by id and
 * modified time, clamp absolute corner sizes, and turn list items or logins into display text.
 * Callers pick a kind when constructing, and that choice matters only for toString.
 */
package unnamed;

import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import com.cyvatro.android.model.acc.AccountLogin;
import android.text.TextUtils;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.cyvatro.android.logging.SpLog;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.util.NoSuchElementException;
import io.reactivex.functions.Consumer;

public final class Preconditions implements ValueFormatter, EqualityChecker, Transformer2, Consumer {
    public final int kind;

    public Preconditions(int kind) {
        this.kind = kind;
    }

    public static void fail() {
        // The argument 0 is passed to MissingFieldsException3 as it stands.
        throw new MissingFieldsException3(0);
    }

    /**
     * prefix comes first in the message even though it is the last parameter. For example, (3, "
     * items", "got ") gives "got 3 items".
     */
    public static void failIllegalArgument(int number, Object suffix, String prefix) {
        String message = new StringBuilder(prefix).append(number).append(suffix).toString();
        throw new IllegalArgumentException(message);
    }

    public static void failUnsupportedAlgorithm(Object algorithm) throws InvalidKeySpecException {
        throw new InvalidKeySpecException("Unsupported algorithm: " + algorithm);
    }

    public static void failIllegalArgumentPair(Object first, Object second) {
        // The leading "" forces string concatenation, so two nulls give "nullnull".
        throw new IllegalArgumentException("" + first + second);
    }

    public static void failIllegalArgumentMessage(Object value, String prefix) {
        // The message is prefix followed by value.
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    public static void failNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void failIllegalState(String prefix, int number, Object first, Object second) {
        // The parts are joined in parameter order: prefix, number, first, second.
        String message = new StringBuilder(prefix).append(number).append(first).append(second).toString();
        throw new IllegalStateException(message);
    }

    public static void failIllegalArgumentValues(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * This appends to the caller's builder, so that builder is changed before the exception is
     * thrown.
     */
    public static void failIllegalStateBuilder(StringBuilder sb, Object value) {
        sb.append(value);
        String message = sb.toString();
        throw new IllegalStateException(message);
    }

    /**
     * For example, a builder holding "x", value "y", 1 and 2 gives the message "xy1, 2 defined".
     */
    public static void failDefinedRange(StringBuilder sb, Object value, int first, int second) {
        sb.append(value);
        sb.append(first);
        sb.append((Object) ", ");
        sb.append(second);
        sb.append((Object) " defined");
        String message = sb.toString();
        throw new IllegalStateException(message);
    }

    /**
     * The message is the builder contents followed by value, number and suffix, with no
     * separators.
     */
    public static void failIllegalStateAppend(StringBuilder sb, Object value, int number, Object suffix) {
        sb.append(value);
        sb.append(number);
        sb.append(suffix);
        String message = sb.toString();
        throw new IllegalStateException(message);
    }

    public static void failInvalidKey(Throwable th) throws InvalidKeyException {
        // The given throwable becomes the cause of the checked InvalidKeyException.
        throw new InvalidKeyException(th);
    }

    public static void failNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void failIllegalStateMessage(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message.toString());
    }

    /**
     * The checked InvalidKeySpecException escapes through rethrowUnchecked, so this method
     * declares no throws clause.
     */
    public static void failInvalidKeySpec(String message) {
        try {
            throw new InvalidKeySpecException(message);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * The separator goes before value. For example, a builder holding "a" with value "b" gives "a,
     * b".
     */
    public static void failIllegalStateSeparator(StringBuilder sb, Object value) {
        sb.append((Object) ", ");
        sb.append(value);
        String message = sb.toString().toString();
        throw new IllegalStateException(message);
    }

    public static void failInvalidKeyMessage(Object value, String prefix) throws InvalidKeyException {
        throw new InvalidKeyException(new StringBuilder(prefix).append(value).toString());
    }

    @Override
    public void accept(Object obj) {
        SpLog.logError("NotificationPermissionRequestManager beforeLock failed", (Throwable) obj);
    }

    @Override
    public boolean equals(Object obj, Object other) {
        AccountLogin loginItem = (AccountLogin) obj;
        AccountLogin loginItem2 = (AccountLogin) other;
        return loginItem.id == loginItem2.id && loginItem.modified == loginItem2.modified;
    }

    @Override
    public CornerSize transform(CornerSize cornerSize) {
        // Only an AbsoluteCornerSize is replaced, by a ClampedCornerSize of the same size; every
        // other kind is returned unchanged.
        if (!(cornerSize instanceof AbsoluteCornerSize)) {
            return cornerSize;
        }
        return new ClampedCornerSize(((AbsoluteCornerSize) cornerSize).getCornerSize());
    }

    @Override
    public String toString(Object obj) {
        // Kinds 0, 4 and 7 and every other kind return the item name. Only kind 5 treats obj as an
        // AccountLogin.
        switch (this.kind) {
            case 0:
                return ((SpListDialogKeyValueItem) obj).getName();
            case 4:
                return ((SpListDialogKeyValueItem) obj).getName();
            case 5:
                AccountLogin loginItem = (AccountLogin) obj;
                // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to
                // the login name.
                if (!TextUtils.isEmpty(loginItem.getDescription())) {
                    return loginItem.getDescription();
                }
                return loginItem.getName();
            case 7:
                return ((SpListDialogKeyValueItem) obj).getName();
            default:
                return ((SpListDialogKeyValueItem) obj).getName();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Same technique as in ListMessage: an unchecked cast, and a return type that lets callers
        // throw the result.
        throw (T) thrown;
    }
}
