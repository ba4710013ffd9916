/*
 * Static window and collection helpers.
 */
package unnamed;

import android.view.Window;

import java.lang.reflect.Method;
import java.util.Iterator;

public abstract class WindowFlags {
    public static int hashAll(ElementCollection collection) {
        int result = 0;

        final Iterator iterator = collection.iterator();
        while(iterator.hasNext()) {
            Object element = iterator.next();
            // Null elements count as 0. The sum ignores order and wraps on int overflow.
            result += (element != null ? element.hashCode() : 0);
        }
        return result;
    }

    /**
     * Returns true if either reflective route on the Window works, and false if both fail.
     */
    public static boolean updateExtraFlags(final Window window, boolean isAdd, int flags) {
        try {
            final Class classWindow = window.getClass();
            final Method methodClear = classWindow.getMethod("clearExtraFlags", int.class);
            // The flags are always cleared first, so passing isAdd=false only removes them.
            methodClear.invoke(window, flags);
            if (isAdd) {
                final Method methodSet = classWindow.getMethod("addExtraFlags", int.class);
                methodSet.invoke(window, flags);
            }

            return true;
        }
        catch (Throwable ignored) {
            try {
                final Method method = window.getClass().getMethod("setExtraFlags", int.class, int.class);
                // The fallback takes a value and a mask: for add it sets flags under mask flags,
                // and for remove it sets 0 under that mask.
                method.invoke(window, isAdd ? flags : 0, flags);
                return true;
            }
            catch (Throwable ignored2) {
                return false;
            }
        }
    }
}
