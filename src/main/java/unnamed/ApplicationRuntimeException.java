/*
 * Unchecked exception with constructors for a message, a message with a cause, or a cause alone,
 * each passed straight to RuntimeException.
 */
package unnamed;

public class ApplicationRuntimeException extends RuntimeException {

    static final long serialVersionUID = -4086729973971783390L;

    public ApplicationRuntimeException(String msg) {
        super(msg);
    }

    public ApplicationRuntimeException(String msg, Throwable e) {
        super(msg, e);
    }

    public ApplicationRuntimeException(Throwable e) {
        super(e);
    }

}
