package unnamed;

/**
 * A lightweight alternative to {@link Exception} that does not acquire and store a stack trace.
 */
public abstract class SilentException extends Exception {

	public static final boolean runningInTests = System.getProperty("surefire.test.class.path") != null;
	public static final StackTraceElement[] emptyStackTrace = new StackTraceElement[0];

	public SilentException() {
		super();
	}

	public SilentException(Throwable cause) {
		super(cause);
	}

	@Override
	public final synchronized Throwable fillInStackTrace() {
		return null;
	}
}
