/*
 * Throwable that carries a message and a kind but never records a stack trace.
 */
package unnamed;

public final class SilentThrowable extends Throwable {

    public final int kind;

    public SilentThrowable(String message, int kind) {
        super(message);
        this.kind = kind;
    }

    /**
     * Returns this without calling super, for every kind, so no stack is ever captured.
     */
    @Override
    public final synchronized Throwable fillInStackTrace() {

        switch (kind) {
            case 0:
                return this;

            default:
                return this;

        }

    }
}
