/*
 * Static initialization checks whether java.lang.ClassValue can be loaded. Any throwable from
 * Class.forName is wrapped in a vn3 instead of escaping. The outcome becomes a Boolean: TRUE when
 * the class loaded, FALSE otherwise.
 */
package unnamed;

public abstract class ClassValueSupport {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        Object result;
        try {
            result = Class.forName("java.lang.ClassValue");
        } catch (Throwable ignored) {
            result = new vn3(ignored);
        }
        if (!(result instanceof vn3)) {
            Class classValueClass = (Class) result;
            result = Boolean.TRUE;
        }
        Boolean unsupported = Boolean.FALSE;
        Boolean classValueSupported = (Boolean) (result instanceof vn3 ? unsupported : result);
    }
}
