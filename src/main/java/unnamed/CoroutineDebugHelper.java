/*
 * Static setup for coroutine stack-trace recovery: it fixes DEBUG_FLAG at zero, creates a
 * synthetic frame named "_COROUTINE." plus m35's simple name at this initializer's own file and
 * line, and resolves two class names.
 */
package unnamed;

public abstract class CoroutineDebugHelper {
    public static final int DEBUG_FLAG;

    // Builds the artificial boundary frame and resolves the class names used for stack trace recovery
    static {
        DEBUG_FLAG = 0;
        Throwable th = new Exception();
        String simpleName = m35.class.getSimpleName();
        StackTraceElement stackTraceElement = th.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
        Object canonicalName;
        try {
            canonicalName = ir.class.getCanonicalName();
        } catch (Throwable th2) {
            canonicalName = new vn3(th2);
        }
        // A non-null xn3.a result on the lookup outcome picks the fixed name; otherwise the
        // looked-up canonical name is kept, and the same choice is made below for this class.
        String baseContinuationName = (String) (xn3.a(canonicalName) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : canonicalName);
        Object canonicalName2;
        try {
            canonicalName2 = CoroutineDebugHelper.class.getCanonicalName();
        } catch (Throwable th2) {
            canonicalName2 = new vn3(th2);
        }
        String recoveryClassName = (String) (xn3.a(canonicalName2) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : canonicalName2);
    }
}
