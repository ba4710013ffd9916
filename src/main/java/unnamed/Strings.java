/*
 * Small static helpers: string building and concatenation, name lookups for integer codes, hash
 * combining, and construction of exception objects. A few also have side effects: putting entries
 * into a security provider, logging an error, or reporting through RxJava. The name lookups return
 * the literal text "null" for unknown codes, while the two terminal-state checks throw for them.
 */
package unnamed;

import com.cyvatro.android.model.id.Identity;
import android.util.Log;

import com.selvalix.spdb.iface.data.WString;
import com.cyvatro.android.core.enc.XHelper;

import java.util.Iterator;
import java.util.Map;

import org.conscrypt.OpenSSLProvider;

public abstract class Strings {

    /**
     * Returns the builder rather than a String, so callers can keep appending; for example, (2, 5,
     * "[", ",", "]") holds "[2,5]".
     */
    public static StringBuilder buildIndexed(int i, int j, String prefix, String sep, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(i);
        sb.append(sep);
        sb.append(j);
        sb.append(suffix);
        return sb;
    }

    public static StringBuilder concat2(String a, String b) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb;
    }

    /**
     * Puts both pairs into the provider, then returns a new empty builder that holds nothing from
     * the pairs.
     */
    public static StringBuilder putPair(OpenSSLProvider provider, String keyA, String valA, String keyB, String valB) {
        provider.put(keyA, valA);
        provider.put(keyB, valB);
        return new StringBuilder();
    }

    public static void logError(String prefix, String message, String tag) {
        // The tag comes last here but is passed first to Log.e; the logged message is prefix
        // followed by message.
        Log.e(tag, new StringBuilder(prefix).append(message).toString());
    }

    /**
     * The provider stores the builder's full contents after both appends, and comp stays changed
     * for the caller.
     */
    public static void appendAndPut(StringBuilder comp, String first, String second, OpenSSLProvider provider, String key) {
        comp.append(first);
        comp.append(second);
        provider.put(key, comp.toString());
    }

    public static byte[] xorBytes(WString wString, Identity identity) {
        String val = wString.getValue();
        // getClass throws NullPointerException when identity is null, before any bytes are
        // computed; identity is not otherwise read.
        identity.getClass();
        return XHelper.getXoredBytes(val);
    }

    public static String concatTwo(String a, String b) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        return sb.toString();
    }

    /**
     * Unknown tokens, including 0, give the four-letter text "null", not a null reference.
     */
    public static String jsonTokenName(int token) {
        switch(token) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }

    /**
     * Codes 1 to 9 map to names; any other code gives the text "null".
     */
    public static String handleTypeName(int kind) {
        switch(kind) {
            case 1:
                return "METHOD_HANDLE_TYPE_STATIC_PUT";
            case 2:
                return "METHOD_HANDLE_TYPE_STATIC_GET";
            case 3:
                return "METHOD_HANDLE_TYPE_INSTANCE_PUT";
            case 4:
                return "METHOD_HANDLE_TYPE_INSTANCE_GET";
            case 5:
                return "METHOD_HANDLE_TYPE_INVOKE_STATIC";
            case 6:
                return "METHOD_HANDLE_TYPE_INVOKE_INSTANCE";
            case 7:
                return "METHOD_HANDLE_TYPE_INVOKE_DIRECT";
            case 8:
                return "METHOD_HANDLE_TYPE_INVOKE_CONSTRUCTOR";
            case 9:
                return "METHOD_HANDLE_TYPE_INVOKE_INTERFACE";
            default:
                return "null";
        }
    }

    public static String stateName(int state) {
        switch(state) {
            case 1:
                return "CLOSED";
            case 2:
                return "OPENED";
            default:
                return "null";
        }
    }

    /**
     * Codes 4 and 5 are terminal and 1 to 3 are not; any other code reaches throw null, which
     * raises NullPointerException.
     */
    public static boolean isTerminalA(int state) {
        switch(state) {
            case 4:
            case 5:
                return true;
            case 1:
            case 2:
            case 3:
                return false;
            default:
                throw null;
        }
    }

    /**
     * Here 3 and 4 are terminal and only 1 and 2 are not; other codes raise NullPointerException.
     */
    public static boolean isTerminalB(int state) {
        switch(state) {
            case 3:
            case 4:
                return true;
            case 1:
            case 2:
                return false;
            default:
                throw null;
        }
    }

    /**
     * Adds the class hash to h, then multiplies by x; for example, h=1, hash 2 and x=31 give
     * (1+2)*31 = 93.
     */
    public static int hashClass(int h, int x, Class clazz) {
        return (h + clazz.hashCode()) * x;
    }
    /**
     * Same combining step using the map's hash.
     */
    public static int hashMap(Map m, int h, int x) {
        return (h + m.hashCode()) * x;
    }


    /**
     * next throws NoSuchElementException on an empty iterator, and getClass throws
     * NullPointerException for a null element; otherwise the exception is returned, not thrown.
     */
    public static ClassCastException castFailure(Iterator it) {
        it.next().getClass();
        return new ClassCastException();
    }

    public static NullPointerException nullPointerWithCause(Throwable t1, Throwable t2, String msg, Throwable cause) {
        // throwIfFatal rethrows t1 only if it is a fatal error; t2 then goes to RxJava's global
        // error handler, and the returned exception carries cause.
        io.reactivex.exceptions.Exceptions.throwIfFatal(t1);
        io.reactivex.plugins.RxJavaPlugins.onError(t2);
        NullPointerException npe = new NullPointerException(msg);
        npe.initCause(cause);
        return npe;
    }

    public static String classMessage(Class clazz, String msg) {
        // Appends the class's toString form, such as "class java.lang.String".
        return new StringBuilder(msg).append(clazz).toString();
    }

    public static String objectMessage(Object value, String msg) {
        return new StringBuilder(msg).append(value).toString();
    }

    public static String formatWithFragment(String a, BaseFragment fragment, String suffix) {
        // The fragment is appended through its toString, or as "null" when it is null.
        return new StringBuilder(a).append(fragment).append(suffix).toString();
    }

    public static String concatPlain(String a, String b) {
        // Unlike concatTwo, a null a gives "null" here, whereas new StringBuilder(null) in
        // concatTwo throws NullPointerException.
        return a + b;
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }
}
