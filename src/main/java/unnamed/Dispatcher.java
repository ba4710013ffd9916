/*
 * Implements several small callback interfaces in one class; an integer kind picks the behaviour
 * of the methods that switch on it: item naming, Rx consumption and a threshold test. The other
 * methods behave the same for every kind: creating a TreeMap, reading an app icon and comparing
 * apps by package name, while both onResult callbacks do nothing. The static helpers each build a
 * message from their arguments and throw, so a caller can raise an exception in one call; none of
 * them returns normally.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.cyvatro.android.dialogs.listdialog.SpListDialog;
import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import android.graphics.drawable.Drawable;

import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.logging.SpLog;

import java.util.List;
import java.util.TreeMap;
import kotlin.Unit;
import io.reactivex.functions.Consumer;

public final class Dispatcher implements
        InstanceSupplier,
        ValueFormatter,
        ItemIconSource,
        SpListDialog.ItemEqualityComparator,
        ItemCallback,
        Consumer,
        ResultListener,
        ResultCallback5 {

    /**
     * Selects the branch in toString(Object), accept and test, and never changes after
     * construction.
     */
    public final int kind;

    public Dispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * The key is discarded and kind is set to 27, which takes the default branch of every switch
     * here.
     */
    public Dispatcher(Object key) {
        this.kind = 27;
    }

    @Override
    public void onResult(RequestHelper response) {

    }

    @Override
    public void onResult(BillingResult status, List list) {

    }

    @Override
    public String toString(Object o) {
        // Kinds 2 and 6 expect an AccountItem. Every other kind casts to AndroidAppInfo, so passing
        // the wrong type throws ClassCastException.
        switch (kind) {
            // Both cases cast to SpListDialogKeyValueItem and return its name.
            case 2:
                return ((SpListDialogKeyValueItem) o).getName();
            case 6:
                return ((SpListDialogKeyValueItem) o).getName();
            default:
                return ((AndroidAppInfo) o).getName();
        }
    }

    @Override
    public void accept(Object t) {
        switch (kind) {
            // Any kind other than 18 casts the value to Unit and discards it, so a non-Unit value
            // throws ClassCastException, while a Unit or null does nothing.
            default:
                final Unit unit = (Unit) t;
                break;
            // Kind 18 treats the value as an error and passes it to the exception logger.
            case 18:
                final Throwable th = (Throwable) t;
                SpLog.logException(th);
                break;
        }
    }

    @Override
    public Object createMap() {
        // Each call returns a new empty TreeMap with no comparator, so its keys are kept in
        // natural order.
        return new TreeMap();
    }

    @Override
    public Drawable toDrawable(Object o) {
        // This method ignores kind; the argument must be an AndroidAppInfo.
        return ((AndroidAppInfo) o).getIcon();
    }

    @Override
    public boolean equals(Object o1, Object o2) {
        // Items match on package name alone; a null package name in the first item throws NullPointerException.
        return ((AndroidAppInfo) o1).getPackageName().equals(((AndroidAppInfo) o2).getPackageName());
    }

    @Override
    public boolean test(int value) {
        // Kind 10 accepts 8 and above, and every other kind only 16 and above; for example, 12
        // passes for kind 10 but fails for kind 3.
        switch (kind) {
            case 10:
                return value > 7;
            default:
                return value > 15;
        }
    }

    /**
     * The StringBuilder helpers below put the message or prefix first and append the object after
     * it; for example, throwRuntime(5, "bad ") throws with the message "bad 5".
     */
    public static void throwClassCast() {
        throw new ClassCastException();
    }
    public static void throwIllegalState(Object o1, Object o2) {
        // String concatenation turns null arguments into "null", so throwIllegalState(null, 1)
        // throws with "null1".
        throw new IllegalStateException("" + o1 + o2);
    }
    public static void throwRuntime(Object o1, String message) {
        throw new RuntimeException(new StringBuilder(message).append(o1).toString());
    }
    public static void throwIndexOutOfBounds(String msg) {
        throw new IndexOutOfBoundsException(msg);
    }
    /**
     * The parts are joined with no separator, so ("a", 1, "b", 2) gives "a1b2".
     */
    public static void throwRuntimeWithParts(String part1, int part2, Object part3, int part4) {
        throw new RuntimeException(new StringBuilder(part1).append(part2).append(part3).append(part4).toString());
    }
    public static void throwSecurity(String message, Object detail, Throwable cause) {
        // The given cause is attached to the SecurityException as its cause.
        throw new SecurityException(new StringBuilder(message).append(detail).toString(), cause);
    }
    public static void throwIllegalStateCause(Throwable cause) {
        throw new IllegalStateException(cause);
    }
    public static void throwClassCastWithMessage(Object expected, Object actual) {
        throw new ClassCastException("" + expected + actual);
    }
    public static void throwIllegalStateWithMessage(Object value, String fmt) {
        throw new IllegalStateException(new StringBuilder(fmt).append(value).toString());
    }
    public static void throwClassCastWithString(Object expected, Object actual) {
        // Unlike throwClassCastWithMessage, this calls toString on expected, so a null expected
        // raises NullPointerException instead of ClassCastException.
        throw new ClassCastException("" + expected.toString() + actual);
    }
    public static void throwIllegalStateWithPrefix(Object detail, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(detail).toString());
    }
    public static void throwRuntimeWithObjects(Object first, Object second) {
        throw new RuntimeException("" + first + second);
    }
    public static void throwIllegalStateWithSuffix(Object detail, String info) {
        throw new IllegalStateException(new StringBuilder(info).append(detail).toString().toString());
    }
    public static void throwWrapped(Object detail, String info) {
        // Throws a LebFormatException whose cause is null.
        throw new LebFormatException(new StringBuilder(info).append(detail).toString(), (Throwable) null);
    }
    public static void throwAssertion(Object detail, String info) {
        // Throws an Error rather than an Exception, so handlers that catch Exception do not stop
        // it.
        throw new AssertionError(new StringBuilder(info).append(detail).toString());
    }
    public static void throwIllegalStateFormatted(Object id, String path) {
        throw new IllegalStateException(new StringBuilder(path).append(id).toString().toString());
    }
}
