/*
 * Throwable carrying only a message, cheap to create because construction records no stack frames.
 */
package unnamed;

public final class LightweightException extends Throwable {

	private static final long serialVersionUID = -4649703670690200604L;

	/** Skips capturing the stack trace. */
	@Override
	public final Throwable fillInStackTrace() {
		return this;
	}

    public LightweightException(String message) {
        super(message);
    }
}
