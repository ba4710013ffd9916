/*
 * IllegalArgumentException whose recorded stack trace leaves out each frame whose class name
 * equals ParcelUtils's fully qualified name.
 */
package unnamed;

import java.util.ArrayList;

public final class InternalArgumentException extends IllegalArgumentException {
    /**
     * Fully qualified name compared against the class name of each frame.
     */
    public static final String internalPackage = ParcelUtils.class.getName();

    public InternalArgumentException(String message) {
        super(message);
    }

    // Drops the checking helper's own frames from the stack trace
    @Override
    public final synchronized Throwable fillInStackTrace() {
        // The full trace is captured first, then replaced by the filtered copy; because the
        // Throwable constructor calls this method, filtering happens when the exception is
        // created.
        super.fillInStackTrace();
        StackTraceElement[] stackTrace = getStackTrace();
        ArrayList arrayList = new ArrayList();
        for (StackTraceElement stackTraceElement : stackTrace) {
            if (!stackTraceElement.getClassName().equals(internalPackage)) {
                arrayList.add(stackTraceElement);
            }
        }
        setStackTrace((StackTraceElement[]) arrayList.toArray(new StackTraceElement[0]));
        return this;
    }
}
