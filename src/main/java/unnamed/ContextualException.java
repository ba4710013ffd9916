package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * A subclass of RuntimeException with the ability to carry
 * additional context information.
 */
public class ContextualException extends RuntimeException {
    /** context information */
    private StringBuffer context;

    /**
     * Prints the stack trace followed by the context.
     *
     * @param s not null
     */
    @Override
    public void printStackTrace(PrintWriter s) {
        // The context is printed on its own line after the trace.
        super.printStackTrace(s);
        s.println(context);
    }

    /**
     * Prints the message followed by the context.
     *
     * @param s not null
     */
    public void printContext(PrintWriter s) {
        // Prints the message, then the context. The context may already end in a line break from
        // addContext.
        s.println(getMessage());
        s.print(context);
    }

    /**
     * Creates RuntimeException with given message and exception.
     * If the cause is a ContextualException, its context is copied.
     * @param message if null, then cause.getMessage() is used
     */
    public ContextualException(String message, Throwable cause) {
        // A null message falls back to the cause's message. If both are null, the message is null.
        super(message != null ? message : cause != null ? cause.getMessage() : null, cause);
        if (cause instanceof ContextualException) {
            // The cause's context text is copied, so later additions to either exception do not
            // affect the other.
            String contextStr = ((ContextualException)cause).context.toString();
            // Leaves 200 characters of headroom beyond the copied text. The buffer is never null
            // after construction.
            context = new StringBuffer(contextStr.length() + 200);
            context.append(contextStr);
        } else {
            context = new StringBuffer(200);
        }
    }

    /**
     * If {@code ex} is a {@link ContextualException} this method does
     * {@code ex.addContext(str)} and returns {@code ex}, otherwise it creates
     * a new ContextualException with the specified cause, adds the given
     * context to it and returns it.
     *
     * @param ex the cause
     * @param str the context to add
     */
    public static ContextualException withContext(Throwable ex, String str) {
        // An existing ContextualException is reused, so context lines accumulate in one object
        // instead of nesting wrappers.
        ContextualException result = ex instanceof ContextualException
                ? (ContextualException)ex
                : new ContextualException(null, ex);
        result.addContext(str);
        return result;
    }

    /**
     * Adds a String to the stored text. If the text does not end with a
     * line break, one is added after it.
     * @param str not null
     */
    public void addContext(String str ) {
        // A null string is not appended; it goes to failNullPointer instead.
        if (str != null) {
            context.append(str);
            // "a" is stored as "a\n", while "b\n" is stored unchanged, so each entry ends on its
            // own line.
            if (!str.endsWith("\n")) {
                context.append('\n');
            }
        } else {
            Preconditions.failNullPointer("str == null");
        }
    }

    /**
     * Returns the full context stored.
     * @return not null
     */
    public String getContext() {
        return context.toString();
    }

    /**
     * Prints the message followed by the context.
     *
     * @param s not null
     */
    public void printContext(PrintStream s) {
        s.println(getMessage());
        s.print(context);
    }

    /**
     * Prints the stack trace followed by the context.
     *
     * @param s not null
     */
    @Override
    public void printStackTrace(PrintStream s) {
        super.printStackTrace(s);
        s.println(context);
    }
}
